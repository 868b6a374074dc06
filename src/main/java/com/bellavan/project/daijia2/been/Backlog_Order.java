/*
 * Holds one order as fourteen plain String fields with a getter and setter for each, plus a
 * toString that lists them all.
 */
package com.bellavan.project.daijia2.been;

public class Backlog_Order {
	/**
	 * Every value is a String, including coordinates, price, status and the dates, so any parsing
	 * into numbers or dates is left to the caller. Fields never set stay null.
	 */
	private String OrderID, DriverID, AddressID, UserID, OrderNumber,StartLongitude,StartLatitude,StartAddress,
	StartDate,UserDate,Orderstatus,Orderprice,CreateDate,OrderType ;
	public String getOrderID() {
		return OrderID;
	}
	/**
	 * The capitalised field and the lower-case parameter are different names because Java is
	 * case-sensitive, so the assignment needs no this prefix.
	 */
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}
	public String getDriverID() {
		return DriverID;
	}
	public void setDriverID(String driverID) {
		DriverID = driverID;
	}
	public String getAddressID() {
		return AddressID;
	}
	public void setAddressID(String addressID) {
		AddressID = addressID;
	}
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
	public String getStartLongitude() {
		return StartLongitude;
	}
	public void setStartLongitude(String startLongitude) {
		StartLongitude = startLongitude;
	}
	public String getStartLatitude() {
		return StartLatitude;
	}
	public void setStartLatitude(String startLatitude) {
		StartLatitude = startLatitude;
	}
	public String getStartAddress() {
		return StartAddress;
	}
	public void setStartAddress(String startAddress) {
		StartAddress = startAddress;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getUserDate() {
		return UserDate;
	}
	public void setUserDate(String userDate) {
		UserDate = userDate;
	}
	public String getOrderstatus() {
		return Orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		Orderstatus = orderstatus;
	}
	public String getOrderprice() {
		return Orderprice;
	}
	public void setOrderprice(String orderprice) {
		Orderprice = orderprice;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getOrderType() {
		return OrderType;
	}
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
	/**
	 * Fields appear in declaration order, and null values print as "null" through string
	 * concatenation instead of throwing.
	 */
	@Override
	public String toString() {
		return "Backlog_Order [OrderID=" + OrderID + ", DriverID=" + DriverID
				+ ", AddressID=" + AddressID + ", UserID=" + UserID
				+ ", OrderNumber=" + OrderNumber + ", StartLongitude="
				+ StartLongitude + ", StartLatitude=" + StartLatitude
				+ ", StartAddress=" + StartAddress + ", StartDate=" + StartDate
				+ ", UserDate=" + UserDate + ", Orderstatus=" + Orderstatus
				+ ", Orderprice=" + Orderprice + ", CreateDate=" + CreateDate
				+ ", OrderType=" + OrderType + "]";
	}


}
