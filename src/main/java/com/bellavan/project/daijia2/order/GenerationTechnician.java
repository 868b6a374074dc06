/*
 * Lets the user place a service order from a list fetched from the server. On creation it fills
 * the address label from the "Individual" preferences and the phone label from the "User"
 * preferences. It then requests the services for the stored city. The fetched list drives both the
 * selected-service label and a bottom popup list; picking a popup entry updates the label and sets
 * the index item. http_order later reads that index to send the chosen type and price along with
 * the address and phone. Ordering is possible only after the list has loaded, and a successful
 * order closes the screen.
 */
package com.bellavan.project.daijia2.order;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.GetServices;
import com.bellavan.project.daijia2.been.Getservices_info;
import com.bellavan.project.daijia2.been.Login;
import com.bellavan.project.daijia2.utils.FastJsonUtils;
import com.bellavan.project.daijia2.utils.PATH;
import com.bellavan.project.daijia2.utils.PhoneNumberTest;
import com.bellavan.project.daijia2.utils.catStringutil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class GenerationTechnician extends Activity {
	
	/**
	 * Replaced wholesale by http_getservice's response, not filled in place. The adapter and the
	 * handlers read this field on each use, so they always see the latest list. It stays empty
	 * until the response arrives, which the order button checks before anything else.
	 */
	private List<Getservices_info> list = new ArrayList<Getservices_info>();
	private SharedPreferences sp;
	private TextView textView_service,textView_address,textView_phone;
	/**
	 * Index into list of the chosen service, starting at 0. Only a popup item click changes it.
	 * The initial label and http_order both read the entry at this index.
	 */
	private int item = 0;
	private PopupWindow popupWindow;
	private popupwindowsadapter adapter;
	/**
	 * Written by the adapter's getView for the row being drawn. The popup click handler and the
	 * label code use their own locals instead.
	 */
	private Getservices_info info;
	private SharedPreferences sp_user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generationtechnician);
		adapter = new popupwindowsadapter();
		// "Individual" supplies "useraddress" and "city"; "User" supplies "PhoneNumber", the key
		// Login_Activity writes after a successful login.
		sp = getSharedPreferences("Individual", MODE_PRIVATE);
		sp_user = getSharedPreferences("User", MODE_PRIVATE);
		textView_service = (TextView) findViewById(R.id.server_order);
		textView_phone = (TextView) findViewById(R.id.phone_order);
		textView_address = (TextView) findViewById(R.id.address_order);
		textView_address.setText(sp.getString("useraddress", ""));
		textView_phone.setText(sp_user.getString("PhoneNumber",""));
		// The request is asynchronous, so until it returns list is empty and pressing the order
		// button only shows the no-service toast.
		http_getservice();
	}
	
	/**
	 * Shared click handler for the layout's views. Only a loaded service list and a number of
	 * exactly 11 characters can lead to http_order; otherwise it stops with a toast.
	 */
	public void click(View view){
		switch(view.getId()){
		case R.id.lin1:
			showpopupwindow();
			break;
		case R.id.break_order:
			GenerationTechnician.this.finish();
			break;
		case R.id.ok_order:
			if(list.isEmpty()){
				Toast.makeText(GenerationTechnician.this, "暂无服务类型", Toast.LENGTH_SHORT).show();
			}else if(textView_phone.getText().length()==0){
				Toast.makeText(GenerationTechnician.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}else if(textView_phone.getText().length()==11){
				if(!PhoneNumberTest.isMobileNO(textView_phone.getText().toString())){
					Toast.makeText(GenerationTechnician.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
				}else{
					http_order();
				}
			}else{
				Toast.makeText(GenerationTechnician.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
	}

	private void showpopupwindow() {
		// A new ListView and PopupWindow are built on every open, but they share the one adapter,
		// so rows always reflect the current list.
		ListView listView = new ListView(GenerationTechnician.this);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new Mylistlistener());
		// Width fills the screen and height is fixed at 500 pixels. The true flag makes the popup
		// focusable so it receives key input while shown.
		popupWindow = new PopupWindow(listView,ViewGroup.LayoutParams.MATCH_PARENT,500,true);
		WindowManager.LayoutParams layoutParams = GenerationTechnician.this.getWindow().getAttributes();
		// Dims the activity window to 0.7 alpha while the popup is up. The dismiss listener below
		// restores 1.0, so closing the popup must go through dismiss for the dimming to end.
		layoutParams.alpha = 0.7f;
		GenerationTechnician.this.getWindow().setAttributes(layoutParams);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams layoutParams = GenerationTechnician.this.getWindow().getAttributes();
				layoutParams.alpha = 1.0f;
				GenerationTechnician.this.getWindow().setAttributes(layoutParams);
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popupwindows));
		// Anchored to the root view gen_mian and placed at the bottom, horizontally centred, with
		// no offset.
		popupWindow.showAtLocation((View) findViewById(R.id.gen_mian), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * Sends the order for the service at index item. It relies on click having checked that list
	 * is non-empty and that the phone has 11 characters and passed PhoneNumberTest. userName and
	 * CarNumber are always sent empty.
	 */
	public void http_order(){
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("type", list.get(item).getServicetype());
		params.addQueryStringParameter("price", list.get(item).getPrice());
		params.addQueryStringParameter("startAddress", textView_address.getText().toString());
		params.addQueryStringParameter("phoneNumber", textView_phone.getText().toString());
		params.addQueryStringParameter("userName", "");
		params.addQueryStringParameter("CarNumber", "");
		
		utils.send(HttpRequest.HttpMethod.GET, PATH.createOrder, params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("===", arg0.result);
				FastJsonUtils<Login> fastJsonUtils = new FastJsonUtils<Login>();
				// The raw body goes through catStringutil.catString before FastJsonUtils parses it
				// into Login; only getRespMessage is used. Success requires an exact match with
				// "成功"; any other message is shown to the user unchanged.
				Login code = fastJsonUtils.getjsondata(catStringutil.catString(arg0.result), Login.class);
				if(code.getRespMessage().equals("成功")){
					Toast.makeText(getApplicationContext(), "下单成功，客服将稍后联系您", Toast.LENGTH_SHORT).show();
					GenerationTechnician.this.finish();
				}else{
					Toast.makeText(getApplicationContext(), code.getRespMessage(), Toast.LENGTH_SHORT).show();
				}
			}

		});
	}
	
	/**
	 * Looks up services for the stored "city", using "上海" when that key is absent. strKey is sent
	 * empty.
	 */
	public void http_getservice(){
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("strKey", "");
		params.addQueryStringParameter("address", sp.getString("city", "上海"));
		utils.send(HttpRequest.HttpMethod.GET, PATH.getservice, params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("===", arg0.getMessage());
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				FastJsonUtils<GetServices> fastJsonUtils = new FastJsonUtils<GetServices>();
				// Assigns a new list object to the field, which is why the adapter reads the field
				// on every call instead of holding its own copy.
				list = fastJsonUtils.getjsondata(catStringutil.catString(arg0.result), GetServices.class).getRespResult();
				Log.i("===", list.toString());
				// The label starts with the entry at item, 0 on first load; no entry leaves it blank.
				if(!list.isEmpty()){
					Getservices_info info = list.get(item);
					textView_service.setText(info.getServicetype()+": "+info.getPrice()+"元 ");
				}
				// Tells any open popup to redraw with the new list. A popup opened later picks the
				// list up through the shared adapter anyway.
				adapter.notifyDataSetChanged();
			}
		});
		
	}
	
	/**
	 * Every method reads the outer list field directly, so after the list is replaced,
	 * notifyDataSetChanged is all it takes to refresh the rows.
	 */
	private class popupwindowsadapter extends BaseAdapter{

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
			viewholder holder ;
			// Row recycling: a newly inflated row stores its holder in the view tag, and a
			// recycled row skips inflation and findViewById by reading the holder back.
			if(convertView==null){
				holder = new viewholder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_popupwindow, null);
				holder.textView_title = (TextView) convertView.findViewById(R.id.text_item1);
				holder.textView_price = (TextView) convertView.findViewById(R.id.text_item2);
				convertView.setTag(holder);
			}else{
				holder = (viewholder) convertView.getTag();
			}
			info = list.get(position);
			holder.textView_title.setText(info.getServicetype());
			// For example, a price of 80 is shown as "   价格： 80元".
			holder.textView_price.setText("   价格： "+info.getPrice()+"元");
			return convertView;
		}
		
	}
	
	private class viewholder{
		private TextView textView_title;
		private TextView textView_price;
	}
	
	private class Mylistlistener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Getservices_info info = list.get(position);
			textView_service.setText(info.getServicetype()+": "+info.getPrice()+"元 ");
			// Records the position for http_order and then dismisses the popup, which also
			// restores the window alpha through the dismiss listener.
			item = position;
			popupWindow.dismiss();
		}
		
	}

}
