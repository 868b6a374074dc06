/*
 * Feedback screen where the send view submits the typed suggestion with a GET request, along with
 * the phone number saved under "User". The screen closes only when the server reports success;
 * otherwise a toast is shown and the text stays in place for another try.
 */
package com.bellavan.project.daijia2.more;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.Login;
import com.bellavan.project.daijia2.utils.FastJsonUtils;
import com.bellavan.project.daijia2.utils.PATH;
import com.bellavan.project.daijia2.utils.catStringutil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class feed_back extends Activity
{
	private String suggestion;
	private EditText editText;
	private SharedPreferences sp_user;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		sp_user = getSharedPreferences("User", MODE_PRIVATE);
		
		editText=(EditText)findViewById(R.id.edt_suggestion);
	}
	
	public void click(View v)
	{
		// The text is read before the switch, so it is captured for every tap, including back.
		suggestion=editText.getText().toString();
		switch (v.getId())
		{
		/**返回*/
		case R.id.break_order:
			finish();
			break;
			/**发送*/
		case R.id.feed:
			// An empty suggestion is stopped here with a prompt and no request is made, though
			// whitespace-only text still gets sent.
			if (suggestion.length()==0)
			{
				Toast.makeText(getApplicationContext(), "请输入建议", Toast.LENGTH_SHORT).show();
			}else {
				http_suggest(suggestion);
			}
			break;
		default:
			break;
		}
	}

	private void http_suggest(String suggestion2)
	{
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("OpinionContent", suggestion2);
		// The phone number falls back to an empty string when no user data is saved.
		params.addQueryStringParameter("PhoneNumber", sp_user.getString("PhoneNumber", ""));
		params.addQueryStringParameter("strKey", "");
		params.addQueryStringParameter("DepID", "");

		httpUtils.send(HttpRequest.HttpMethod.GET,PATH.addOpinion, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(getApplicationContext(), "网络出错", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{
				Log.i("===", arg0.result);
				FastJsonUtils<Login> fastjsondata=new FastJsonUtils<Login>();
				Login loginInfo=fastjsondata.getjsondata(catStringutil.catString(arg0.result), Login.class);
				// Success is detected only by an exact match on the message 成功; any other message
				// counts as a failure.
				if (loginInfo.getRespMessage().equals("成功"))
				{
					Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
					finish();
				}else {
					Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
}
