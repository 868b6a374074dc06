package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationConfiguration: the picture of the location dot.
 */
public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	final BitmapDescriptor marker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
		this.marker = marker;
	}
}
