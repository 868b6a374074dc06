package com.bellavan.project.daijia2.been;

import java.util.List;

/**
 * Login reply with the logged-in user as the first entry of its result list.
 */
public class Login_text {
	private String respCode, respMessage;
	private List<Login_Info> respResult;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public List<Login_Info> getRespResult() {
		return respResult;
	}

	public void setRespResult(List<Login_Info> respResult) {
		this.respResult = respResult;
	}
}
