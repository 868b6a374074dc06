package com.bellavan.project.daijia2.been;

import java.util.List;

/**
 * Reply to the pending order query, with a list of Backlog_Order items.
 */
public class Backlog extends Login {
	private List<Backlog_Order> respResult;

	public List<Backlog_Order> getRespResult() {
		return respResult;
	}

	public void setRespResult(List<Backlog_Order> respResult) {
		this.respResult = respResult;
	}
}
