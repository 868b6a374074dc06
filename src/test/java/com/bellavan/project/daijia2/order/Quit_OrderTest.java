/*
 * Tests cancelling a running order with a chosen or typed reason. Each test places an order
 * through placedOrder and opens Quit_Order with its number. The submit goes through the activity's
 * click method on the radio group view. Results are read from the server's order status, which is
 * 6 once cancelled, and from the "Order" preferences.
 */
package com.bellavan.project.daijia2.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

/** Cancel an order. */
public class Quit_OrderTest extends AppTestBase {

	private Quit_Order quit;
	private String number;

	private void open() throws Exception {
		number = Accrpt_OrderTest.placedOrder();
		// view ids are generated from 1 in a new app process
		((AtomicInteger) ReflectionHelpers.getStaticField(View.class, "sNextGeneratedId")).set(1);
		quit = Robolectric.buildActivity(Quit_Order.class, new Intent().putExtra("ordernumber", number)).setup().get();
	}

	/**
	 * Submits and expects success: the screen finishes, the server marks the order 6, and the
	 * saved order number is removed.
	 */
	private void cancel() {
		quit.click(quit.findViewById(R.id.qiutorder_radiogroup));
		waitFor(quit::isFinishing);
		assertEquals("6", server.order(number).getString("Orderstatus"));
		assertFalse(quit.getSharedPreferences("Order", 0).contains("OrderNumber"));
	}

	@Test
	public void chosenReasonCancelsTheOrder() throws Exception {
		open();
		RadioGroup group = (RadioGroup) quit.findViewById(R.id.qiutorder_radiogroup);
		// Checks the second radio button by its id. Its reason then appears in the order status
		// message.
		group.check(group.getChildAt(1).getId());
		cancel();
		// The regex keeps only the quoted respResult value of the status reply.
		assertEquals("订单已取消：不需要了", call("getOrderStatus?orderNumber=" + number + "&userID=1001")
				.replaceAll(".*\"respResult\":\"([^\"]*)\".*", "$1"));
	}

	@Test
	public void typedReasonCancelsTheOrder() throws Exception {
		open();
		((EditText) quit.findViewById(R.id.quitorder_edit)).setText("临时有事");
		cancel();
		assertTrue(call("getOrderStatus?orderNumber=" + number + "&userID=1001").contains("临时有事"));
	}

	@Test
	public void refusedCancellationKeepsTheOrder() throws Exception {
		open();
		// The order is finished before submitting, so the server refuses the cancel. The toast
		// shows its message and the saved number is kept.
		server.setOrderStatus(number, "5", "订单已完成");
		((EditText) quit.findViewById(R.id.quitorder_edit)).setText("临时有事");
		quit.click(quit.findViewById(R.id.qiutorder_radiogroup));
		waitFor(() -> "订单不存在或已结束".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(quit.isFinishing());
		assertEquals(number, quit.getSharedPreferences("Order", 0).getString("OrderNumber", ""));
	}

	@Test
	public void noReasonToastsAndSendsNothing() throws Exception {
		open();
		// With neither a radio button nor text chosen, a toast appears at once and the status
		// stays 1.
		quit.click(quit.findViewById(R.id.qiutorder_radiogroup));
		assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.order(number).getString("Orderstatus"));
	}
}
