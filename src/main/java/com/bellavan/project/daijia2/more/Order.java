/*
 * Shows the signed-in user's order history in a list and, above it, the newest pending order in a
 * block that opens another screen only when its type is "2". The phone number stored under
 * "PhoneNumber" in the "User" preferences keys every request. getorder runs once in onCreate and
 * fills the shared list that Myadapter reads. getdisorder runs on every onStart, so the pending
 * block is refreshed each time the screen comes back. A long press asks for confirmation and calls
 * removeorder, which deletes the order on the server and then drops the row from the list.
 */
package com.bellavan.project.daijia2.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.Backlog;
import com.bellavan.project.daijia2.been.Backlog_Order;
import com.bellavan.project.daijia2.been.Login;
import com.bellavan.project.daijia2.been.Myorder;
import com.bellavan.project.daijia2.order.Accrpt_Order;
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

public class Order extends Activity {

	private TextView textView_ordernum, textView_price, textView_time,
			textView_type;
	private ListView listView;
	private LinearLayout lin1;
	/**
	 * "Order" receives the pending order saved by getdisorder for use on later screens; "User"
	 * supplies the phone number sent with each request.
	 */
	private SharedPreferences sp_order, sp_user;
	/**
	 * Kept in a field so the dialog's own buttons and onPause can dismiss it.
	 */
	private AlertDialog alertDialog;
	/**
	 * Row index of the last long press, read later by the dialog's confirm button after the press
	 * handler has returned.
	 */
	private int item;
	/**
	 * getorder replaces this list rather than refilling it; the adapter reads the field on every
	 * call, so it always sees the current list.
	 */
	private List<Myorder> list = new ArrayList<Myorder>();

	private Myadapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		sp_order = getSharedPreferences("Order", MODE_PRIVATE);
		sp_user = getSharedPreferences("User", MODE_PRIVATE);
		textView_ordernum = (TextView) findViewById(R.id.ordernum);
		textView_price = (TextView) findViewById(R.id.price);
		textView_time = (TextView) findViewById(R.id.time);
		textView_type = (TextView) findViewById(R.id.type);
		listView = (ListView) findViewById(R.id.listview);
		lin1 = (LinearLayout) findViewById(R.id.lin1);

		adapter = new Myadapter();
		listView.setAdapter(adapter);

		// Each long press opens a confirm dialog, and only its positive button sends a delete
		// request.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				item = position;
				alertDialog = new AlertDialog.Builder(Order.this)
						.setTitle("订单").setMessage("是否删除订单")
						.setPositiveButton("继续", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The order is looked up when the button is tapped, using the
								// index saved at the press.
								Myorder myorder = list.get(item);
								removeorder(myorder.getUserID(),
										myorder.getOrderNumber(), item);
								alertDialog.dismiss();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							}
						}).show();

				// Returning false leaves the long press unconsumed by this listener.
				return false;
			}
		});

		getorder();
	}

	@Override
	protected void onStart() {
		super.onStart();
		getdisorder();
	}

	/**
	 * Click handler named by views in the layout. The back icon closes the screen; the pending
	 * block opens Accrpt_Order with type 1 and closes this screen.
	 */
	public void click(View v) {

		switch (v.getId()) {
		case R.id.break_order:
			finish();
			break;
		case R.id.lin1:
			Intent intent = new Intent(Order.this, Accrpt_Order.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	// 获取未接订单
	private void getdisorder() {
		// Asks for the first page, up to 10 entries, of the user's pending orders, and only the
		// first entry of the result is shown. An empty phone number is sent when none is stored.
		HttpUtils hu = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("UserPhoneNumber",
				sp_user.getString("PhoneNumber", ""));// 用户的手机号码
		params.addQueryStringParameter("PhoneKey", "");
		params.addQueryStringParameter("strKey", "");
		params.addQueryStringParameter("pageIndex", "0");
		params.addQueryStringParameter("pageSize", "10");
		params.addQueryStringParameter("DepID", "");
		hu.send(HttpRequest.HttpMethod.GET, PATH.getUserOrder, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						FastJsonUtils<Backlog> fastJsonUtils = new FastJsonUtils<Backlog>();
						Backlog backlog = fastJsonUtils.getjsondata(
								catStringutil.catString(responseInfo.result),
								Backlog.class);
						// The reply passes through catString before parsing. An order is shown
						// only when the message equals the success text and the result list has at
						// least one entry.
						if (backlog.getRespMessage().equals("成功") && !backlog.getRespResult().isEmpty()) {
							Backlog_Order order = backlog.getRespResult()
									.get(0);
							lin1.setVisibility(View.VISIBLE);
							// Only type "2" makes the block clickable and saves the order's
							// number, driver, start coordinates, price and type to the "Order"
							// preferences with "static" set to "1". Other types are shown
							// read-only and save nothing.
							if (order.getOrderType().equals("2")) {
								lin1.setClickable(true);
								textView_type.setText(order.getOrderType());
								textView_price.setText(order.getOrderprice()
										+ "元");
								textView_time.setText(order.getStartDate());
								textView_ordernum
										.setText(order.getOrderNumber());
								SharedPreferences.Editor editor = sp_order.edit();
								editor.putString("static", "1");
								editor.putString("OrderNumber",
										order.getOrderNumber());
								editor.putString("DriverID",
										order.getDriverID());
								editor.putString("Latitude",
										order.getStartLatitude());
								editor.putString("Longitude",
										order.getStartLongitude());
								editor.putString("Orderprice",
										order.getOrderprice());
								editor.putString("OrderType",
										order.getOrderType());
								// commit writes synchronously, so the values are stored before the
								// block can be tapped to open the next screen.
								editor.commit();
							} else {
								textView_type.setText(order.getOrderType());
								textView_price.setText(order.getOrderprice()
										+ "元");
								textView_time.setText(order.getStartDate());
								textView_ordernum
										.setText(order.getOrderNumber());
								lin1.setClickable(false);
							}

						} else {
							// Any message other than the success text, or no order, hides the pending
							// block.
							lin1.setVisibility(View.GONE);
						}

					}
				});

	}

	/**
	 * Loads the first page of up to 20 past orders into the list and hides the list when the reply
	 * holds no usable order.
	 */
	private void getorder() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("UserPhoneNumber",
				sp_user.getString("PhoneNumber", ""));
		params.addQueryStringParameter("pageIndex", "0");
		params.addQueryStringParameter("pageSize", "20");
		httpUtils.send(HttpRequest.HttpMethod.GET, PATH.getMyOrder, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("===", catStringutil.catString_order(responseInfo.result));
						list.clear();
						// The raw reply goes through catString_order and is then parsed as a JSON
						// array of Myorder.
						list = new ArrayList<Myorder>(JSONArray.parseArray(
								catStringutil.catString_order(responseInfo.result),
								Myorder.class));
						Log.i("===", list.size() + "");
						// No entry, or a first entry with no order number, is treated as "no orders"
						// and hides the list.
						if (list.isEmpty() || list.get(0).getOrderNumber() == null) {
							listView.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.VISIBLE);
						}
						// Needed after the list is reassigned, so that the rows redraw with the
						// new data.
						adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Adapter over the outer list field; each row's id is simply its position.
	 */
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
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in its tag, so findViewById runs only for rows
			// inflated here.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(Order.this).inflate(
						R.layout.item_myorder, null);
				holder.textView_ordernum = (TextView) convertView
						.findViewById(R.id.ordernum_myorder);
				holder.textView_price = (TextView) convertView
						.findViewById(R.id.price_myorder);
				holder.textView_type = (TextView) convertView
						.findViewById(R.id.type_myorder);
				holder.textView_time = (TextView) convertView
						.findViewById(R.id.time_myorder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Myorder order = list.get(position);
			holder.textView_type.setText(order.getOrderType());
			holder.textView_price.setText(order.getOrderprice() + "元");
			holder.textView_ordernum.setText(order.getOrderNumber());
			// History rows show the end date, while the pending block shows the start date.
			holder.textView_time.setText(order.getEndDate());
			return convertView;
		}
	}

	private class ViewHolder {
		TextView textView_ordernum, textView_price, textView_time,
				textView_type;

	}

	/**
	 * Dismissing here keeps the confirm dialog from staying open after the activity leaves the
	 * foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (alertDialog != null) {
			alertDialog.dismiss();
		}

	}

	/**
	 * Sends a delete request for one order. The position is fixed when the call is made and is
	 * used only if the server replies with code "000".
	 */
	private void removeorder(String UserID, String OrderNumber,
			final int position) {
		Log.i("===", UserID + "  " + OrderNumber);
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("UserID", UserID);
		params.addQueryStringParameter("OrderNumber", OrderNumber);
		params.addQueryStringParameter("strKey", "");
		utils.send(HttpRequest.HttpMethod.GET, PATH.delMyOrder, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("===", responseInfo.result);
						FastJsonUtils<Login> fastJsonUtils = new FastJsonUtils<Login>();
						Login login = fastJsonUtils.getjsondata(
								catStringutil.catString(responseInfo.result),
								Login.class);
						// Any other code leaves the list unchanged and shows no message.
						if (login.getRespCode().equals("000")) {
							list.remove(position);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
}
