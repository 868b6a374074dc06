/*
 * Envelope for a city price reply. It shares respCode, respMessage, strAddress and strAddressID
 * with GetServices, but carries Getcityprice_info entries in respResult plus a note list.
 */
package com.bellavan.project.daijia2.been;

import java.util.List;

public class Getcityprice {
	private String respCode, strAddress, respMessage, strAddressID;
	private List<Getcityprice_info> respResult;
	/**
	 * Reuses Getservices_note, whose only field is PriceContent. toString prints this list last,
	 * after respResult.
	 */
	private List<Getservices_note> note;

	public List<Getservices_note> getNote() {
		return note;
	}

	public void setNote(List<Getservices_note> note) {
		this.note = note;
	}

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

	public List<Getcityprice_info> getRespResult() {
		return respResult;
	}

	public void setRespResult(List<Getcityprice_info> respResult) {
		this.respResult = respResult;
	}

	@Override
	public String toString() {
		return "Getcityprice [respCode=" + respCode + ", strAddress="
				+ strAddress + ", respMessage=" + respMessage
				+ ", strAddressID=" + strAddressID + ", respResult="
				+ respResult + ", note=" + note + "]";
	}

}
