/*
 * Tests the driver details screen opened with a GetDriverpoint extra. It shows the driver's name,
 * service count and the comments loaded from the server. Its order button leads to login when
 * logged out; when logged in, it starts Accrpt_Order for this driver and closes itself.
 */
package com.bellavan.project.daijia2.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.Comment;
import com.bellavan.project.daijia2.been.GetDriverpoint;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Driver details. */
public class Technician_DetailsTest extends AppTestBase {

	/**
	 * Builds driver 101 from JSON with fastjson, keys exactly as written. Accrpt_OrderTest also
	 * passes it as the extra for a new order.
	 */
	public static GetDriverpoint driver101() {
		return JSON.parseObject("{\"DriverID\":\"101\",\"Name\":\"张师傅\",\"DriveCount\":\"326\",\"NativePlace\":\"上海\","
				+ "\"DriverNumber\":\"SH1001\",\"PhoneNumbe\":\"13900000101\",\"Star\":\"5\",\"Driving\":\"12\",\"distance\":\"0.81\","
				+ "\"Photos\":\"http://api.service.example:5112/photos/101.png\"}", GetDriverpoint.class);
	}

	private Technician_Details open() {
		Intent intent = new Intent().putExtra("GetDriverpoint", driver101());
		return Robolectric.buildActivity(Technician_Details.class, intent).setup().get();
	}

	@Test
	public void showsTheDriverAndItsComments() {
		Technician_Details details = open();
		assertEquals("张师傅", ((TextView) details.findViewById(R.id.nearby_name)).getText().toString());
		// DriveCount 326 is shown as 服务326次.
		assertEquals("服务326次", ((TextView) details.findViewById(R.id.driver_detail_worknumber)).getText().toString());
		final ListView comments = (ListView) details.findViewById(R.id.listview_comment);
		// Comments come from the server, so the test waits until both have arrived.
		waitFor(() -> comments.getAdapter().getCount() == 2);
		assertEquals("准时到达", ((Comment) comments.getAdapter().getItem(0)).getContent());
	}

	@Test
	public void orderButtonAsksForLoginWhenLoggedOut() {
		// Without logIn, the order button starts Login_Activity.
		open().findViewById(R.id.ok_order).performClick();
		assertEquals(Login_Activity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void orderButtonCallsThisDriverWhenLoggedIn() {
		logIn("1001", "13800138000", "120.00");
		Technician_Details details = open();
		details.findViewById(R.id.ok_order).performClick();
		Intent order = nextStarted();
		assertEquals(Accrpt_Order.class.getName(), order.getComponent().getClassName());
		// The driver reaches Accrpt_Order as a Serializable extra under GetDriverpoint, keeping
		// DriverID 101.
		assertEquals("101", ((GetDriverpoint) order.getSerializableExtra("GetDriverpoint")).getDriverID());
		assertTrue(details.isFinishing());
	}
}
