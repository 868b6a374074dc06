/*
 * Shows a ride order on a Baidu map and tracks it until it ends. With intent type 0 it waits five
 * seconds, sends an order request for the driver passed in the intent, fills the driver card from
 * the reply and saves the order to the "Order" preferences. With any other type it refills the
 * card from those saved preferences instead. Either path then sends message 0 to the handler,
 * which marks the saved start point on the map and starts polling the order status on the shared
 * timer. Meanwhile the location listener keeps writing the user's own position into the
 * "Individual" preferences, which the order request reads.
 */
package com.bellavan.project.daijia2.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.GetDriverpoint;
import com.bellavan.project.daijia2.been.Order;
import com.bellavan.project.daijia2.been.Order_Info;
import com.bellavan.project.daijia2.been.orderstatic;
import com.bellavan.project.daijia2.more.PingJia;
import com.bellavan.project.daijia2.pay.Pay_Order;
import com.bellavan.project.daijia2.utils.FastJsonUtils;
import com.bellavan.project.daijia2.utils.PATH;
import com.bellavan.project.daijia2.utils.bitmap_down;
import com.bellavan.project.daijia2.utils.catStringutil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Timer;
import java.util.TimerTask;

public class Accrpt_Order extends Activity {
	private MapView mapView;
	private BaiduMap mbaiduMap;
	private LocationClient mLocationClient;
	private TextView textView_pay, textView_time;
	private String distance;
	private ImageView imageView_header;
	private TextView textView_name, textView_number;
	private LinearLayout lin1;
	private SharedPreferences sp, sp_order;
	private ImageView imageView_callphone;
	/**
	 * Created only on the type 0 path, as a one-shot five-second delay before the order request;
	 * onDestroy cancels it so the request never fires after the screen closes.
	 */
	private Timer timer2;
	private String ordernumber;
	private TextView textView_quit;
	private GetDriverpoint driverpoint;
	private Order order;
	private Order_Info info;
	private SharedPreferences sp_user;
	private AlertDialog alertDialog;
	/**
	 * Shared polling timer. It is cancelled on back, on status "5" or "6" and in onDestroy, and a
	 * cancelled Timer cannot be scheduled again, so polling never restarts within this activity
	 * instance.
	 */
	private Timer timer = new Timer();
	/**
	 * One TimerTask instance, run on the timer's background thread. A TimerTask can be scheduled
	 * only once, so message 0 must reach the handler only once per activity.
	 */
	TimerTask task = new TimerTask() {  
        @Override  
        public void run() {  
        	httpservicestatic();
           
        }  
    };  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_accept);
		driverpoint = (GetDriverpoint) getIntent().getSerializableExtra(
				"GetDriverpoint");
		sp = getSharedPreferences("Individual", MODE_PRIVATE);
		sp_order = getSharedPreferences("Order", MODE_PRIVATE);
		sp_user = getSharedPreferences("User", MODE_PRIVATE);
		mapView = (MapView) findViewById(R.id.map_order);
		mbaiduMap = mapView.getMap();
		mbaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(13).build()));
		mapView.showZoomControls(false);

		textView_pay = (TextView) findViewById(R.id.pay_order);
		textView_time = (TextView) findViewById(R.id.time_order);
		imageView_header = (ImageView) findViewById(R.id.image_headr);
		textView_name = (TextView) findViewById(R.id.name_text);
		textView_number = (TextView) findViewById(R.id.number_people);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		imageView_callphone = (ImageView) findViewById(R.id.call_telephone);
		textView_quit = (TextView) findViewById(R.id.quie_order);

		initLocation();
		// A missing extra reads as 0, so starting the screen without "type" takes the new-order
		// path.
		int type = getIntent().getIntExtra("type", 0);
		if (type == 0) {
			timer2 = new Timer();
			timer2.schedule(new TimerTask() {

				@Override
				public void run() {
					gethttpservice();
				}
			}, 5000);

			// Held until the order succeeds and shown then; for example, a distance of 2.5 gives
			// "司机接单，当前距离2.5公里".
			distance="司机接单，当前距离" + driverpoint.getDistance() + "公里";
		} else {
			distance="等待司机接单";
			// Reuses the values that gethttpservice saved after a successful order; each falls
			// back to an empty string if nothing was saved.
			ordernumber = sp_order.getString("OrderNumber", "");
			textView_time.setText("等待司机接单");
			textView_name.setText(sp_order.getString("Name", ""));
			textView_number.setText(sp_order.getString("DriverNumber", ""));
			lin1.setVisibility(View.VISIBLE);
			imageView_callphone.setClickable(true);
			textView_quit.setText("取消");
			textView_quit.setClickable(true);
			bitmap_down.downimage(imageView_header,
					sp_order.getString("DriverPhoto", ""),
					getApplicationContext());
			handler.sendEmptyMessage(0);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancels polling before finishing, and still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			timer.cancel();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Routes clicks by view id; the pay and cancel cases both finish this screen after opening the
	 * next one.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.break_order:
			finish();
			break;
		case R.id.button1:
			initLocation();
			break;
		case R.id.pay_order:
			Intent intent3 = new Intent(this, Pay_Order.class);
			startActivity(intent3);
			finish();
			break;
		case R.id.call_telephone:
			// Builds a tel: URI from the saved driver number; ACTION_CALL dials at once instead of
			// showing the dialer.
			Uri uri = Uri.parse("tel:"
					+ sp_order.getString("DriverPhoneNumber", ""));
			Intent intent = new Intent(Intent.ACTION_CALL, uri);
			startActivity(intent);

			break;
		case R.id.quie_order:
			Intent intent2 = new Intent(this, Quit_Order.class);
			// ordernumber is set only on the resume path or after a successful order; before
			// either, this extra is null.
			intent2.putExtra("ordernumber", ordernumber);
			startActivity(intent2);
			finish();
			break;
		}
	}

	// 呼叫司机
	public void gethttpservice() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("driverID", driverpoint.getDriverID());
		params.addQueryStringParameter("phoneNumber",
				sp_user.getString("PhoneNumber", ""));

		params.addQueryStringParameter("userName", "");
		params.addQueryStringParameter("Address", sp.getString("useraddress", ""));
		// Without a saved fix, the coordinates fall back to fixed default strings.
		params.addQueryStringParameter("Longitude",
				sp.getString("Longitude", "121.48"));
		params.addQueryStringParameter("Latitude",
				sp.getString("Latitude", "31.22"));
		params.addQueryStringParameter("strKey", "");
		utils.send(HttpRequest.HttpMethod.GET, PATH.order, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("====http", arg0.getExceptionCode() + "");
						Toast.makeText(getApplicationContext(), "网络错误，下单失败",
								Toast.LENGTH_SHORT).show();
						// A failed order request closes the screen, so no polling ever starts.
						finish();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						FastJsonUtils<Order> jsonUtils = new FastJsonUtils<Order>();
						// The raw body passes through catStringutil.catString before FastJsonUtils
						// parses it into an Order.
						order = jsonUtils.getjsondata(
								catStringutil.catString(arg0.result),
								Order.class);
						Log.i("===", order.getRespCode() + "  "
								+ order.getRespMessage());
						// Success is decided by the message text, not the response code, and only
						// the first entry of the result list is used.
						if (order.getRespMessage().equals("成功")) {
							info = order.getRespResult().get(0);
							Log.i("===", info.toString());
							textView_time.setText(distance);
							textView_name.setText(info.getName());
							textView_number.setText(info.getDriverNumber());
							lin1.setVisibility(View.VISIBLE);
							imageView_callphone.setClickable(true);
							textView_quit.setText("取消");
							textView_quit.setClickable(true);
							bitmap_down.downimage(imageView_header,
									info.getDriverPhoto(),
									getApplicationContext());

							// Saves the order so the resume path can rebuild the card. These
							// Latitude/Longitude keys hold the order's start point in "Order",
							// apart from the user's position under the same keys in "Individual".
							SharedPreferences.Editor editor = sp_order.edit();
							editor.putString("static", "1");
							editor.putString("DriverPhoneNumber",
									info.getDriverPhoneNumber());
							editor.putString("DriverNumber",
									info.getDriverNumber());
							editor.putString("Name", info.getName());
							editor.putString("OrderNumber",
									info.getOrderNumber());
							editor.putString("DriverID", info.getDriverID());
							editor.putString("DriverPhoto",
									info.getDriverPhoto());
							editor.putString("Latitude",
									info.getStartLatitude());
							editor.putString("Longitude",
									info.getStartLongitude());
							editor.putString("Orderprice",
									info.getOrderprice());
							editor.putString("OrderType", info.getOrderType());
							editor.putString("star", driverpoint.getStar());
							editor.putString("times", driverpoint.getDriveCount());

							// commit writes synchronously, so the handler's read of the start
							// point just below sees the new values.
							editor.commit();
							// Must be set before polling starts, because httpservicestatic sends
							// it as orderNumber.
							ordernumber = info.getOrderNumber();
							handler.sendEmptyMessage(0);
						} else {
							Toast.makeText(getApplicationContext(),
									order.getRespMessage(), Toast.LENGTH_SHORT)
									.show();
							finish();
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (timer2 != null) {
			timer2.cancel();
		}
		// initLocation runs in onCreate, so the location client exists by the time the screen is
		// destroyed.
		mLocationClient.stop();
		mapView.onDestroy();
	}
   
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs there and may touch views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// First poll after 3 seconds, then one every 5 seconds. A second message 0 would make
			// Timer throw IllegalStateException, because task is already scheduled.
			timer.schedule(task, 3000, 5000);  
			// addInfosOverlay parses both strings with Double.parseDouble, so the saved start
			// point must be numeric.
			addInfosOverlay(sp_order.getString("Latitude",""), sp_order.getString("Longitude",""));

		}

	};

	private void httpservicestatic() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Identifies the order to the status endpoint by the number stored from the order reply or
		// from preferences.
		params.addQueryStringParameter("orderNumber", ordernumber);
		params.addQueryStringParameter("userID",
				sp_user.getString("UserID", ""));
		utils.send(HttpRequest.HttpMethod.GET, PATH.orderstatic, params,
				new RequestCallBack<String>() {
					// A failed poll is ignored; the next timer tick simply asks again.
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
                        Log.i("===", arg0.result);
						
						FastJsonUtils<orderstatic> utils = new FastJsonUtils<orderstatic>();
						orderstatic orderStatusInfo=utils.getjsondata(catStringutil.catString(arg0.result), orderstatic.class);
						Log.i("===", orderStatusInfo.toString());
						// Status "3" and "4" only update the text. "5" and "6" end polling; "5" opens
						// no dialog once the screen is closing. Any other value changes nothing, and
						// polling continues.
						if (orderStatusInfo.getStatus().equals("3")) {
							textView_pay.setTextColor(Color.BLUE);
							textView_time.setText("司机已接单，正在赶来路上，请您稍等");
						} else if (orderStatusInfo.getStatus().equals("4")) {
							textView_pay.setTextColor(Color.BLUE);
							textView_time.setText("司机正在服务中");
						} else if (orderStatusInfo.getStatus().equals("5") && !isFinishing()) {
							timer.cancel();
							
					       // Polling has already stopped; the OK button dismisses the dialog,
					       // opens the rating screen and closes this one.
					       alertDialog=new AlertDialog.Builder(Accrpt_Order.this).setTitle("订单")
					        .setMessage("您好，您的订单已完成！")
					        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
									Intent intent=new Intent(Accrpt_Order.this, PingJia.class);
									startActivity(intent);
									finish();
								}
							}).show();
						}else if (orderStatusInfo.getStatus().equals("6")) {
							timer.cancel();
							Toast.makeText(getApplicationContext(), orderStatusInfo.getRespResult(), Toast.LENGTH_SHORT).show();
							// Clears every key in "Order", so a later resume finds no driver,
							// order number or start point.
							SharedPreferences.Editor editor=sp_order.edit();
							editor.clear();
							editor.commit();
							finish();
						}else if (orderStatusInfo.getStatus().equals("6")) {
							timer.cancel();
							Toast.makeText(getApplicationContext(), orderStatusInfo.getRespResult(), Toast.LENGTH_SHORT).show();
							SharedPreferences.Editor editor=sp_order.edit();
							editor.clear();
							editor.commit();
							finish();
						}
					}
				});
	}
	
	/**
	 * Each call stops the last LocationClient, then creates, registers and starts another. The
	 * refresh button calls this again.
	 */
	private void initLocation() {
		// Each call stops the previous client, then registers and starts a new one, as the comment
		// above describes.
		mbaiduMap.setMyLocationEnabled(true);
		if (mLocationClient != null)
			mLocationClient.stop();
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		// 通过LocationClientOption设置LocationClient相关参数
		mLocationClient.registerLocationListener(new MyLocationListener()); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix about every 1000 ms, so the listener below runs repeatedly rather than
		// once.
		option.setScanSpan(1000);
		option.setAddrType("all");
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * On each fix it updates the my-location dot, saves the position, address and city to
	 * "Individual", recentres the map and shows the address in a toast.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores a missing fix, and any fix that arrives while mapView is unset.
			if (location == null || mapView == null)
				return;
			// The heading is fixed at 100 rather than taken from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude())

					// 此处设置开发者获取到的方向信息，顺时针0-360
					.build();

			mbaiduMap.setMyLocationData(locData);

			BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.iconfont_minepoint);
			MyLocationConfiguration config = new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true,
					mCurrentMarker);
			mbaiduMap.setMyLocationConfigeration(config);

			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			SharedPreferences.Editor editor = sp.edit();

			editor.putString("Latitude", location.getLatitude() + "");
			editor.putString("Longitude", location.getLongitude() + "");
			// The address is available because initLocation asks for address type "all".
			editor.putString("useraddress", location.getAddress().address);
			editor.putString("city", location.getCity());
			editor.commit();
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mbaiduMap.animateMapStatus(u);

			Toast.makeText(getApplicationContext(), location.getAddrStr(),
					Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Clears every overlay, then adds a single marker at the given start point. Each call
	 * therefore replaces the previous marker instead of stacking a new one.
	 */
	private void addInfosOverlay(String lat,String longt) {
		mbaiduMap.clear();
			// Throws NumberFormatException if either string is empty or not a number.
			LatLng latLng = new LatLng(Double.parseDouble(lat),Double.parseDouble(longt));
			// 将view_serviceaddress_user布局转换成View对象
			final View convertView = LayoutInflater.from(this).inflate(
					R.layout.view_serviceaddress_user, null);
			 // 配置maker
			 OverlayOptions option = new MarkerOptions() 
			 .position(latLng) 
			 .icon(BitmapDescriptorFactory.fromView(convertView))//通过View对象创建BitmapDescriptor  
			 .zIndex(5); 
		// 在地图上添加Marker，并显示
			Marker marker = (Marker) (mbaiduMap.addOverlay(option));
			// The marker carries an empty Bundle as its extra info.
			Bundle bundle = new Bundle();
			marker.setExtraInfo(bundle);
	}
}
