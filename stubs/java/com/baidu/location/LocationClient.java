/*
 * Passes each fix from Android's GPS provider, at the option's scan span and with no minimum
 * distance, to the registered listeners, with Geocoder's first address line and locality; a fix
 * with no geocoded result gets an empty address and a null city.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient (a device service, not rebuilt): hands on
 * Android's GPS fixes, with Geocoder's address line and city, to the registered listeners.
 */
public class LocationClient implements LocationListener {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, this, Looper.getMainLooper());
	}

	public void stop() {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		String address = "";
		String city = null;
		try {
			List<android.location.Address> found = new Geocoder(context, Locale.CHINA)
					.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				address = found.get(0).getAddressLine(0);
				city = found.get(0).getLocality();
			}
		} catch (IOException e) {
			// no address for this fix
		}
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), address, city);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(fix);
		}
	}
}
