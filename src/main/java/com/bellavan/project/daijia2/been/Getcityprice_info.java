package com.bellavan.project.daijia2.been;

/**
 * One row of a city's price table, an element of Getcityprice's result list.
 */
public class Getcityprice_info {
	private String PriceName, Price;

	public String getPriceName() {
		return PriceName;
	}

	public void setPriceName(String priceName) {
		PriceName = priceName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	@Override
	public String toString() {
		return "Getcityprice_info [PriceName=" + PriceName
				+ ", Price=" + Price + "]";
	}
}
