package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: the view or the drawable a marker shows.
 */
public class BitmapDescriptor {

	final View view;
	final int resId;

	BitmapDescriptor(View view, int resId) {
		this.view = view;
		this.resId = resId;
	}
}
