/*
 * Checks the WeChat pay flow. After Accrpt_OrderTest.placedOrder(), the pay screen shows the
 * price. A tap on WeChat pay stores "2" under "static" in the "static" preferences, finishes the
 * screen and starts WXPayEntryActivity, whose cancelled result closes it with a toast. The second
 * test sets that preference itself and feeds result codes straight to WXPayEntryActivity, checking
 * the pay ("2") or recharge ("1") toast for each.
 */
package com.bellavan.project.daijia2.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.more.PingJia;
import com.bellavan.project.daijia2.order.Accrpt_OrderTest;
import com.bellavan.project.daijia2.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pay for the order. */
public class Pay_OrderTest extends AppTestBase {

	/**
	 * Takes WXPayEntryActivity through create, start and resume with the given intent, so the
	 * asserts see its state after it has handled that intent.
	 */
	private static WXPayEntryActivity result(Intent intent) {
		return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
	}

	@Test
	public void payShowsThePriceAndComesBackUnpaid() throws Exception {
		Accrpt_OrderTest.placedOrder();
		Pay_Order pay = Robolectric.buildActivity(Pay_Order.class).setup().get();
		assertEquals("39元", ((TextView) pay.findViewById(R.id.price_pay)).getText().toString());
		pay.findViewById(R.id.wxpay_pay).performClick();
		assertEquals("2", pay.getSharedPreferences("static", 0).getString("static", ""));
		assertTrue(pay.isFinishing());
		Intent answer = nextStarted();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// WXAPIFactory's sendReq put errCode -2, the cancelled case, on this intent.
		assertTrue(result(answer).isFinishing());
		assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultCodesGiveThePayAndRechargeMessages() {
		String[][] cases = { { "2", "0", "支付成功" }, { "2", "-1", "支付失败，参数错误" },
				{ "1", "0", "充值成功" }, { "1", "-1", "充值失败，参数错误" }, { "1", "-2", "已取消充值" } };
		for (String[] c : cases) {
			// commit() writes at once, so the activity built next reads this row's mode.
			RuntimeEnvironment.getApplication().getSharedPreferences("static", 0).edit().putString("static", c[0]).commit();
			assertTrue(result(new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, Integer.parseInt(c[1]))).isFinishing());
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// paid: the driver is rated next
		assertEquals(PingJia.class.getName(), nextStarted().getComponent().getClassName());
	}
}
