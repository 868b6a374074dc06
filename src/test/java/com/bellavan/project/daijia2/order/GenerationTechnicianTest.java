/*
 * Tests booking a driver service. The screen loads the service types for the city saved under
 * "Individual" and shows the chosen type with its price in server_order. It then submits a booking
 * with the phone typed in phone_order. Phone numbers are checked before anything is sent. A
 * successful booking toasts and finishes, and the stored order is read back through getUserOrder.
 */
package com.bellavan.project.daijia2.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Book a driver service. */
public class GenerationTechnicianTest extends AppTestBase {

	private GenerationTechnician booking;

	@Before
	public void login() {
		logIn("1001", "13800138000", "120.00");
	}

	/**
	 * Opens the screen and waits for the service label, which stays empty until the service types
	 * have arrived.
	 */
	private void open() {
		booking = Robolectric.buildActivity(GenerationTechnician.class).setup().get();
		waitFor(() -> label().length() > 0);
	}

	private String label() {
		return ((TextView) booking.findViewById(R.id.server_order)).getText().toString();
	}

	/**
	 * Types the phone and submits through the activity's own click method.
	 */
	private void submit(String phone) {
		((TextView) booking.findViewById(R.id.phone_order)).setText(phone);
		booking.click(booking.findViewById(R.id.ok_order));
	}

	@Test
	public void chosenServiceIsBookedForTheSavedAddress() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("Individual", 0).edit()
				.putString("useraddress", "上海市黄浦区人民大道200号").putString("city", "上海市").commit();
		open();
		// The first service type is preselected. Its label is the name, a colon, the price and 元,
		// with a trailing space.
		assertEquals("酒后代驾: 39元 ", label());
		booking.click(booking.findViewById(R.id.lin1));
		// lin1 opens a PopupWindow whose content view is the service list. Picking position 1
		// selects 商务代驾 at 99 and dismisses the popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView services = (ListView) popup.getContentView();
		assertEquals(3, services.getAdapter().getCount());
		services.performItemClick(null, 1, 1);
		assertEquals("商务代驾: 99元 ", label());
		assertFalse(popup.isShowing());

		submit("13800138000");
		waitFor(booking::isFinishing);
		assertEquals("下单成功，客服将稍后联系您", ShadowToast.getTextOfLatestToast());
		String pending = call("getUserOrder?UserPhoneNumber=13800138000");
		// The pending order keeps the chosen service's price 99, its type name and OrderType 1.
		assertTrue(pending, pending.contains("\"Orderprice\":\"99\",\"OrderType\":\"1\""));
		assertTrue(pending, pending.contains("\"ServiceType\":\"商务代驾\""));
	}

	@Test
	public void serverFailureShowsItsMessage() {
		// No address is saved, so the server refuses the booking and its message is toasted while
		// the screen stays open.
		open();
		submit("13800138000");
		waitFor(() -> "请填写出发地址".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(booking.isFinishing());
	}

	@Test
	public void cityWithNoServicesBooksNothing() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("Individual", 0).edit()
				.putString("useraddress", "广州市天河区天河路208号").putString("city", "广州市").commit();
		booking = Robolectric.buildActivity(GenerationTechnician.class).setup().get();
		// before the service types arrive, and after an empty list arrived
		submit("13800138000");
		assertEquals("暂无服务类型", ShadowToast.getTextOfLatestToast());
		// Waiting a second gives the empty service list time to arrive. The label stays empty,
		// since there is no service to show.
		waitUntil(System.currentTimeMillis() + 1000);
		assertEquals("", label());
		ShadowToast.reset();
		submit("13800138000");
		assertEquals("暂无服务类型", ShadowToast.getTextOfLatestToast());
		// The server reports no unfinished order for the phone, so neither submission was sent.
		assertTrue(call("getUserOrder?UserPhoneNumber=13800138000").contains("没有未完成订单"));
	}

	@Test
	public void badPhoneNumbersToast() {
		// An empty phone gets one toast. A 9-digit number, or an 11-digit one starting with 12,
		// gets the format toast. ShadowToast.reset before each try means each check sees only that
		// try's toast.
		open();
		submit("");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		for (String phone : new String[] { "138001380", "12345678901" }) {
			ShadowToast.reset();
			submit(phone);
			assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		}
	}
}
