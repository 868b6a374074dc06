package com.bellavan.project.daijia2.been;

/**
 * Reply to the order status query. respResult is the server's text for the status.
 */
public class orderstatic extends Login {
	private String Status, respResult;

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
		return "orderstatic [respCode=" + getRespCode()
				+ ", respMessage=" + getRespMessage()
				+ ", Status=" + Status
				+ ", respResult=" + respResult + "]";
	}
}
