/*
 * Shows one driver's profile, received as the "GetDriverpoint" intent extra, together with a list
 * of that driver's comments fetched from the server. onCreate reads the extra before initView,
 * which fills the header views from it and then calls http_getcomment. The request's success
 * callback replaces list_comment, and the inner adapter reads that field on each call, so
 * notifyDataSetChanged redraws the new rows. The confirm button sends the user to Login_Activity
 * or Accrpt_Order, and both paths close this screen.
 */
package com.bellavan.project.daijia2.order;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.Comment;
import com.bellavan.project.daijia2.been.GetDriverpoint;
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

public class Technician_Details extends Activity{

	private SharedPreferences sp_user;
	private SharedPreferences sp;
	private ImageView imageView_header;
	private TextView textView_name;
	private RatingBar ratingBar;
	private TextView textView_times;
	private TextView textView_place;
	private TextView textView_year;
	private TextView textView_distance;
	private ListView mlistView;
	private listviewadapter adapter;
	/**
	 * Starts empty so that the adapter reports zero rows until the comment request returns; the
	 * success callback later replaces this reference rather than adding to it.
	 */
	private List<Comment> list_comment = new ArrayList<Comment>();
	private GetDriverpoint driverpoint;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.technician_details);
		sp_user = getSharedPreferences("User", MODE_PRIVATE);
		sp = getSharedPreferences("Individual", MODE_PRIVATE);
		// The extra must be present: the log call and initView both dereference driverpoint, so a
		// launch without it fails here.
		driverpoint = (GetDriverpoint) getIntent().getSerializableExtra("GetDriverpoint");
		Log.i("===", driverpoint.toString());
		initView();
	}
	private void initView() {
		imageView_header = (ImageView) findViewById(R.id.nearby_image);
		textView_name = (TextView) findViewById(R.id.nearby_name);
		mlistView = (ListView) findViewById(R.id.listview_comment);
		// The adapter is attached before any data arrives, which is safe because getCount reads
		// the empty list and returns 0.
		adapter = new listviewadapter();
		mlistView.setAdapter(adapter);
		textView_times = (TextView) findViewById(R.id.driver_detail_worknumber);
		ratingBar = (RatingBar) findViewById(R.id.nearby_star);
		textView_distance = (TextView) findViewById(R.id.ny_disteance);
		textView_year = (TextView) findViewById(R.id.ny_year);
		textView_place = (TextView) findViewById(R.id.ny_domicile);
		bitmap_down.downimage(imageView_header, driverpoint.getPhotos(),getApplicationContext() );
		textView_name.setText(driverpoint.getName());
		textView_times.setText("服务"+driverpoint.getDriveCount()+"次");
		// The star value is a string parsed as a float, so "4.5" shows four and a half stars and a
		// non-numeric value throws NumberFormatException.
		ratingBar.setRating(Float.parseFloat(driverpoint.getStar()));
		textView_distance.setText(driverpoint.getDistance()+"公里");
		textView_year.setText(driverpoint.getDriving()+"年");
		textView_place.setText(driverpoint.getNativePlace());
		// The comment request starts only after driverpoint has been used above, since it needs
		// getDriverID for its query.
		http_getcomment();
	}

	public void click(View v){
		switch (v.getId()) {
		case R.id.break_order:
			finish();
			break;
		case R.id.ok_order:
			// "1" is both the default and the value that means no user, so a missing or stored "1"
			// UserID goes to login; any other ID goes on to Accrpt_Order with the same driver
			// object.
			if(sp_user.getString("UserID", "1").equals("1")){
				Intent intent = new Intent(Technician_Details.this,Login_Activity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(Technician_Details.this,Accrpt_Order.class);
				intent.putExtra("GetDriverpoint", driverpoint);
				startActivity(intent);
			}
			// Runs after either branch, so going back from the next screen does not return here.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Sends a GET to PATH.getComment with driverID appended as a query parameter; on failure only
	 * a toast appears and the list keeps its old contents.
	 */
	public void http_getcomment() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("driverID", driverpoint.getDriverID());
		http.send(HttpRequest.HttpMethod.GET, PATH.getComment, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> resultfile) {
				Log.i("===", resultfile.result);
				// The raw response is trimmed by catString before parsing, because the body is not
				// bare JSON.
				String json=catStringutil.catString(resultfile.result);
				list_comment=new ArrayList<Comment>(JSONArray.parseArray(json, Comment.class));
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	private class listviewadapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list_comment.size();
		}
		@Override
		public Object getItem(int position) {
			return list_comment.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold holder ;
			// Rows are recycled: a fresh view is inflated and its children cached in a ViewHold
			// tag only when no old view is offered.
			if (convertView==null) {
				holder = new ViewHold();
				convertView=getLayoutInflater().inflate(R.layout.item_comment, null);
				holder.text_time = (TextView) convertView.findViewById(R.id.time);
				holder.text_comment = (TextView) convertView.findViewById(R.id.comment);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.star);
				convertView.setTag(holder);
			}else{
				holder = (ViewHold) convertView.getTag();
			}
			Comment comment = list_comment.get(position);
			holder.text_time.setText(comment.getCommentDate());
			holder.text_comment.setText(comment.getContent());
			// The level string is parsed as an int and widened to float, so "3" shows three stars
			// and "3.5" throws NumberFormatException.
			holder.ratingBar.setRating(Integer.parseInt(comment.getLevel()));
			return convertView;
		}
		
	}
	
	private class ViewHold{
		TextView text_time;
		TextView text_comment;
		RatingBar ratingBar;
		
	}

}
