package com.bellavan.project.daijia2.been;

import java.util.List;

/**
 * Reply to an order request, with the new order as the first entry of its result list.
 */
public class Order {
	private String respCode, respMessage;
	private List<Order_Info> respResult;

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

	public List<Order_Info> getRespResult() {
		return respResult;
	}

	public void setRespResult(List<Order_Info> respResult) {
		this.respResult = respResult;
	}
}
