/*
 * Tests the rating screen for the order saved by placedOrder. The screen shows the driver's name
 * and service count, lets one level tile be picked, and sends a comment. Success finishes the
 * screen and removes the saved order number; failure toasts the server's message and keeps it.
 * Results are checked on the server through call with getComment and getDriverpoint queries.
 */
package com.bellavan.project.daijia2.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.order.Accrpt_OrderTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rate the driver. */
public class PingJiaTest extends AppTestBase {

	/**
	 * ARGB tile colours: a highlighted tile has white text on blue, an unhighlighted tile blue
	 * text on white.
	 */
	private static final int BLUE = 0xFF029CDA, WHITE = 0xFFFFFFFF;
	private PingJia pingJia;

	/**
	 * Each test starts logged in with a running order saved, so the screen reads the driver's
	 * details from the "Order" preferences.
	 */
	@Before
	public void open() throws Exception {
		logIn("1001", "13800138000", "120.00");
		Accrpt_OrderTest.placedOrder();
		pingJia = Robolectric.buildActivity(PingJia.class).setup().get();
	}

	private static SharedPreferences order() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Order", 0);
	}

	/**
	 * Asserts the text colour and the background colour of one tile. The background must be a
	 * ColorDrawable, or the cast fails.
	 */
	private void tile(int id, int text, int background) {
		TextView tile = (TextView) pingJia.findViewById(id);
		assertEquals(text, tile.getCurrentTextColor());
		assertEquals(background, ((ColorDrawable) tile.getBackground()).getColor());
	}

	@Test
	public void defaultCommentWithTheChosenLevelIsSentAndCounts() throws Exception {
		assertEquals("张师傅", ((TextView) pingJia.findViewById(R.id.name)).getText().toString());
		assertEquals("服务326次", ((TextView) pingJia.findViewById(R.id.times)).getText().toString());
		// Tile one is clicked twice, which also covers a repeated click on the same tile. The text
		// field is left empty, so level 1 is sent with the default comment.
		pingJia.click(pingJia.findViewById(R.id.one));
		pingJia.click(pingJia.findViewById(R.id.one));
		pingJia.click(pingJia.findViewById(R.id.ok_order));
		waitFor(pingJia::isFinishing);
		assertFalse(order().contains("OrderNumber"));
		// The new comment is the first entry for driver 101. In the star check below, (5 + 4 + 1)
		// / 3 = 3.33 rounds to 3.
		assertTrue(call("getComment?driverID=101").startsWith("[{\"DriverID\":\"101\",\"PhoneNumber\":\"13800138000\",\"Content\":\"服务不错给个赞\",\"Level\":\"1\""));
		// levels 5, 4 and 1: the star is the rounded average
		assertTrue(call("getDriverpoint?longitude=121.48&latitude=31.22&pageIndex=0&pageSize=1").contains("\"Star\":\"3\""));
	}

	@Test
	public void tileHighlightsUpToItselfAndSetsTheLevel() throws Exception {
		// Clicking tile three highlights tiles one to three and leaves four unhighlighted. The
		// typed text is then sent in place of the default comment.
		pingJia.click(pingJia.findViewById(R.id.three));
		tile(R.id.one, WHITE, BLUE);
		tile(R.id.three, WHITE, BLUE);
		tile(R.id.four, BLUE, WHITE);
		((EditText) pingJia.findViewById(R.id.pingjia_edit)).setText("很好");
		pingJia.click(pingJia.findViewById(R.id.ok_order));
		waitFor(pingJia::isFinishing);
		assertTrue(call("getComment?driverID=101").contains("\"Content\":\"很好\",\"Level\":\"3\""));
	}

	@Test
	public void failureShowsTheMessageAndStays() {
		// Driver 999 is unknown to the server, so sending fails with its message, and the screen
		// and the saved order both stay.
		order().edit().putString("DriverID", "999").commit();
		pingJia.click(pingJia.findViewById(R.id.ok_order));
		waitFor(() -> "司机不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pingJia.isFinishing());
		assertTrue(order().contains("OrderNumber"));
	}

	@Test
	public void returnButtonAndBackKeyClearTheOrderAndLeave() throws Exception {
		// Both the return button and the back key finish the screen and drop the saved order. A
		// second order is placed so that the back-key path starts from the same state.
		pingJia.click(pingJia.findViewById(R.id.back_index));
		assertTrue(pingJia.isFinishing());
		assertFalse(order().contains("OrderNumber"));

		Accrpt_OrderTest.placedOrder();
		PingJia again = Robolectric.buildActivity(PingJia.class).setup().get();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		assertFalse(order().contains("OrderNumber"));
	}
}
