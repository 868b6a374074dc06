package com.bellavan.project.daijia2.been;

/**
 * Reply to the app version check. respCode "000" means the installed version is current.
 */
public class UpdateApp {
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
		return "UpdateApp [respCode=" + respCode
				+ ", respMessage=" + respMessage + "]";
	}
}
