package com.bellavan.project.daijia2.been;

/**
 * Reply to the verification code request.
 */
public class Login_Code {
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

	@Override
	public String toString() {
		return "Login_Code [respCode=" + respCode
				+ ", respMessage=" + respMessage + "]";
	}
}
