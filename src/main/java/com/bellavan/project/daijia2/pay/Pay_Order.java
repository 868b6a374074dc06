/*
 * Payment screen for the current order. It shows the price saved under Orderprice in the Order
 * preferences with a 元 suffix. Its click handler either closes the screen, or marks the result as
 * an order payment in the static preferences, sends a WeChat pay request and closes.
 */
package com.bellavan.project.daijia2.pay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellavan.project.daijia2.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付订单：显示订单金额，通过微信支付。支付结果由 WXPayEntryActivity 显示。
 */
public class Pay_Order extends Activity {

	private static final String APP_ID = "YOUR_WX_APP_ID";
	private SharedPreferences sp_order;
	private TextView textView_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_order);
		sp_order = getSharedPreferences("Order", MODE_PRIVATE);
		textView_price = (TextView) findViewById(R.id.price_pay);
		// A missing Orderprice shows as 元 alone.
		textView_price.setText(sp_order.getString("Orderprice", "") + "元");
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.break_order:
			finish();
			break;
		case R.id.wxpay_pay:
			// "2" tells WXPayEntryActivity that the result is for an order payment, "1" for a
			// recharge.
			SharedPreferences.Editor editor = getSharedPreferences("static", MODE_PRIVATE).edit();
			editor.putString("static", "2");
			// commit writes synchronously, so the flag is stored before the pay request is sent.
			editor.commit();
			IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
			PayReq req = new PayReq();
			req.appId = APP_ID;
			api.sendReq(req);
			finish();
			break;
		}
	}
}
