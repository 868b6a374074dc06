/*
 * Robolectric tests for the secondary screens: personal details with logout, feedback, per-city
 * prices and settings. Each test sets its login state with logIn, or leaves it out. It then reads
 * results from view texts, ShadowToast, the opinions the server stored, or the intents taken by
 * nextStarted. Replies that arrive later are awaited with waitFor before asserting.
 */
package com.bellavan.project.daijia2.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.MainActivity;
import com.bellavan.project.daijia2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Personal details, feedback, prices and settings. */
public class MoreScreensTest extends AppTestBase {

	/**
	 * Reads a TextView's text by id. It throws ClassCastException if the id belongs to another
	 * view type, and NullPointerException if no such view exists.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void quitLogsOutAndTheSideMenuShowsTheLoginPrompt() {
		logIn("1001", "13800138000", "120.00");
		Personal_Details details = Robolectric.buildActivity(Personal_Details.class).setup().get();
		assertEquals("13800138000", text(details, R.id.phone));
		// Quit must both finish the screen and remove UserID from the "User" preferences. A
		// MainActivity built afterwards then shows the phone-login prompt in its menu.
		details.findViewById(R.id.quit_button).performClick();
		assertTrue(details.isFinishing());
		assertFalse(details.getSharedPreferences("User", 0).contains("UserID"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("手机号登陆", text(main, R.id.menu_account_name));
	}

	/**
	 * Opens the feedback screen, types the suggestion and submits through the activity's own click
	 * method. The activity is returned so callers can wait for it to finish.
	 */
	private feed_back feedback(String suggestion) {
		feed_back feed = Robolectric.buildActivity(feed_back.class).setup().get();
		((EditText) feed.findViewById(R.id.edt_suggestion)).setText(suggestion);
		feed.click(feed.findViewById(R.id.feed));
		return feed;
	}

	@Test
	public void feedbackIsStoredWithTheUsersPhone() {
		logIn("1001", "13800138000", "120.00");
		feed_back feed = feedback("希望增加夜间优惠");
		waitFor(feed::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The one opinion stored in this test carries the logged-in phone and the typed text.
		assertEquals("13800138000", server.opinions().get(0).getString("PhoneNumber"));
		assertEquals("希望增加夜间优惠", server.opinions().get(0).getString("OpinionContent"));
	}

	@Test
	public void emptyOrRefusedFeedbackToasts() {
		// An empty suggestion is rejected on the spot with a toast. The second suggestion is sent
		// without logIn, so the server refuses it: the screen stays open and nothing is stored.
		feedback("");
		assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
		feed_back feed = feedback("不登录也想提建议");
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feed.isFinishing());
		assertTrue(server.opinions().isEmpty());
	}

	@Test
	public void pricesForTheSavedCityWithNotesFromTheThird() {
		PriceActivity prices = Robolectric.buildActivity(PriceActivity.class).setup().get();
		// Prices load later, and a non-empty city label marks that the reply was applied. With no
		// city saved, the screen shows 上海 with base price 39 and three price rows.
		waitFor(() -> text(prices, R.id.text_city).length() > 0);
		assertEquals("上海", text(prices, R.id.text_city));
		assertEquals("39", text(prices, R.id.text_price));
		assertEquals(3, ((ListView) prices.findViewById(R.id.listview_price)).getAdapter().getCount());
		assertEquals("超出10公里每5公里加收20元；等候超出10分钟后每10分钟加收20元。", text(prices, R.id.text_talk));

		// commit writes synchronously, so the next screen reads 北京市. The label drops the trailing
		// 市 and shows 北京, and the notes text changes with the city.
		RuntimeEnvironment.getApplication().getSharedPreferences("Individual", 0).edit().putString("city", "北京市").commit();
		PriceActivity beijing = Robolectric.buildActivity(PriceActivity.class).setup().get();
		waitFor(() -> text(beijing, R.id.text_city).length() > 0);
		assertEquals("北京", text(beijing, R.id.text_city));
		assertEquals("超出10公里每5公里加收20元。", text(beijing, R.id.text_talk));
	}

	@Test
	public void cityWithNoPricesShowsOnlyItsName() {
		// A city with no price rows still gets its label (广州市 shown as 广州) but an empty list.
		RuntimeEnvironment.getApplication().getSharedPreferences("Individual", 0).edit().putString("city", "广州市").commit();
		PriceActivity prices = Robolectric.buildActivity(PriceActivity.class).setup().get();
		waitFor(() -> text(prices, R.id.text_city).length() > 0);
		assertEquals("广州", text(prices, R.id.text_city));
		assertEquals(0, ((ListView) prices.findViewById(R.id.listview_price)).getAdapter().getCount());
	}

	@Test
	public void settingsOpenTheirScreensAndCallTheHotline() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// screens and ids are parallel arrays. Clicking the i-th layout must start the i-th
		// activity, and that activity's break_order button finishes it.
		Class<?>[] screens = { Share_App.class, Xieyi_Activity.class, About_Activity.class };
		int[] ids = { R.id.layout_inviteperson, R.id.layout_protocol, R.id.layout_about_us };
		for (int i = 0; i < ids.length; i++) {
			setting.findViewById(ids[i]).performClick();
			Intent intent = nextStarted();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			screen.findViewById(R.id.break_order).performClick();
			assertTrue(screen.isFinishing());
		}
		// The hotline row starts an ACTION_CALL intent with a tel: URI instead of opening a
		// screen.
		setting.findViewById(R.id.layout_hotline).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		setting.findViewById(R.id.break_order).performClick();
		assertTrue(setting.isFinishing());
	}
}
