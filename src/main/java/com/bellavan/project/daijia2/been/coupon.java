/*
 * Carries one user coupon as a mutable bean of ten String fields with getters and setters; the
 * amount and the expiry are kept as text with no parsing or checks. toString builds a long debug
 * line that lists each value twice, once by field and once through its getter, then adds runtime
 * class and identity details.
 */
package com.bellavan.project.daijia2.been;

/**
 * Only the implicit no-argument constructor exists, so every field starts null until its setter is
 * called.
 */
public class coupon {

	private String UserCouponID;//：优惠券ID
	private String CouponNumber;//：优惠券编号
	private String PhoneNumber;//：用户联系手机号码
	/**
	 * Held as text, so any arithmetic on the amount needs the caller to parse it first.
	 */
	private String CouponFee;//：金额（人民币）
	private String UseEndDate;//：到期时间
	private String Source;//：来源
	private String DepName;
	private String Note;//：备注
	private String min;
	private String UpDate;
	
	public String getUpDate() {
		return UpDate;
	}
	public void setUpDate(String upDate) {
		UpDate = upDate;
	}
	public String getUserCouponID() {
		return UserCouponID;
	}
	public void setUserCouponID(String userCouponID) {
		UserCouponID = userCouponID;
	}
	public String getCouponNumber() {
		return CouponNumber;
	}
	public void setCouponNumber(String couponNumber) {
		CouponNumber = couponNumber;
	}
	public String getPhoneNumber() {
		return PhoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}
	public String getCouponFee() {
		return CouponFee;
	}
	public void setCouponFee(String couponFee) {
		CouponFee = couponFee;
	}
	public String getUseEndDate() {
		return UseEndDate;
	}
	public void setUseEndDate(String useEndDate) {
		UseEndDate = useEndDate;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getDepName() {
		return DepName;
	}
	public void setDepName(String depName) {
		DepName = depName;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public String getMin() {
		return min;
	}
	public void setMin(String min) {
		this.min = min;
	}
	@Override
	public String toString() {
		// getClass() prints as "class " plus the full class name, and super.toString() is Object's
		// className@hexHash form, so the end of the line differs per instance even when all fields
		// match.
		return "coupon [UserCouponID=" + UserCouponID + ", CouponNumber="
				+ CouponNumber + ", PhoneNumber=" + PhoneNumber
				+ ", CouponFee=" + CouponFee + ", UseEndDate=" + UseEndDate
				+ ", Source=" + Source + ", DepName=" + DepName + ", Note="
				+ Note + ", min=" + min + ", getUserCouponID()="
				+ getUserCouponID() + ", getCouponNumber()=" + getCouponNumber()
				+ ", getPhoneNumber()=" + getPhoneNumber() + ", getCouponFee()="
				+ getCouponFee() + ", getUseEndDate()=" + getUseEndDate()
				+ ", getSource()=" + getSource() + ", getDepName()="
				+ getDepName() + ", getNote()=" + getNote() + ", getMin()="
				+ getMin() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}
	
	
}
