package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (a renderer, not rebuilt): keeps the overlays and the
 * map status, shows each marker's view on the MapView where its point falls and hands a tap on it
 * to the OnMarkerClickListener.
 */
public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private MapStatus status = new MapStatus(15, new LatLng(31.22, 121.48));
	private OnMarkerClickListener listener;
	private boolean myLocationEnabled;
	private MyLocationData myLocation;
	private ImageView myLocationView;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapType(int type) {
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.apply(status);
		layout();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		layout();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		layout();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
		if (myLocationView == null) {
			myLocationView = new ImageView(mapView.getContext());
			mapView.addView(myLocationView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		myLocationView.setImageResource(config.marker.resId);
		layout();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.listener = listener;
	}

	public Marker addOverlay(OverlayOptions options) {
		MarkerOptions o = (MarkerOptions) options;
		final Marker marker = new Marker(o.position, o.icon.view);
		marker.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onMarkerClick(marker);
				}
			}
		});
		markers.add(marker);
		mapView.addView(marker.view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout();
		return marker;
	}

	public void clear() {
		for (Marker marker : markers) {
			mapView.removeView(marker.view);
		}
		markers.clear();
	}

	/** Stands each view on its point: the map centre is the middle of the MapView. */
	void layout() {
		for (Marker marker : markers) {
			place(marker.view, marker.position.latitude, marker.position.longitude);
		}
		if (myLocationView != null) {
			myLocationView.setVisibility(myLocationEnabled && myLocation != null ? View.VISIBLE : View.GONE);
			if (myLocation != null) {
				place(myLocationView, myLocation.latitude, myLocation.longitude);
			}
		}
	}

	private void place(View view, double latitude, double longitude) {
		// pixels a degree at this zoom, as on a 256 px world tile
		double scale = 256 * Math.pow(2, status.zoom) / 360 * mapView.getResources().getDisplayMetrics().density;
		view.setTranslationX((float) ((longitude - status.target.longitude) * scale + (mapView.getWidth() - view.getWidth()) / 2));
		view.setTranslationY((float) ((status.target.latitude - latitude) * scale + mapView.getHeight() / 2 - view.getHeight()));
	}
}
