/*
 * Envelope for a coupon list reply: respCode and respMessage, sumCount, and respResult holding the
 * coupon entries.
 */
package com.bellavan.project.daijia2.been;

import java.util.List;

public class Getcoupon {
	/**
	 * sumCount is text, so comparing it with the size of respResult needs parsing first.
	 */
	private String respCode, respMessage, sumCount;
	private List<coupon> respResult;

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

	public String getSumCount() {
		return sumCount;
	}

	public void setSumCount(String sumCount) {
		this.sumCount = sumCount;
	}

	public List<coupon> getRespResult() {
		return respResult;
	}

	public void setRespResult(List<coupon> respResult) {
		this.respResult = respResult;
	}

	@Override
	public String toString() {
		return "Getcoupon [respCode=" + respCode + ", respMessage="
				+ respMessage + ", sumCount=" + sumCount + ", respResult="
				+ respResult + "]";
	}

}
