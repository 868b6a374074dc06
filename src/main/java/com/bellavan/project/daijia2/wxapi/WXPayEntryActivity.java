package com.bellavan.project.daijia2.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.more.PingJia;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat payment results and reports them to the user. onCreate loads the "static"
 * preference, which decides whether a result belongs to a recharge ("1", also the default) or an
 * order payment ("2"), creates the WeChat API and passes it the launching intent. onNewIntent does
 * the same for later intents, so onResp is reached either way. onResp acts only on responses of
 * type 5, showing a toast chosen by errCode and closing the screen; a successful payment also
 * opens PingJia.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    private AlertDialog alertDialog;
    private SharedPreferences sp_sta;
    private String sta;
    private AlertDialog alertDialog1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		sp_sta = getSharedPreferences("static", MODE_PRIVATE);
		// sta is read only once, at creation, so a preference change made afterwards is not seen
		// by responses delivered through onNewIntent.
		sta = sp_sta.getString("static", "1");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	/**
	 * Requests from WeChat are ignored; only responses lead to any action.
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		if (resp.getType() == 5) { // 微信支付结果
			Log.i("===", sta);
			if (sta.equals("1")) { // 充值
				if (resp.errCode == -1) {
					Toast.makeText(getApplicationContext(), "充值失败，参数错误", Toast.LENGTH_SHORT).show();
					finish();
				}else if (resp.errCode == -2) {
					Toast.makeText(getApplicationContext(), "已取消充值", Toast.LENGTH_SHORT).show();
					finish();
				}else if (resp.errCode == 0) {
					Toast.makeText(getApplicationContext(), "充值成功", Toast.LENGTH_SHORT).show();
					finish();
				}
				
			}else if (sta.equals("2")) { // 支付
				if (resp.errCode == -1) {
					Toast.makeText(getApplicationContext(), "支付失败，参数错误", Toast.LENGTH_SHORT).show();
					finish();
				}else if (resp.errCode == -2) {
					Toast.makeText(getApplicationContext(), "已取消支付", Toast.LENGTH_SHORT).show();
					finish();
				}else if (resp.errCode == 0) {
					Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent= new Intent(WXPayEntryActivity.this, PingJia.class);
					startActivity(intent);
					finish();
				}
			}	
		}
	}
}
