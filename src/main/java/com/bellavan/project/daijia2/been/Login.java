package com.bellavan.project.daijia2.been;

/**
 * Plain reply envelope: a status code and a message. Only the message "成功" means success.
 */
public class Login {
	private String respCode, respMessage;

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
}
