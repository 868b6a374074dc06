package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: a fix with its address and city.
 */
public class BDLocation {

	private final double latitude, longitude;
	private final Address address;
	private final String city;

	BDLocation(double latitude, double longitude, String address, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = new Address(address);
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Address getAddress() {
		return address;
	}

	public String getAddrStr() {
		return address.address;
	}

	public String getCity() {
		return city;
	}
}
