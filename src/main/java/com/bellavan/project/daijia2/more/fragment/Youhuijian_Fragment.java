/*
 * Coupon list tab. onCreate opens the User preferences, and onCreateView builds the list with its
 * adapter and sends a GET to PATH.getUserCoupon with the saved phone number. The reply is cleaned
 * by catStringutil and parsed by FastJsonUtils into Getcoupon, and it replaces the list the
 * adapter draws. The adapter and the reply handler share the list field, so rows change only when
 * the handler swaps that field and calls notifyDataSetChanged. Each row shows a coupon's fee in 元,
 * its end date and its note.
 */
package com.bellavan.project.daijia2.more.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.Getcoupon;
import com.bellavan.project.daijia2.been.coupon;
import com.bellavan.project.daijia2.utils.FastJsonUtils;
import com.bellavan.project.daijia2.utils.PATH;
import com.bellavan.project.daijia2.utils.catStringutil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the coupons the logged-in user can use. No coupons leave the list empty.
 */
public class Youhuijian_Fragment extends Fragment
{
	private ListView listView;
	private SharedPreferences sp_user;
	/**
	 * Starts empty, so getCount returns 0 until a reply arrives. The handler replaces this
	 * reference instead of filling it, which works because the adapter reads the field on every
	 * call.
	 */
	private List<coupon> list = new ArrayList<coupon>();
	private Myadapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set here because onCreate runs before onCreateView, and onCreateView sends the request
		// that reads it.
		sp_user = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v=inflater.inflate(R.layout.youhuijian_fragment, null);
		listView=(ListView)v.findViewById(R.id.listview_coupon);
		adapter=new Myadapter();
		listView.setAdapter(adapter);
		// Sent each time the view is created, so a recreated view fetches the coupons again.
		http_getcoupon();
		return v;
	}

	private void http_getcoupon()
	{
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		// With no saved number, an empty value is sent.
		params.addQueryStringParameter("PhoneNumber", sp_user.getString("PhoneNumber", ""));
		params.addQueryStringParameter("strKey", "");
		params.addQueryStringParameter("DepID", "");
		httpUtils.send(HttpRequest.HttpMethod.GET, PATH.getUserCoupon, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				FastJsonUtils<Getcoupon> fastjsondata=new FastJsonUtils<Getcoupon>();
				Getcoupon getcoupon=fastjsondata.getjsondata(catStringutil.catString(arg0.result), Getcoupon.class);
				// Any other message leaves the current rows as they are; a network failure only
				// shows a toast.
				if (getcoupon.getRespMessage().equals("成功"))
				{
					list=getcoupon.getRespResult();
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private class Myadapter extends BaseAdapter
	{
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
			ViewHolder holder;
			// Only a fresh row view is inflated and given a holder in its tag; a recycled view
			// takes its holder back from the tag, so findViewById runs once per view.
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.item_coupon, null);
				holder.textView_fee=(TextView)convertView.findViewById(R.id.coupon_fee);
				holder.textView_date=(TextView)convertView.findViewById(R.id.coupon_date);
				holder.textView_note=(TextView)convertView.findViewById(R.id.coupon_note);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			coupon item=list.get(position);
			holder.textView_fee.setText(item.getCouponFee()+"元");
			holder.textView_date.setText("有效期至"+item.getUseEndDate());
			holder.textView_note.setText(item.getNote());
			return convertView;
		}
	}

	private class ViewHolder
	{
		TextView textView_fee;
		TextView textView_date;
		TextView textView_note;
	}
}
