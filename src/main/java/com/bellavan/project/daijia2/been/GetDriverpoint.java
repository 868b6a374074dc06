/*
 * Describes one nearby driver from the driver-point query. MainActivity parses a JSON array into
 * these objects and passes the first one to Accrpt_Order as an Intent extra, which is what
 * Serializable makes possible.
 */
package com.bellavan.project.daijia2.been;

import java.io.Serializable;

public class GetDriverpoint implements Serializable {
	/**
	 * All fourteen values are Strings, including the coordinates, DriveCount and Star, so any
	 * numeric use needs parsing by the caller. Fields missing from a reply stay null.
	 */
	private String DriverID, Name, Latitude, Longitude, Status, DriveCount,
			Photos, NativePlace, DriverNumber, DepID, PhoneNumbe, Star,
			Driving,distance;//距地图中心距离

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDriverID() {
		return DriverID;
	}

	public void setDriverID(String driverID) {
		DriverID = driverID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getDriveCount() {
		return DriveCount;
	}

	public void setDriveCount(String driveCount) {
		DriveCount = driveCount;
	}

	public String getPhotos() {
		return Photos;
	}

	public void setPhotos(String photos) {
		Photos = photos;
	}

	public String getNativePlace() {
		return NativePlace;
	}

	public void setNativePlace(String nativePlace) {
		NativePlace = nativePlace;
	}

	public String getDriverNumber() {
		return DriverNumber;
	}

	public void setDriverNumber(String driverNumber) {
		DriverNumber = driverNumber;
	}

	public String getDepID() {
		return DepID;
	}

	public void setDepID(String depID) {
		DepID = depID;
	}

	public String getPhoneNumbe() {
		return PhoneNumbe;
	}

	public void setPhoneNumbe(String phoneNumbe) {
		PhoneNumbe = phoneNumbe;
	}

	public String getStar() {
		return Star;
	}

	public void setStar(String star) {
		Star = star;
	}

	public String getDriving() {
		return Driving;
	}

	public void setDriving(String driving) {
		Driving = driving;
	}

	/**
	 * distance is printed first, ahead of the declaration order followed by the other thirteen
	 * fields. All fourteen are included.
	 */
	@Override
	public String toString() {
		return "GetDriverpoint [distance=" + distance + ", DriverID="
				+ DriverID + ", Name=" + Name + ", Latitude=" + Latitude
				+ ", Longitude=" + Longitude + ", Status=" + Status
				+ ", DriveCount=" + DriveCount + ", Photos=" + Photos
				+ ", NativePlace=" + NativePlace + ", DriverNumber="
				+ DriverNumber + ", DepID=" + DepID + ", PhoneNumbe="
				+ PhoneNumbe + ", Star=" + Star + ", Driving=" + Driving + "]";
	}

}
