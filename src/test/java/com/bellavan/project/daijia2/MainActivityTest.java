/*
 * Robolectric tests of MainActivity. They start the screen, seed the User, Individual and Order
 * preferences, and feed GPS fixes through AppTestBase, then wait on the main looper for the
 * server's replies before checking markers, list visibility, saved preferences, toasts, dialogs
 * and the activities it starts. start sets the shared main field that click uses, so each test
 * that clicks either starts the screen first or assigns main itself. Preferences written before
 * start are what the screen reads on its first load; for example, a saved point of 0, 0 yields no
 * drivers.
 */
package com.bellavan.project.daijia2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.bellavan.project.daijia2.been.GetDriverpoint;
import com.bellavan.project.daijia2.fragment.List_Fragment;
import com.bellavan.project.daijia2.fragment.Map_Fragment_index;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Map, list, main screen controls and side menu. */
@Config(shadows = FixedGeocoder.class)
public class MainActivityTest extends AppTestBase {

	private MainActivity main;

	private MainActivity start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		return main;
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Idles the main looper after the click, so work the handler posted has run before the
		// next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The driver markers on the map: every child but the location dot. */
	private int markers(MapView map) {
		// Example: a map holding the location dot and four marker groups gives 4.
		int n = 0;
		for (int i = 0; i < map.getChildCount(); i++) {
			n += map.getChildAt(i) instanceof ViewGroup ? 1 : 0;
		}
		return n;
	}

	private View firstMarker(MapView map) {
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i) instanceof ViewGroup) {
				return map.getChildAt(i);
			}
		}
		// Null when no marker is on the map.
		return null;
	}

	@Test
	public void mapSavesTheFixShowsNearbyDriversAndOpensATappedOne() {
		start();
		feedFix(31.2304, 121.4737);
		final MapView map = (MapView) main.findViewById(R.id.map_index);
		// Four markers means the drivers near the fix have been drawn; waitFor fails after 20 s
		// otherwise.
		waitFor(() -> markers(map) == 4);
		SharedPreferences sp = prefs("Individual");
		// The coordinates are saved as text exactly as fed, and the address and city come from
		// FixedGeocoder whatever the point.
		assertEquals("31.2304", sp.getString("Latitude", ""));
		assertEquals("121.4737", sp.getString("Longitude", ""));
		assertEquals(FixedGeocoder.ADDRESS, sp.getString("useraddress", ""));
		assertEquals("上海市", sp.getString("city", ""));

		// Tapping the first marker opens Technician_Details with that marker's driver, 102, as the
		// serialized extra.
		firstMarker(map).performClick();
		Intent details = nextStarted();
		assertEquals("com.bellavan.project.daijia2.order.Technician_Details", details.getComponent().getClassName());
		assertEquals("102", ((GetDriverpoint) details.getSerializableExtra("GetDriverpoint")).getDriverID());
	}

	@Test
	public void recentreWithoutAFixUsesTheShanghaiFallbackAndReloads() {
		start();
		final MapView map = (MapView) main.findViewById(R.id.map_index);
		// With no fix fed, re-centring falls back to 31.22, 121.48, checked to within 1e-9.
		click(R.id.button1);
		assertEquals(31.22, map.getMap().getMapStatus().target.latitude, 1e-9);
		assertEquals(121.48, map.getMap().getMapStatus().target.longitude, 1e-9);
		waitFor(() -> markers(map) == 4);
		final View before = firstMarker(map);
		click(R.id.button1);
		// A second re-centre must replace the marker views with new ones, still four of them.
		waitFor(() -> firstMarker(map) != before && markers(map) == 4);
		// Re-centring twice must not add GPS listeners; exactly one stays registered.
		assertEquals(1, gpsListeners());
	}

	@Test
	public void mapShownAgainAfterItWasDestroyedDrawsOnItsNewView() {
		// Hosts the map fragment in a plain FragmentActivity, so the test controls when it is
		// added and removed.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
		Fragment map = Map_Fragment_index.newInstance();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commit();
		// Each commit is asynchronous, so the looper is idled after every transaction.
		shadowOf(Looper.getMainLooper()).idle();
		// Removing the fragment destroys its view. A new instance is then added, and the fix must
		// draw four markers on the view now in the layout.
		host.getSupportFragmentManager().beginTransaction().remove(map).commit();
		shadowOf(Looper.getMainLooper()).idle();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, Map_Fragment_index.newInstance()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		feedFix(31.2304, 121.4737);
		final MapView view = (MapView) host.findViewById(R.id.map_index);
		waitFor(() -> markers(view) == 4);
	}

	@Test
	public void driversArrivingAfterTheScreenClosedAreDropped() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
		main = controller.get();
		// The request starts before the screen is destroyed, so its reply arrives afterwards.
		main.findViewById(R.id.button1).performClick();
		controller.pause().stop().destroy();
		// No assertion follows: the test passes if letting the late reply run for a second throws
		// nothing.
		waitUntil(System.currentTimeMillis() + 1000);
	}

	@Test
	public void listShowsDriversAndOpensTheFirstRow() {
		start();
		// The toggle shows the list fragment and hides the map fragment; pressing it again at the
		// end brings the map back.
		click(R.id.change_fragment_main);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.list_fragment_index).isVisible());
		assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.map_fragment_index).isVisible());
		final ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_fragment)).getRefreshableView();
		// Waits for the adapter to exist and report more than four items before checking that the
		// list is visible.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
		assertEquals(View.VISIBLE, main.findViewById(R.id.list_fragment).getVisibility());

		// Item position 1 is the one that opens driver 101.
		list.performItemClick(null, 1, 1);
		GetDriverpoint first = (GetDriverpoint) nextStarted().getSerializableExtra("GetDriverpoint");
		assertEquals("101", first.getDriverID());

		click(R.id.change_fragment_main);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.map_fragment_index).isVisible());
	}

	@Test
	public void listWithNoDriverInRangeShowsTheEmptyViewRetriesAndCallsTheHotline() {
		// A saved point of 0, 0 is set before start, so the first list load finds no driver and
		// the empty view replaces the list.
		prefs("Individual").edit().putString("Latitude", "0").putString("Longitude", "0").commit();
		start();
		waitFor(() -> main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.list_fragment).getVisibility());

		// The empty view's button dials the hotline directly with ACTION_CALL.
		click(R.id.confirmOrderInfo_btn_confirm);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		// the retry after 5 s reads the saved point again
		prefs("Individual").edit().putString("Latitude", "31.2304").putString("Longitude", "121.4737").commit();
		// A retry shows the list and hides the empty view only after the saved point has been
		// changed.
		waitFor(() -> main.findViewById(R.id.list_fragment).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
	}

	@Test
	public void listRetriesStopWhenTheScreenPauses() {
		prefs("Individual").edit().putString("Latitude", "0").putString("Longitude", "0").commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
		main = controller.get();
		waitFor(() -> main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		// The time the first retry falls due, five seconds after the empty view appeared.
		final long firstRetry = System.currentTimeMillis() + 5000;
		// a second empty load before the first retry is due
		((List_Fragment) main.getSupportFragmentManager().findFragmentById(R.id.list_fragment_index)).httpdate("0", "0");
		waitUntil(System.currentTimeMillis() + 1000);
		// The screen is paused after both empty loads have been sent and before any retry is due.
		controller.pause();
		// The saved point now becomes valid, so any retry that still ran would show the list.
		prefs("Individual").edit().putString("Latitude", "31.2304").putString("Longitude", "121.4737").commit();
		// Waits 1.5 s past the first retry's due time; the list must still be hidden, showing that
		// no retry ran after the pause.
		waitUntil(firstRetry + 1500);
		assertEquals(View.GONE, main.findViewById(R.id.list_fragment).getVisibility());
	}

	@Test
	public void menuButtonOpensTheSideMenu() {
		start();
		assertFalse(main.getSlidingMenu().isMenuShowing());
		// The menu button opens the sliding menu, which starts closed.
		click(R.id.open_menu_mian);
		assertTrue(main.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void bookingAndOneKeyOrderAskForLoginWhenLoggedOut() {
		start();
		// With no login saved, both booking and one-key ordering open Login_Activity.
		click(R.id.genrationtechnician_main);
		assertEquals("com.bellavan.project.daijia2.order.Login_Activity", nextStarted().getComponent().getClassName());
		click(R.id.keyorder_main);
		assertEquals("com.bellavan.project.daijia2.order.Login_Activity", nextStarted().getComponent().getClassName());
	}

	@Test
	public void oneKeyOrderCallsTheNearestDriver() {
		// UserID 1001 counts as logged in.
		logIn("1001", "13800138000", "120.00");
		start();
		click(R.id.genrationtechnician_main);
		assertEquals("com.bellavan.project.daijia2.order.GenerationTechnician", nextStarted().getComponent().getClassName());
		// One-key ordering is clicked again and again until a click starts an activity, since
		// early clicks may start nothing; peek leaves the intent queued for nextStarted to take.
		waitFor(() -> {
			click(R.id.keyorder_main);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		Intent order = nextStarted();
		// It opens Accrpt_Order with driver 101, the same driver the list opens from its first
		// row.
		assertEquals("com.bellavan.project.daijia2.order.Accrpt_Order", order.getComponent().getClassName());
		assertEquals("101", ((GetDriverpoint) order.getSerializableExtra("GetDriverpoint")).getDriverID());
	}

	@Test
	public void oneKeyOrderWithNoDriverNearToasts() {
		logIn("1001", "13800138000", "120.00");
		prefs("Individual").edit().putString("Latitude", "0").putString("Longitude", "0").commit();
		start();
		// Waits for the empty view, so the empty load has finished before one-key ordering is
		// tried.
		waitFor(() -> main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		click(R.id.keyorder_main);
		assertEquals("附近没有司机", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unfinishedOrderPromptsToContinue() {
		// A static value of 1 in the Order preferences makes the screen offer to resume an order
		// on start.
		prefs("Order").edit().putString("static", "1").commit();
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting resumes in Accrpt_Order with type 1.
		Intent resume = nextStarted();
		assertEquals("com.bellavan.project.daijia2.order.Accrpt_Order", resume.getComponent().getClassName());
		assertEquals(1, resume.getIntExtra("type", 0));
	}

	@Test
	public void firstBackPressOnlyToasts() {
		start();
		// A single back press only shows a toast and leaves the screen open.
		main.onBackPressed();
		assertEquals("连按两次退出客户端", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Runs the tasks due within the next 3 s of looper time before the test ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void sideMenuLoggedOutShowsLoginAndSendsAccountEntriesToLogin() {
		start();
		// Logged out, the header reads 手机号登陆 and the avatar and history entries lead to
		// Login_Activity, while feedback, price and setting open without a login.
		assertEquals("手机号登陆", ((TextView) main.findViewById(R.id.menu_account_name)).getText().toString());
		for (int id : new int[] { R.id.image_avaer, R.id.menu_historyorder }) {
			click(id);
			assertEquals("com.bellavan.project.daijia2.order.Login_Activity", nextStarted().getComponent().getClassName());
		}
		click(R.id.menu_feedback);
		assertEquals("com.bellavan.project.daijia2.more.feed_back", nextStarted().getComponent().getClassName());
		click(R.id.menu_price);
		assertEquals("com.bellavan.project.daijia2.more.PriceActivity", nextStarted().getComponent().getClassName());
		click(R.id.menu_setting);
		assertEquals("com.bellavan.project.daijia2.more.Setting", nextStarted().getComponent().getClassName());
	}

	@Test
	public void sideMenuTreatsUserIdOneAsLoggedOutForHeaderAndEntries() {
		// UserID 1 is handled like no login: the header is the same and the avatar leads to the
		// login screen.
		logIn("1", "13800138000", "120.00");
		start();
		assertEquals("手机号登陆", ((TextView) main.findViewById(R.id.menu_account_name)).getText().toString());
		click(R.id.image_avaer);
		assertEquals("com.bellavan.project.daijia2.order.Login_Activity", nextStarted().getComponent().getClassName());
	}

	@Test
	public void sideMenuLoggedInShowsThePhoneAndOpensAccountScreens() {
		logIn("1001", "13800138000", "120.00");
		start();
		// Logged in, the header shows the phone number and the balance row is visible.
		assertEquals("13800138000", ((TextView) main.findViewById(R.id.menu_account_number)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_account_balanceandecoins).getVisibility());
		click(R.id.image_avaer);
		assertEquals("com.bellavan.project.daijia2.more.Personal_Details", nextStarted().getComponent().getClassName());
		int sype = 1;
		// Balance, coupon and ecoins each open My_Account, with sype 1, 2 and 3 in that order.
		for (int id : new int[] { R.id.menu_account_balance, R.id.menu_coupon, R.id.menu_account_ecoins }) {
			click(id);
			Intent account = nextStarted();
			assertEquals("com.bellavan.project.daijia2.more.My_Account", account.getComponent().getClassName());
			assertEquals(sype++, account.getIntExtra("sype", 0));
		}
		// History opens more.Order rather than the login screen.
		click(R.id.menu_historyorder);
		assertEquals("com.bellavan.project.daijia2.more.Order", nextStarted().getComponent().getClassName());
	}
}
