package com.bellavan.project.daijia2.been;

import java.util.List;

/**
 * Login reply with the logged-in user as the first entry of its result list.
 */
public class Login_text extends Login {
	private List<Login_Info> respResult;

	public List<Login_Info> getRespResult() {
		return respResult;
	}

	public void setRespResult(List<Login_Info> respResult) {
		this.respResult = respResult;
	}
}
