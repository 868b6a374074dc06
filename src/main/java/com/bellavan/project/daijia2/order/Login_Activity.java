/*
 * Logs a user in with a phone number and a verification code. Requesting a code validates the
 * number and asks the server for one. When the server reports "成功", flag is set and a Timer counts
 * time down once per second, posting to handler, which shows the seconds on the send button and
 * resets the button at zero. The login button becomes clickable only when flag is set and the code
 * field holds more than three characters. A successful login writes the user's fields into the
 * "User" preferences and closes the screen.
 */
package com.bellavan.project.daijia2.order;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.Login;
import com.bellavan.project.daijia2.been.Login_Code;
import com.bellavan.project.daijia2.been.Login_Info;
import com.bellavan.project.daijia2.been.Login_text;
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

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录界面
 *
 */
public class Login_Activity extends Activity {
private EditText editText_phone, edt_verifycode;
private Button button_ok, button_sendmsg;
/**
 * Countdown seconds. The timer thread decrements it, and handler resets it to 60 once it reaches
 * 0.
 */
private int time = 60;
private Timer timer;
/**
 * Set true by the first successful code request and never set back to false in this class. It
 * gates enabling the login button in the code watcher.
 */
private boolean flag = false;
private SharedPreferences sp_user;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.login_activity);
	editText_phone = (EditText) findViewById(R.id.edt_phone);
	edt_verifycode = (EditText) findViewById(R.id.edt_verifycode);
	button_ok = (Button) findViewById(R.id.btn_login);
	button_sendmsg = (Button) findViewById(R.id.btn_get_verifycode);
	sp_user = getSharedPreferences("User", MODE_PRIVATE);
	edt_verifycode.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit of the code field. For example, once flag is true, typing a
			// fourth character enables the button and colours it #029cda, while deleting back to
			// three disables it and turns it white.
			if (flag && edt_verifycode.length()>3) {
				button_ok.setClickable(true);
				button_ok.setBackgroundColor(Color.parseColor("#029cda"));
			}else{
				button_ok.setClickable(false);
				button_ok.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}
	});
}

public void click(View view){
	switch(view.getId()){
	case R.id.btn_get_verifycode:
		if(editText_phone.getText().length()==0){
			Toast.makeText(Login_Activity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if(editText_phone.getText().length()==11){
			if(!PhoneNumberTest.isMobileNO(editText_phone.getText().toString())){
				Toast.makeText(Login_Activity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			}else{
				HttpUtils utils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("PhoneNumber", editText_phone.getText().toString());
				params.addQueryStringParameter("strKey", "");
				params.addQueryStringParameter("DepID", "");
				
				utils.send(HttpRequest.HttpMethod.GET, PATH.getregisterCode, params,new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						FastJsonUtils<Login_Code> fastJsonUtils = new FastJsonUtils<Login_Code>();
						Login_Code code = fastJsonUtils.getjsondata(catStringutil.catString(arg0.result), Login_Code.class);
						Log.i("===", code.toString());
						if(code.getRespMessage().equals("成功")){
							flag = true;
							// Sending stays disabled until handler re-enables it at the end of the
							// countdown.
							button_sendmsg.setClickable(false);
							timer =new Timer();
							// With delay 0 and period 1000 ms, the first tick runs at once, so the
							// label shows 59秒 immediately. run executes on the Timer thread, which
							// is why it only posts messages and leaves view updates to handler.
							timer.schedule(new TimerTask() {

								@Override
								public void run() {
									time--;
									handler.sendEmptyMessage(1);
									// On the 60th tick time becomes 0, so both message 1 (showing
									// "0秒") and message 2 (resetting the button) are sent, in that
									// order.
									if(time==0){
										handler.sendEmptyMessage(2);
									}
								}
							}, 0, 1000);
						}else{
							Toast.makeText(getApplicationContext(), code.getRespMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}else{
			Toast.makeText(Login_Activity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		}
		break;
	case R.id.btn_login:
		// Disabled while the request runs. A network failure enables it again; after a refusal
		// only the next edit of the code field can.
		button_ok.setClickable(false);
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("PhoneNumber", editText_phone.getText().toString());
		params.addQueryStringParameter("CheckCode", edt_verifycode.getText().toString());
		params.addQueryStringParameter("strKey", "");
		params.addQueryStringParameter("DepID", "");
		
		utils.send(HttpRequest.HttpMethod.GET, PATH.UserLogin, params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
				button_ok.setClickable(true);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("===", arg0.result);
				FastJsonUtils<Login> fastJsonUtils = new FastJsonUtils<Login>();
				Login code = fastJsonUtils.getjsondata(catStringutil.catString(arg0.result), Login.class);
				// On success the same processed body is parsed a second time as Login_text, and
				// the user data is taken from the first element of RespResult.
				if(code.getRespMessage().equals("成功")){
					FastJsonUtils<Login_text> fastJsonUtils2 = new FastJsonUtils<Login_text>();
					Login_text login_text = fastJsonUtils2.getjsondata(catStringutil.catString(arg0.result), Login_text.class);
					Login_Info info = login_text.getRespResult().get(0);
					SharedPreferences.Editor edit = sp_user.edit();
					// These keys are shared with other screens; GenerationTechnician reads
					// "PhoneNumber" from this same "User" file.
					edit.putString("UserID", info.getUserID());
					edit.putString("PhoneNumber", info.getPhoneNumber());
					edit.putString("TypeName", info.getTypeName());
					edit.putString("UserName", info.getUserName());
					edit.putString("UserSex", info.getUserSex());
					edit.putString("Balance", info.getBalance());
					// commit writes synchronously, so the values are stored before finish returns
					// control to the previous screen.
					edit.commit();
					Login_Activity.this.finish();
				}else{
					Toast.makeText(getApplicationContext(), code.getRespMessage(), Toast.LENGTH_SHORT).show();
				}
			
			}
		});
		
		break;
	}
}

/**
 * Created in a field initializer as the activity is constructed, so messages are handled on the
 * main thread. what 1 refreshes the countdown label; any other value cancels the timer, restores
 * time to 60 and re-enables the send button.
 */
private Handler handler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
		if(msg.what==1 ){
			button_sendmsg.setText(time +"秒");
		}else{
			timer.cancel();
			time = 60;
			button_sendmsg.setClickable(true);
			button_sendmsg.setText(R.string.get_verifycode);
		}
	}
};

}
