package com.bellavan.project.daijia2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bellavan.project.daijia2.utils.catStringutil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import asmx.UserAsmx;

/**
 * Runs each test against a fresh server stand-in, with the location permission granted as the
 * device would after install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected UserAsmx server;

	@Before
	public void startServer() throws Exception {
		server = UserAsmx.start();
		shadowOf(RuntimeEnvironment.getApplication())
				.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets the main looper run answers and real timers until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper run answers and real timers until the given time. */
	public static void waitUntil(long time) {
		waitFor(() -> System.currentTimeMillis() > time);
	}

	/** The next activity the app started, after waiting for it. */
	public static Intent nextStarted() {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Calls a route of the server stand-in as the app would, and returns the JSON of the answer. */
	public static String call(String route) throws IOException {
		try (InputStream in = new URL("http://api.service.example:5112/user.asmx/" + route).openStream()) {
			return catStringutil.catString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Feeds the device one GPS fix. */
	public static void feedFix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
	}

	/** The listeners the device's GPS is handing fixes to. */
	public static int gpsListeners() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.getLocationUpdateListeners().size();
	}

	public static void logIn(String userId, String phone, String balance) {
		RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE).edit()
				.putString("UserID", userId).putString("PhoneNumber", phone).putString("Balance", balance).commit();
	}
}
