/*
 * Holds one past order as five text fields (user, order number, type, price, end date) with a
 * getter and setter each; values are stored as given and unchecked, so Orderprice and EndDate stay
 * unparsed text.
 */
package com.bellavan.project.daijia2.been;

/**
 * One entry of the user's order history.
 */
public class Myorder {
	private String UserID, OrderNumber, OrderType, Orderprice, EndDate;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getOrderprice() {
		return Orderprice;
	}

	public void setOrderprice(String orderprice) {
		Orderprice = orderprice;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
}
