/*
 * Wraps a single PriceContent string and serves as an element of the note list in Getcityprice.
 */
package com.bellavan.project.daijia2.been;

public class Getservices_note {
	private String PriceContent;

	public String getPriceContent() {
		return PriceContent;
	}

	public void setPriceContent(String priceContent) {
		PriceContent = priceContent;
	}

	@Override
	public String toString() {
		return "Getservices_note [PriceContent=" + PriceContent + "]";
	}

}
