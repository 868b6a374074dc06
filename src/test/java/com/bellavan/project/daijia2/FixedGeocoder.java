package com.bellavan.project.daijia2;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder in tests: every fix lies at one known address in 上海市.
 */
@Implements(Geocoder.class)
public class FixedGeocoder {

	public static final String ADDRESS = "上海市黄浦区人民大道200号";

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, ADDRESS);
		address.setLocality("上海市");
		return Collections.singletonList(address);
	}
}
