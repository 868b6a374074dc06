package com.bellavan.project.daijia2.been;

/**
 * Reply to the order status query. respResult is the server's text for the status.
 */
public class orderstatic {
	private String respCode, respMessage, Status, respResult;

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

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getRespResult() {
		return respResult;
	}

	public void setRespResult(String respResult) {
		this.respResult = respResult;
	}

	@Override
	public String toString() {
		return "orderstatic [respCode=" + respCode
				+ ", respMessage=" + respMessage
				+ ", Status=" + Status
				+ ", respResult=" + respResult + "]";
	}
}
