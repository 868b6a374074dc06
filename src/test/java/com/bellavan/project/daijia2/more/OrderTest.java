/*
 * Tests the my-orders screen: the history list, the pending-order block lin1 that resumes the
 * running order, and deletion by long press. Orders are created on the server through
 * Accrpt_OrderTest.placedOrder. Once the screen has loaded, the test checks both the list and what
 * the screen wrote to the "Order" preferences.
 */
package com.bellavan.project.daijia2.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.order.Accrpt_Order;
import com.bellavan.project.daijia2.order.Accrpt_OrderTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My orders. */
public class OrderTest extends AppTestBase {

	private Order orders;

	/**
	 * Every test here starts logged in as user 1001 with phone 13800138000.
	 */
	@Before
	public void login() {
		logIn("1001", "13800138000", "120.00");
	}

	private void open() {
		orders = Robolectric.buildActivity(Order.class).setup().get();
	}

	@Test
	public void pendingOrderResumesAndHistoryRowsDelete() throws Exception {
		String older = Accrpt_OrderTest.placedOrder();
		// Marking the first order finished makes it history, while the second stays pending.
		// Clearing the "Order" preferences then means the screen itself must restore the pending
		// order's number and static=1 from the server.
		server.setOrderStatus(older, "5", "订单已完成");
		String pending = Accrpt_OrderTest.placedOrder();
		order().edit().clear().commit();
		open();
		final ListView list = (ListView) orders.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 2 && orders.findViewById(R.id.lin1).getVisibility() == View.VISIBLE);
		assertEquals(pending, ((TextView) orders.findViewById(R.id.ordernum)).getText().toString());
		assertEquals(pending, order().getString("OrderNumber", ""));
		assertEquals("1", order().getString("static", ""));

		// A long press on row 1, the older finished order, followed by confirming the dialog,
		// removes the row and deletes that order on the server.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertNull(server.order(older));

		assertTrue(orders.findViewById(R.id.lin1).isClickable());
		// The pending block resumes Accrpt_Order with type 1, the same extra Accrpt_OrderTest uses
		// to follow a saved order.
		orders.click(orders.findViewById(R.id.lin1));
		Intent resume = nextStarted();
		assertEquals(Accrpt_Order.class.getName(), resume.getComponent().getClassName());
		assertEquals(1, resume.getIntExtra("type", 0));
	}

	@Test
	public void noOrdersHidesBothBlocks() {
		// With no orders, the list becomes GONE once the reply arrives, and the pending block is
		// GONE too.
		open();
		waitFor(() -> orders.findViewById(R.id.listview).getVisibility() == View.GONE);
		assertEquals(View.GONE, orders.findViewById(R.id.lin1).getVisibility());
	}

	private static SharedPreferences order() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Order", 0);
	}
}
