/*
 * Shows the charge rates for the user's city. onCreate binds the views, attaches an adapter over
 * the shared list field and starts an asynchronous GET for the prices. When the response arrives,
 * the callback parses it and replaces list. It then fills in the city, the headline price and the
 * note text, and calls notifyDataSetChanged. Myadapter reads the list field on every call, so
 * swapping that field and notifying the adapter is what redraws the rows.
 */
package com.bellavan.project.daijia2.more;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.Getcityprice;
import com.bellavan.project.daijia2.been.Getcityprice_info;
import com.bellavan.project.daijia2.been.Getservices_note;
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
 * 界面：收费价格
 */

public class PriceActivity extends Activity
{
	private ListView listView;
	private ImageView imageView_back;
	private Myadapter adapter;
	/**
	 * Starts empty, so the adapter reports zero rows until the response replaces this reference.
	 */
	private List<Getcityprice_info> list = new ArrayList<Getcityprice_info>();
	private List<Getservices_note> list_note = new ArrayList<Getservices_note>();
	private Getcityprice_info info;
	private Getcityprice services;
	private SharedPreferences sp;
	private TextView text_city;
	private TextView text_price;
	private TextView text_talk;
	private StringBuffer sb;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price);
		// The "Individual" preferences supply the city name that is sent as the query address.
		sp=getSharedPreferences("Individual", MODE_PRIVATE);
		listView=(ListView)findViewById(R.id.listview_price);
		imageView_back=(ImageView)findViewById(R.id.break_order);
		text_city=(TextView)findViewById(R.id.text_city);
		text_price=(TextView)findViewById(R.id.text_price);
		text_talk=(TextView)findViewById(R.id.text_talk);
		
		imageView_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});  

		adapter=new Myadapter();
		
		// The request runs asynchronously, so the adapter is attached while list is still empty
		// and fills in later.
		http_getprice();
		listView.setAdapter(adapter);  
		
	}

	private void http_getprice() {
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		// With no saved "city" key, 上海 is sent as the address.
		params.addQueryStringParameter("strAddress", sp.getString("city", "上海"));
		params.addQueryStringParameter("strKey", "");
		
		
		httpUtils.send(HttpRequest.HttpMethod.GET, PATH.getPriceByAddressID, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("===", arg0.result);
				FastJsonUtils<Getcityprice> fastjsondata=new FastJsonUtils<Getcityprice>();
				// The raw body passes through catStringutil.catString before FastJsonUtils maps it
				// onto Getcityprice.
				services =fastjsondata.getjsondata(catStringutil.catString(arg0.result), Getcityprice.class);
				// This assigns a new list reference rather than copying into the old one, which
				// works because Myadapter always reads the field.
				list=services.getRespResult();
				text_city.setText(services.getStrAddress());
				// The headline price is the first entry of the result; an empty result shows none.
				if (!list.isEmpty()) {
					text_price.setText(list.get(0).getPrice());
				}
				sb=new StringBuffer();
				list_note=services.getNote();
				// Indexing starts at 2, so the first two notes never appear. With five notes,
				// entries 2, 3 and 4 are joined with no separator, and with fewer than three the
				// text is empty.
				for (int i = 2; i < list_note.size(); i++) 
				{
					sb.append(list_note.get(i).getPriceContent());
				}
				text_talk.setText(sb.toString());
				Log.i("===", list.toString());
				adapter.notifyDataSetChanged();
			}
		});
	} 
 
	/**
	 * Adapter whose rows mirror the outer list field, one row per Getcityprice_info.
	 */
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
			// Rows are inflated only when there is no recycled view, and the holder stored in the
			// tag saves repeating the findViewById lookups.
			if (convertView==null) { 
				holder=new ViewHolder();
				convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_price, null);
				holder.textView_time=(TextView)convertView.findViewById(R.id.text_time);
				holder.textView_itemprice=(TextView)convertView.findViewById(R.id.text_itemprice);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();  
			}
			// Overwrites the shared info field on each row bind; it holds only the most recently
			// drawn entry.
			info=list.get(position);
			holder.textView_time.setText(info.getPriceName());
			holder.textView_itemprice.setText(info.getPrice());
			return convertView;
		}
	
	}
	private class ViewHolder 
	{
		TextView textView_time;
		TextView textView_itemprice;
	}

	
}
