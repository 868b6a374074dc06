package com.bellavan.project.daijia2.been;

import java.util.List;

/**
 * Reply to an order request, with the new order as the first entry of its result list.
 */
public class Order extends Login {
	private List<Order_Info> respResult;

	public List<Order_Info> getRespResult() {
		return respResult;
	}

	public void setRespResult(List<Order_Info> respResult) {
		this.respResult = respResult;
	}
}
