/*
 * Envelope for a services reply: a response code and message, address text and its id, and
 * respResult holding the list of Getservices_info entries. Getcityprice has the same top-level
 * fields and adds a note list.
 */
package com.bellavan.project.daijia2.been;

import java.util.List;

public class GetServices {
	private String respCode, strAddress, respMessage, strAddressID;
	/**
	 * Stays null until it is set, so callers that iterate it must handle a reply that has no
	 * result list.
	 */
	private List<Getservices_info> respResult;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getStrAddress() {
		return strAddress;
	}

	public void setStrAddress(String strAddress) {
		this.strAddress = strAddress;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public String getStrAddressID() {
		return strAddressID;
	}

	public void setStrAddressID(String strAddressID) {
		this.strAddressID = strAddressID;
	}

	public List<Getservices_info> getRespResult() {
		return respResult;
	}

	public void setRespResult(List<Getservices_info> respResult) {
		this.respResult = respResult;
	}

	@Override
	public String toString() {
		return "GetServices [respCode=" + respCode + ", strAddress="
				+ strAddress + ", respMessage=" + respMessage
				+ ", strAddressID=" + strAddressID + ", respResult="
				+ respResult + "]";
	}

}
