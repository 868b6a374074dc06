package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options: only the scan span is used, as the interval
 * between fixes; the device's fixes come as they are, with their address.
 */
public class LocationClientOption {

	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
	}
}
