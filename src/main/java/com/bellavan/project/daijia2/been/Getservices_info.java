package com.bellavan.project.daijia2.been;

/**
 * One service type of a city with its price, an element of GetServices' result list.
 */
public class Getservices_info {
	private String Servicetype, Price;

	public String getServicetype() {
		return Servicetype;
	}

	public void setServicetype(String servicetype) {
		Servicetype = servicetype;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	@Override
	public String toString() {
		return "Getservices_info [Servicetype=" + Servicetype
				+ ", Price=" + Price + "]";
	}
}
