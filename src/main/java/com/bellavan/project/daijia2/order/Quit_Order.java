/*
 * Cancels the order named by the "ordernumber" intent extra and sends a reason with it. The reason
 * is either the typed text or, when the text is empty, the label of the checked radio button.
 * Typing clears the radio choice. On a server "成功", httpcancelorder clears the "Order" preferences
 * and closes the screen.
 */
package com.bellavan.project.daijia2.order;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class Quit_Order extends Activity {
private SharedPreferences sp_order;	
private RadioGroup group;
private RadioButton button;
private EditText editText;
/**
 * Both fields are set in click just before httpcancelorder reads them, so the request always uses
 * values taken at the moment of the press.
 */
private String text, ordernumber;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.quit_order);
	sp_order = getSharedPreferences("Order", MODE_PRIVATE);
	group = (RadioGroup) findViewById(R.id.qiutorder_radiogroup);
	editText = (EditText) findViewById(R.id.quitorder_edit);
	editText.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Every edit, including deleting text, clears the radio selection. Checking a radio
			// does not clear the text, and non-empty text takes precedence in click.
			group.clearCheck();
		}
	});
}

public void click(View view){
	ordernumber = getIntent().getStringExtra("ordernumber");
	text = editText.getText().toString();
	if(text.length()==0){
		if (group.getCheckedRadioButtonId()==-1) {
			Toast.makeText(getApplicationContext(), "请选择取消原因", Toast.LENGTH_SHORT).show();
		}else{
			// The child index is derived from the checked view ID rather than found by ID. For
			// example, with 4 buttons and checked ID 6, the index is (6-1)%4 = 1, the second
			// button.
			button = (RadioButton) group.getChildAt((group.getCheckedRadioButtonId()-1)%group.getChildCount());
			text = button.getText().toString();
			httpcancelorder();
		}
	}else{
		httpcancelorder();
	}
}

public void httpcancelorder(){
	HttpUtils utils = new HttpUtils();
	RequestParams params = new RequestParams();
	// ordernumber can be null if the extra was not supplied. strKey and sign are always sent
	// empty.
	params.addQueryStringParameter("OrderNumber", ordernumber);
	params.addQueryStringParameter("cancelReason", text);
	params.addQueryStringParameter("strKey", "");
	params.addQueryStringParameter("sign", "");
	
	utils.send(HttpRequest.HttpMethod.GET, PATH.cancelOrder, params,new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			Toast.makeText(getApplicationContext(), "网络出错，订单取消失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			Log.i("===", arg0.result);
			FastJsonUtils<Login> fastJsonUtils = new FastJsonUtils<Login>();
			Login login = fastJsonUtils.getjsondata(catStringutil.catString(arg0.result), Login.class);
			// Only a success clears the whole "Order" file; a refusal shows the server's message.
			if(login.getRespMessage().equals("成功")){
				SharedPreferences.Editor edit = sp_order.edit();
				edit.clear();
				edit.commit();
				Toast.makeText(getApplicationContext(), "订单已取消", Toast.LENGTH_SHORT).show();
				Quit_Order.this.finish();
			}else{
				Toast.makeText(getApplicationContext(), login.getRespMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	});
}

}
