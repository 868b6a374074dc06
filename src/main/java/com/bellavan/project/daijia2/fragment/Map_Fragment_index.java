/*
 * Shows a Baidu map centred on the device, marks nearby drivers fetched from a server, and opens a
 * detail screen when a driver marker is tapped. initLocation starts a LocationClient that feeds
 * MyLocationListener about once a second. Each fix updates the my-location dot, saves coordinates,
 * address and city to the "Individual" preferences, and calls httpdate, whose success callback
 * redraws the driver markers through addInfosOverlay. The locate button reads the saved
 * coordinates back, recentres, requests drivers and restarts location. Setting mapView to null in
 * onDestroy tells late location and HTTP callbacks to do nothing.
 */
package com.bellavan.project.daijia2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.GetDriverpoint;
import com.bellavan.project.daijia2.order.Technician_Details;
import com.bellavan.project.daijia2.utils.PATH;
import com.bellavan.project.daijia2.utils.bitmap_down;
import com.bellavan.project.daijia2.utils.catStringutil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class Map_Fragment_index extends Fragment {

	public static final int POSITION = 0;
	/**
	 * Static holder for the single instance handed out by newInstance; it keeps this fragment, and
	 * the fields below, alive between uses.
	 */
	private static Map_Fragment_index fragment = null;
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private View mapLayout;
	private LocationClient mLocationClient;
	private SharedPreferences sp;
	private ImageButton button;
	
	
	/**
	 * Drivers from the latest successful response; each success replaces the contents rather than
	 * merging them.
	 */
	private ArrayList<GetDriverpoint> list = new ArrayList<GetDriverpoint>();
	
	
	/**
	 * True until the first fix arrives; only that fix animates the camera and shows the address
	 * toast. Nothing shown here sets it back to true, so later view recreations on the shared
	 * instance do not recentre.
	 */
	private boolean isFirstLoc = true;

	/**
	 * Returns one shared instance, created on the first call. Every later call gets the same
	 * object, along with its cached layout (until onDestroy) and driver list.
	 */
	public static Fragment newInstance() {
		if (fragment == null) {
			// The lock is the Baidu MapFragment class object; the second null check inside it
			// stops two threads that both passed the first check from creating two instances.
			synchronized (MapFragment.class) {
				if (fragment == null) {
					fragment = new Map_Fragment_index();
				}
			}
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same "Individual" preferences are written by MyLocationListener and read back by the
		// locate button.
		sp = getActivity().getSharedPreferences("Individual", Context.MODE_PRIVATE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mapLayout == null) {
			// The layout and map are built once until onDestroy. Later calls reuse them, so the map
			// keeps its overlays across view recreation.
			mapLayout = inflater.inflate(R.layout.map_fragment_indx, null);

			mapView = (MapView) mapLayout.findViewById(R.id.map_index);

			if (mBaiduMap == null) {
				mBaiduMap = mapView.getMap();
				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			}
			
		} else {
			// 因为共用一个View，所以需要判断该View是否已经Attach其他的Activity.
			ViewGroup parent = (ViewGroup) mapLayout.getParent();
			if (parent != null) {
				parent.removeView(mapLayout);
			}
		}
		// Zoom 15 is reapplied on every onCreateView, including when an existing map is reused.
		MapStatus mMapStatus = new MapStatus.Builder().zoom(15).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus); // 地图显示默认比例
		mBaiduMap.setMapStatus(mMapStatusUpdate); // 设置可见范围
		mapView.showZoomControls(false);

		// initLocation also runs in onStart and on each button press; it stops any previous client
		// first, so only the newest client keeps delivering fixes.
		initLocation();

		initMarkerClickEvent();
		
		button = (ImageButton) mapLayout.findViewById(R.id.button1);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {

				// Before any fix has been saved, the defaults 121.48 / 31.22 are used. Saved
				// values were written as double + "", so parseDouble restores them.
				double longt = Double.parseDouble(sp.getString("Longitude", "121.48"));
				double lat = Double.parseDouble(sp.getString("Latitude", "31.22"));
				
				// LatLng takes latitude first, while httpdate below takes longitude first.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lat, longt));
				mBaiduMap.setMapStatus(u);
				httpdate(longt, lat);
				
				initLocation();
			}
		});
		
		
		
		return mapLayout;
	}

	// 定位设置
	private void initLocation() {
		// My-location display must be on for the setMyLocationData calls in the listener to show
		// the dot.
		mBaiduMap.setMyLocationEnabled(true);
		if (mLocationClient != null)
			mLocationClient.stop();
		mLocationClient = new LocationClient(getActivity()
				.getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(new MyLocationListener()); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms scan span gives a fix roughly every second, and every fix calls httpdate, so
		// the driver query repeats at about that rate.
		option.setScanSpan(1000);
		option.setAddrType("all");// 返回的定位结果包含地址信息

		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}


	@Override
	public void onStart() {
		initLocation();
		super.onStart();
	}
	
	/**
	 * Sends a GET for the first page of up to 100 drivers around the given point. Longitude comes
	 * first in both the signature and the query.
	 */
	public void httpdate(double longt, double lat){
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("longitude", longt+"");
		params.addQueryStringParameter("latitude", lat+"");
		params.addQueryStringParameter("strKey", "");
		params.addQueryStringParameter("pageIndex", "0");
		params.addQueryStringParameter("pageSize", "100");
		params.addQueryStringParameter("DepID", "");

		utils.send(HttpRequest.HttpMethod.GET, PATH.getdriverpoint, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// 与定位一样，map view 销毁后不再处理返回的结果
						if (mapView == null)
							return;
						Toast.makeText(getActivity(), "网络出错",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (mapView == null)
							return;
						// Overlays and the list are emptied before parsing. The body passes
						// through catStringutil.catString before fastjson reads it as an array of
						// GetDriverpoint.
						mBaiduMap.clear();
						list.clear();
						list = new ArrayList<GetDriverpoint>(JSONArray.parseArray(
								catStringutil.catString(responseInfo.result),
								GetDriverpoint.class));

						addInfosOverlay(list);
					}

				});
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mapView == null)
				return;
			// The heading is a fixed 100 rather than the device bearing.
			MyLocationData locData = new MyLocationData.Builder()
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			mBaiduMap.setMyLocationData(locData);

			BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.iconfont_minepoint); // 图标

			// The configuration is rebuilt on every fix. NORMAL mode does not move the camera;
			// recentring happens only in the isFirstLoc branch below.
			com.baidu.mapapi.map.MyLocationConfiguration config = new com.baidu.mapapi.map.MyLocationConfiguration(
					com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL,
					true, mCurrentMarker);
			mBaiduMap.setMyLocationConfigeration(config);

			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			//load附近司机
			
			httpdate(location.getLongitude(), location.getLatitude());

			// Coordinates are stored as strings via + "", which the button turns back into
			// doubles.
			SharedPreferences.Editor edit = sp.edit(); // 获取轻量级存储的编辑器
			edit.putString("Latitude", location.getLatitude() + ""); // 存储纬度
			edit.putString("Longitude", location.getLongitude() + ""); // 存储经度
			edit.putString("useraddress", location.getAddress().address);
			edit.putString("city", location.getCity());
			edit.commit(); // 提交
			Log.i("===", location.getAddress().address);

			if (isFirstLoc) {
				isFirstLoc = false;

				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				Toast.makeText(getActivity().getApplicationContext(),
						location.getAddrStr(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onPause() {
		// The MapView must receive pause and resume from its host for the map to pause and redraw
		// correctly.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		// Location stops when the fragment leaves the screen; onStart starts it again through
		// initLocation.
		mBaiduMap.setMyLocationEnabled(false);
		mLocationClient.stop();

		super.onStop();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Clearing mapView, mapLayout and mBaiduMap forces the next onCreateView on the shared
		// instance to inflate a new layout and map. The null mapView also makes pending callbacks
		// return early.
		mLocationClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		mapLayout = null;
		mBaiduMap = null;
		super.onDestroy();
	}

	/**
	 * 覆盖物函数
	 */

	private void addInfosOverlay(List<GetDriverpoint> infos) {
		// Each driver becomes one marker drawn from an inflated view holding photo, star rating
		// and name. Latitude, longitude and star arrive as strings and are parsed here; a star of
		// "4.5" gives a rating of 4.5.
		mBaiduMap.clear();
		Log.i("====", "---------------");
		for (GetDriverpoint info : infos) {
			LatLng latLng = new LatLng(Double.valueOf(info.getLatitude()),
					Double.valueOf(info.getLongitude()));

			Log.i("====",Double.valueOf(info.getLatitude())+"    "+Double.valueOf(info.getLongitude()));

			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_map_defined_layout, null);

			ImageView userImage = (ImageView) view.findViewById(R.id.user_image);
			RatingBar star = (RatingBar) view.findViewById(R.id.defined_star);
			TextView name = (TextView) view.findViewById(R.id.defined_text);

			bitmap_down.downimage(userImage, info.getPhotos(), getActivity());
			star.setRating(Float.parseFloat(info.getStar()));
			name.setText(info.getName());

			OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
					.icon(BitmapDescriptorFactory.fromView(view)).zIndex(5);

			Marker marker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
			// The driver is stored under the key "info" so onMarkerClick can recover it from the
			// tapped marker.
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			marker.setExtraInfo(bundle);
		}
	}

	/**
	 * 监听覆盖物的点击事件
	 */
	private void initMarkerClickEvent() {
		// 对Marker的点击
		mBaiduMap
				.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						// Reads back the driver stored by addInfosOverlay and hands it to
						// Technician_Details as the extra "GetDriverpoint". Returning true marks
						// the tap as handled.
						GetDriverpoint info = (GetDriverpoint) marker.getExtraInfo()
								.get("info");

						Intent intent = new Intent(getActivity(),Technician_Details.class);
						intent.putExtra("GetDriverpoint", info);
						getActivity().startActivity(intent);

						return true;
					}

				});
	}

}
