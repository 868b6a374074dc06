/*
 * Lets the user rate the driver of the current order and leave a comment. The driver's photo,
 * name, number, trip count and stored star level are read from the "Order" preferences. Five text
 * views act as a 1 to 5 level picker that sets star, and httptijiao sends the level, the comment,
 * the driver ID and the user's phone number. A successful reply, the back-to-home button and the
 * back key each clear all "Order" preferences and close the screen.
 */
package com.bellavan.project.daijia2.more;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.Login;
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

public class PingJia extends Activity {

	private SharedPreferences sp_order, sp_user;

	private ImageView imageView_header;
	private TextView textView_name, textView_driver_id, textView_times,
			textView_one, textView_two, textView_three, textView_four,
			textView_five;
	private EditText editText;
	private RatingBar rating;
	/**
	 * Level sent with the comment. It stays "1" until a level view is tapped, so submitting
	 * without a choice sends level 1.
	 */
	private String star="1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingjia);
		sp_order = getSharedPreferences("Order", MODE_PRIVATE);
		sp_user = getSharedPreferences("User", MODE_PRIVATE);
		imageView_header = (ImageView) findViewById(R.id.heard);
		textView_name = (TextView) findViewById(R.id.name);
		textView_driver_id = (TextView) findViewById(R.id.drive_id);
		textView_times = (TextView) findViewById(R.id.times);
		editText = (EditText) findViewById(R.id.pingjia_edit);
		rating = (RatingBar) findViewById(R.id.defined_star);
		textView_one = (TextView) findViewById(R.id.one);
		textView_two = (TextView) findViewById(R.id.two);
		textView_three = (TextView) findViewById(R.id.three);
		textView_four = (TextView) findViewById(R.id.four);
		textView_five = (TextView) findViewById(R.id.five);

		// The photo source is the stored "DriverPhoto" string; when none is stored, an empty
		// string is passed.
		bitmap_down.downimage(imageView_header,
				sp_order.getString("DriverPhoto", ""),getApplicationContext());
		textView_name.setText(sp_order.getString("Name", ""));
		textView_driver_id.setText(sp_order.getString("DriverNumber", ""));
		// The trip count is shown as stored text inside the label, so a missing value leaves an
		// empty gap in it.
		textView_times.setText("服务" + sp_order.getString("times", "") + "次");
		Log.i("===", sp_order.getString("times", "") + "   " +sp_order.getString("star", "1"));
		// The bar shows the stored "star" string parsed as an integer, or 0 when it is absent.
		// Tapping the level views later does not move the bar.
		rating.setRating(Integer.parseInt(sp_order.getString("star", "0")));

	}

	/**
	 * Click handler named by views in the layout. Tapping level N paints views one to N with white
	 * text on blue and the rest blue on white, then sets star to N. For example, tapping three
	 * fills one, two and three and sends "3".
	 */
	public void click(View v) {

		switch (v.getId()) {
		case R.id.ok_order:
			httptijiao();
			break;
		// Clears the order data and leaves this screen.
		case R.id.back_index://返回首界面
			clean();
			finish();
			break;
		case R.id.one:
			textView_one.setTextColor(getResources().getColor(R.color.white));
			textView_one.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_two.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_two.setBackgroundColor(getResources().getColor(
					R.color.white));
			textView_three.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_three.setBackgroundColor(getResources().getColor(
					R.color.white));
			textView_four.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_four.setBackgroundColor(getResources().getColor(
					R.color.white));
			textView_five.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_five.setBackgroundColor(getResources().getColor(
					R.color.white));
			star="1";
			break;
		case R.id.two:
			textView_one.setTextColor(getResources().getColor(R.color.white));
			textView_one.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_two.setTextColor(getResources().getColor(R.color.white));
			textView_two.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_three.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_three.setBackgroundColor(getResources().getColor(
					R.color.white));
			textView_four.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_four.setBackgroundColor(getResources().getColor(
					R.color.white));
			textView_five.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_five.setBackgroundColor(getResources().getColor(
					R.color.white));
			star="2";
			break;
		case R.id.three:
			textView_one.setTextColor(getResources().getColor(R.color.white));
			textView_one.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_two.setTextColor(getResources().getColor(R.color.white));
			textView_two.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_three.setTextColor(getResources().getColor(R.color.white));
			textView_three.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_four.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_four.setBackgroundColor(getResources().getColor(
					R.color.white));
			textView_five.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_five.setBackgroundColor(getResources().getColor(
					R.color.white));
			star="3";
			break;
		case R.id.four:
			textView_one.setTextColor(getResources().getColor(R.color.white));
			textView_one.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_two.setTextColor(getResources().getColor(R.color.white));
			textView_two.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_three.setTextColor(getResources().getColor(R.color.white));
			textView_three.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_four.setTextColor(getResources().getColor(R.color.white));
			textView_four.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_five.setTextColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_five.setBackgroundColor(getResources().getColor(
					R.color.white));
			star="4";
			break;
		case R.id.five:
			textView_one.setTextColor(getResources().getColor(R.color.white));
			textView_one.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_two.setTextColor(getResources().getColor(R.color.white));
			textView_two.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_three.setTextColor(getResources().getColor(R.color.white));
			textView_three.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_four.setTextColor(getResources().getColor(R.color.white));
			textView_four.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			textView_five.setTextColor(getResources().getColor(R.color.white));
			textView_five.setBackgroundColor(getResources().getColor(
					R.color.blue_radiobutton));
			star="5";
			break;

		default:
			break;
		}
		Log.i("===", star);
	}

	/**
	 * Sends the comment as query parameters of a GET request to PATH.Comment.
	 */
	public void httptijiao() {
		String content = "服务不错给个赞";
		// An empty box sends the default praise text instead of a blank comment.
		if (editText.getText().toString().length() > 0) {
			content = editText.getText().toString();
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("driverID",
				sp_order.getString("DriverID", ""));
		params.addQueryStringParameter("phoneNumber",
				sp_user.getString("PhoneNumber", ""));
		params.addQueryStringParameter("Content", content);
		params.addQueryStringParameter("Level", star);// 评价星级
		params.addQueryStringParameter("strKey", "");
		params.addQueryStringParameter("DepID", "");
		httpUtils.send(HttpRequest.HttpMethod.GET, PATH.Comment, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "网络错误，评价失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						FastJsonUtils<Login> fastJsonUtils = new FastJsonUtils<Login>();
						Login login = fastJsonUtils.getjsondata(
								catStringutil.catString(responseInfo.result),
								Login.class);
						// Only the success message text clears the data and closes the screen. Any
						// other message is shown as a toast and the order data is kept, so the
						// user can submit again.
						if (login.getRespMessage().equals("成功")) {
							clean();
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									login.getRespMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * Removes every key in "Order", including the pending-order fields that Order.getdisorder
	 * stores.
	 */
	private void clean() {
		SharedPreferences.Editor editor = sp_order.edit();
		editor.clear();
		editor.commit();

	}
	/**
	 * The back key also wipes the order data before the screen closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			clean();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
