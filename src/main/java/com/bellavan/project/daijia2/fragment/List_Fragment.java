/*
 * Shows nearby drivers in a pull-to-refresh list, fetched over HTTP with the location saved in the
 * "Individual" preferences. onStart and each pull call httpdate, whose callback replaces the list,
 * refreshes the adapter and posts 0 or 1 to the handler. On 0, sent for a failure or an empty
 * result, the handler shows the empty view and schedules a retry five seconds later; on 1 it shows
 * the list and cancels the timer. The shared timer field is replaced on each retry and cancelled
 * in onPause. Tapping a row opens Technician_Details with that row's item, and the button starts a
 * phone call to a fixed number.
 */
package com.bellavan.project.daijia2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.GetDriverpoint;
import com.bellavan.project.daijia2.order.Technician_Details;
import com.bellavan.project.daijia2.utils.PATH;
import com.bellavan.project.daijia2.utils.bitmap_down;
import com.bellavan.project.daijia2.utils.catStringutil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class List_Fragment extends Fragment {

	private PullToRefreshListView mlistview;
	private RelativeLayout mRelativeLayout;
	/**
	 * Reassigned, not just refilled, on each successful response; the adapter reads this field on
	 * every call, so it always sees the newest list.
	 */
	private List<GetDriverpoint> list = new ArrayList<GetDriverpoint>();
	private SharedPreferences sp;
	/**
	 * Read once in onCreateView, with fallback strings when no location is stored; onStart and
	 * pull refresh reuse these cached values.
	 */
	private String lat, longt;
	private Myadapter adapter;
	private BitmapUtils utils;
	private Timer timer;
	private Button button;// 联系客服
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_fragment, null);
		timer = new Timer();
		utils = new BitmapUtils(getActivity());
		mlistview = (PullToRefreshListView) v.findViewById(R.id.list_fragment);
		mRelativeLayout = (RelativeLayout) v.findViewById(R.id.empty_view);
		button = (Button) v.findViewById(R.id.confirmOrderInfo_btn_confirm);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				call(getActivity(), "4000000000");
			}
		});
		// Only a pull down from the top triggers onRefresh; there is no pull-up paging.
		mlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		sp = getActivity().getSharedPreferences("Individual", Context.MODE_PRIVATE);
		lat = sp.getString("Latitude", "31.22");
		longt = sp.getString("Longitude", "121.48");
		adapter = new Myadapter();
		mlistview.setAdapter(adapter);
		mlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				httpdate(longt, lat);
			}

		});
		mlistview.setOnItemClickListener(new Mylistlistener());
		return v;
	}
	
	//客服电话
	public void call(Context context, String mobile) {
		Uri uri = Uri.parse("tel:" + mobile);
		// ACTION_CALL places the call straight away instead of opening the dialer, which Android
		// allows only with the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		context.startActivity(intent);
	}
	
	// 请求网络
	public void httpdate(String longt, String lat) {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("longitude", longt);
		params.addQueryStringParameter("latitude", lat);
		params.addQueryStringParameter("strKey", "");
		// Page index 0 with size 100 is the only page requested; nothing here asks for later
		// pages.
		params.addQueryStringParameter("pageIndex", "0");
		params.addQueryStringParameter("pageSize", "100");
		params.addQueryStringParameter("DepID", "");
		utils.send(HttpRequest.HttpMethod.GET, PATH.getdriverpoint, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT)
								.show();
						mlistview.onRefreshComplete();
						handler.sendEmptyMessage(0);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						Log.i("===", responseInfo.result);
						list.clear();
						// catStringutil.catString runs on the raw body before fastjson parses it
						// as a GetDriverpoint array, and the copy in a new ArrayList is what the
						// adapter then shows.
						list = new ArrayList<GetDriverpoint>(JSONArray.parseArray(catStringutil.catString(responseInfo.result), GetDriverpoint.class));
						
						adapter.notifyDataSetChanged();
						// An empty array is handled like a failure: message 0 shows the empty view
						// and queues a retry.
						if (list.size() == 0) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(1);
						}
						// Called on both the success and the failure path, so the pull header
						// stops spinning either way.
						mlistview.onRefreshComplete();
						Log.i("--", list.toString());
					}

				});

	}
	
	@Override
	public void onStart() {
		// Fetches every time the fragment starts, using the cached coordinates, before calling
		// super.
		httpdate(longt, lat);
		super.onStart();
	}
	
	// 适配器
	private class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// findViewById runs only when a row view is first inflated; a recycled view gets its
			// cached holder back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = (LayoutInflater.from(getActivity())).inflate(
						R.layout.fragment_server_layout, parent, false);
				viewHolder.imgDriverIcon = (ImageView) convertView.findViewById(R.id.img_drivericon);
				viewHolder.serviceName = (TextView) convertView
						.findViewById(R.id.text_DriverName);
				viewHolder.serviceNumber = (TextView) convertView
						.findViewById(R.id.text_DriverWorkNumber);
				viewHolder.serviceDistance = (TextView) convertView
						.findViewById(R.id.text_distance);
				viewHolder.serviceCount = (TextView) convertView
						.findViewById(R.id.text_driveCount);
				viewHolder.serviceYear = (TextView) convertView
						.findViewById(R.id.text_driveYear);
				viewHolder.serviceRating = (RatingBar) convertView.findViewById(R.id.driver_location_ratingBar);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			GetDriverpoint item = list.get(position);

			if (item != null) {
				viewHolder.serviceName.setText(item.getName());
				// Concatenating with an empty string turns the value into a String whatever its
				// type, with null shown as null.
				viewHolder.serviceNumber.setText(item.getDriverNumber() + "");
				viewHolder.serviceCount.setText(String.format("服务:%1$s次",
						item.getDriveCount()));
				viewHolder.serviceDistance.setText(String.format("距离:%1$s公里",
						item.getDistance()));
				viewHolder.serviceYear.setText(String.format("行业:%1$s年",
						item.getDriving()));
				// Float.parseFloat throws on a null or non-numeric star value, so each item needs
				// a numeric star string.
				viewHolder.serviceRating.setRating(Float.parseFloat(item.getStar()));
				Log.i("==", item.getPhotos());
				bitmap_down.downimage(viewHolder.imgDriverIcon, item.getPhotos(), getActivity());
			}
			return convertView;
		}

	}

	class ViewHolder {
		public ImageView imgDriverIcon;
		public TextView serviceName;
		public TextView serviceCount;
		public TextView serviceNumber;
		public TextView serviceDistance;
		public TextView serviceYear;
		public RatingBar serviceRating;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment. Only
	 * 0 and 1 are sent: 0 for failure or an empty result, and any other code shows the list.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mRelativeLayout.setVisibility(View.VISIBLE);
				mlistview.setVisibility(View.GONE);
				// A cancelled Timer cannot schedule again, so each retry gets a fresh one. The last
				// one is cancelled first, so only the newest retry stays for onPause to cancel.
				timer.cancel();
				timer = new Timer();
				TimerTask task = new TimerTask() {
					
					@Override
					public void run() {
						// TimerTask.run executes on the timer's background thread. It rereads the
						// stored coordinates, so a location saved after onCreateView is used. Each
						// failed retry posts 0 again, which repeats the retry every 5000 ms until
						// data arrives or onPause cancels.
						httpdate(sp.getString("Longitude", "121.48"), sp.getString("Latitude", "31.22"));
					}
				};
				timer.schedule(task, 5000);
				
			} else {
				mlistview.setVisibility(View.VISIBLE);
				mRelativeLayout.setVisibility(View.GONE);
				// No new timer is made here; a later message 0 creates one, so cancelling is
				// enough.
				timer.cancel();
			}

			
			super.handleMessage(msg);
		};
	};
	
	@Override
	public void onPause() {
		// Stops any queued retry while the fragment is paused; onStart fetches again when it comes
		// back.
		timer.cancel();
		super.onPause();
	};
	
	private class Mylistlistener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The pull-to-refresh view puts its header row at position 0, so clicked position 1
			// maps to list index 0.
			GetDriverpoint point=list.get(position-1);
			Intent intent=new Intent(getActivity(),Technician_Details.class);
			// The whole item is passed under the "GetDriverpoint" key.
			intent.putExtra("GetDriverpoint", point);
			List_Fragment.this.startActivity(intent);
		}
		
	}

}
