package com.bellavan.project.daijia2.been;

import java.util.List;

/**
 * Reply to the pending order query, with a list of Backlog_Order items.
 */
public class Backlog {
	private String respCode, respMessage;
	private List<Backlog_Order> respResult;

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

	public List<Backlog_Order> getRespResult() {
		return respResult;
	}

	public void setRespResult(List<Backlog_Order> respResult) {
		this.respResult = respResult;
	}
}
