/*
 * Carries one user's record as six text fields with a getter and setter each; setters store the
 * value as given, with no parsing or checks.
 */
package com.bellavan.project.daijia2.been;

/**
 * The logged-in user's record. Every value is a String, Balance included.
 */
public class Login_Info {
	/**
	 * Declared on one line, so all six start as null and read back as null until their setter
	 * runs.
	 */
	private String UserID, PhoneNumber, TypeName, UserName, UserSex, Balance;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserSex() {
		return UserSex;
	}

	public void setUserSex(String userSex) {
		UserSex = userSex;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}
}
