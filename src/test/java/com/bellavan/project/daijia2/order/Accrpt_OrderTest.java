/*
 * Tests the screen that follows a driver order, which has two entry modes. A GetDriverpoint extra
 * places a new order after a delay, while type=1 resumes the order saved in the "Order"
 * preferences. Tests move the order on with server.setOrderStatus and wait for what each status
 * brings: 3 a new label, 4 the serving label, 5 a rating dialog, 6 a toast and close. placedOrder
 * is public and static so other tests can set up a running order the same way.
 */
package com.bellavan.project.daijia2.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.GetDriverpoint;
import com.bellavan.project.daijia2.been.Order;
import com.bellavan.project.daijia2.been.Order_Info;
import com.bellavan.project.daijia2.more.PingJia;
import com.bellavan.project.daijia2.pay.Pay_Order;
import com.bellavan.project.daijia2.utils.FastJsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Call a driver and follow the order. */
public class Accrpt_OrderTest extends AppTestBase {

	/**
	 * Kept so a test can run the lifecycle through to destroy after using the screen.
	 */
	private ActivityController<Accrpt_Order> controller;
	private Accrpt_Order accept;

	private String text(int id) {
		return ((TextView) accept.findViewById(id)).getText().toString();
	}

	private static SharedPreferences order() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Order", 0);
	}

	/** An order placed on the server and saved under "Order", as a running order is. */
	public static String placedOrder() throws Exception {
		// Creates an order for driver 101 through the server API with an empty Address and start
		// point 121.48, 31.22, and takes the first respResult entry.
		Order_Info info = new FastJsonUtils<Order>().getjsondata(call("createUserOrder?driverID=101&phoneNumber=13800138000"
				+ "&Address=&Longitude=121.48&Latitude=31.22"), Order.class).getRespResult().get(0);
		// Saves the fields the order screens read back. star and times are fixed values, not taken
		// from the reply.
		order().edit().putString("static", "1").putString("OrderNumber", info.getOrderNumber())
				.putString("DriverID", info.getDriverID()).putString("DriverPhoneNumber", info.getDriverPhoneNumber())
				.putString("Name", info.getName()).putString("DriverNumber", info.getDriverNumber())
				.putString("DriverPhoto", info.getDriverPhoto()).putString("Latitude", info.getStartLatitude())
				.putString("Longitude", info.getStartLongitude()).putString("Orderprice", info.getOrderprice())
				.putString("star", "5").putString("times", "326").commit();
		return info.getOrderNumber();
	}

	/**
	 * Logs in, places an order and opens the screen in resume mode (type 1), then returns the
	 * order number so the test can change its status.
	 */
	private String resume() throws Exception {
		logIn("1001", "13800138000", "120.00");
		String number = placedOrder();
		controller = Robolectric.buildActivity(Accrpt_Order.class, new Intent().putExtra("type", 1)).setup();
		accept = controller.get();
		return number;
	}

	@Test
	public void newOrderIsSentAfterFiveSecondsSavedAndFollowed() {
		logIn("1001", "13800138000", "120.00");
		GetDriverpoint driver = Technician_DetailsTest.driver101();
		accept = Robolectric.buildActivity(Accrpt_Order.class, new Intent().putExtra("GetDriverpoint", driver)).setup().get();
		// The elapsed-time check allows 100 ms below the five-second delay: 4900 ms passes, 4800
		// ms fails.
		long start = System.currentTimeMillis();
		waitFor(() -> order().contains("OrderNumber"));
		assertTrue(System.currentTimeMillis() - start >= 4900);
		assertEquals("张师傅", text(R.id.name_text));
		assertEquals("SH1001", text(R.id.number_people));
		// The distance 0.81 comes from the driver101 record passed in the extra.
		assertEquals("司机接单，当前距离0.81公里", text(R.id.time_order));
		String number = order().getString("OrderNumber", "");
		assertEquals("1", order().getString("static", ""));
		assertEquals("13900000101", order().getString("DriverPhoneNumber", ""));
		assertEquals("2", order().getString("OrderType", ""));
		assertEquals("326", order().getString("times", ""));
		// with no fix saved the start point is the Shanghai fallback
		assertEquals("31.22", server.order(number).getString("StartLatitude"));

		// Status 3 changes the label to the on-the-way text once the screen picks it up.
		server.setOrderStatus(number, "3", "司机已接单");
		waitFor(() -> text(R.id.time_order).equals("司机已接单，正在赶来路上，请您稍等"));
	}

	@Test
	public void failedOrderRequestToastsAndCloses() {
		logIn("1001", "13800138000", "120.00");
		GetDriverpoint driver = Technician_DetailsTest.driver101();
		// Driver 999 is unknown, so creating the order fails. The screen toasts the server's
		// message, closes and saves nothing.
		driver.setDriverID("999");
		accept = Robolectric.buildActivity(Accrpt_Order.class, new Intent().putExtra("GetDriverpoint", driver)).setup().get();
		waitFor(accept::isFinishing);
		assertEquals("司机不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(order().contains("OrderNumber"));
	}

	@Test
	public void resumedOrderServesFinishesAndOpensTheRating() throws Exception {
		String number = resume();
		assertEquals("张师傅", text(R.id.name_text));
		// The call button dials 13900000101, the driver phone saved by placedOrder.
		accept.findViewById(R.id.call_telephone).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000101", call.getDataString());

		// Status 4 shows the serving text. Status 5 then raises a dialog whose positive button
		// opens PingJia and closes this screen.
		server.setOrderStatus(number, "4", "司机正在服务中");
		waitFor(() -> text(R.id.time_order).equals("司机正在服务中"));
		server.setOrderStatus(number, "5", "订单已完成");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(PingJia.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(accept.isFinishing());
	}

	@Test
	public void orderCancelledByTheDriverToastsClearsAndCloses() throws Exception {
		String number = resume();
		// Status 6 toasts the driver-cancel message, clears the saved order and closes the screen.
		server.setOrderStatus(number, "6", "司机取消了订单");
		waitFor(accept::isFinishing);
		assertEquals("司机取消了订单", ShadowToast.getTextOfLatestToast());
		assertFalse(order().contains("OrderNumber"));
	}

	@Test
	public void refreshKeepsOneLocationClientAndClosingStopsIt() throws Exception {
		resume();
		// After two refresh clicks, gpsListeners() must still report 1. Destroying the screen
		// after the break button must bring it to 0.
		accept.findViewById(R.id.button1).performClick();
		accept.findViewById(R.id.button1).performClick();
		assertEquals(1, gpsListeners());
		accept.findViewById(R.id.break_order).performClick();
		controller.pause().stop().destroy();
		assertEquals(0, gpsListeners());
	}

	@Test
	public void cancelAndPayButtonsOpenTheirScreens() throws Exception {
		String number = resume();
		// Cancel starts Quit_Order with the order number as the ordernumber extra, and pay starts
		// Pay_Order.
		accept.findViewById(R.id.quie_order).performClick();
		Intent quit = nextStarted();
		assertEquals(Quit_Order.class.getName(), quit.getComponent().getClassName());
		assertEquals(number, quit.getStringExtra("ordernumber"));
		accept.findViewById(R.id.pay_order).performClick();
		assertEquals(Pay_Order.class.getName(), nextStarted().getComponent().getClassName());
	}
}
