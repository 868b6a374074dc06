/*
 * Holds one order's details as a mutable bean: each of its twenty-one fields is a String with a
 * matching getter and setter, so coordinates, price and dates are kept as text and never parsed or
 * checked here. Setters store whatever they are given, null included, and toString joins all
 * fields into one line for logging.
 */
package com.bellavan.project.daijia2.been;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * and is filled through the setters.
 */
public class Order_Info {

	/**
	 * Field names start with a capital letter while setter parameters start lowercase, so a setter
	 * such as setOrderID can assign without this; Java treats names that differ only in case as
	 * distinct.
	 */
	private String OrderID;
	private String DriverID;
	private String AddressID;
	private String DriverNumber;
	private String Name;
	private String DriverPhoneNumber;
	private String DriverPhoto;
	private String UserID;
	private String UserPhoneNumber;
	private String OrderNumber;
	/**
	 * Longitude and latitude are separate strings; nothing here pairs or validates them, so a
	 * caller that needs numbers must parse both itself.
	 */
	private String StartLongitude;
	private String StartLatitude;
	/**
	 * Dates are plain text, and no format is enforced by this class.
	 */
	private String StartDate;
	private String UserDate;
	/**
	 * The accessors keep this lowercase p, as getOrderprice and setOrderprice, so callers must use
	 * that exact spelling.
	 */
	private String Orderprice;
	private String CreateDate;
	private String CreateUser;
	private String LaiYuanOrder;
	private String DepName;
	/**
	 * OrderType and OrderTypeName are set independently; nothing here keeps the two in step.
	 */
	private String OrderType;
	private String OrderTypeName;
	public String getOrderID() {
		return OrderID;
	}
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
	public String getDriverNumber() {
		return DriverNumber;
	}
	public void setDriverNumber(String driverNumber) {
		DriverNumber = driverNumber;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getDriverPhoneNumber() {
		return DriverPhoneNumber;
	}
	public void setDriverPhoneNumber(String driverPhoneNumber) {
		DriverPhoneNumber = driverPhoneNumber;
	}
	public String getDriverPhoto() {
		return DriverPhoto;
	}
	public void setDriverPhoto(String driverPhoto) {
		DriverPhoto = driverPhoto;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserPhoneNumber() {
		return UserPhoneNumber;
	}
	public void setUserPhoneNumber(String userPhoneNumber) {
		UserPhoneNumber = userPhoneNumber;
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
	public String getCreateUser() {
		return CreateUser;
	}
	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}
	public String getLaiYuanOrder() {
		return LaiYuanOrder;
	}
	public void setLaiYuanOrder(String laiYuanOrder) {
		LaiYuanOrder = laiYuanOrder;
	}
	public String getDepName() {
		return DepName;
	}
	public void setDepName(String depName) {
		DepName = depName;
	}
	public String getOrderType() {
		return OrderType;
	}
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
	public String getOrderTypeName() {
		return OrderTypeName;
	}
	public void setOrderTypeName(String orderTypeName) {
		OrderTypeName = orderTypeName;
	}
	@Override
	public String toString() {
		// Fields appear in declaration order, and concatenation prints an unset field as the text
		// null, for example OrderID=null, rather than failing.
		return "Order_Info [OrderID=" + OrderID + ", DriverID=" + DriverID
				+ ", AddressID=" + AddressID + ", DriverNumber=" + DriverNumber
				+ ", Name=" + Name + ", DriverPhoneNumber=" + DriverPhoneNumber
				+ ", DriverPhoto=" + DriverPhoto + ", UserID=" + UserID
				+ ", UserPhoneNumber=" + UserPhoneNumber + ", OrderNumber="
				+ OrderNumber + ", StartLongitude=" + StartLongitude
				+ ", StartLatitude=" + StartLatitude + ", StartDate="
				+ StartDate + ", UserDate=" + UserDate + ", Orderprice="
				+ Orderprice + ", CreateDate=" + CreateDate + ", CreateUser="
				+ CreateUser + ", LaiYuanOrder=" + LaiYuanOrder + ", DepName="
				+ DepName + ", OrderType=" + OrderType + ", OrderTypeName="
				+ OrderTypeName + "]";
	}
	
	
	
}
