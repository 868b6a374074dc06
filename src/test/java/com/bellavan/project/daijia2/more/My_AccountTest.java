/*
 * Tests the account screen, whose first tab is chosen by the integer extra sype: 1 opens the
 * balance fragment, 2 the coupons and 3 the ecoins. Afterwards the radio group switches between
 * the tabs. Each check reads the fragment held in R.id.fragment after idling the main looper, so
 * pending fragment transactions have run first.
 */
package com.bellavan.project.daijia2.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.been.coupon;
import com.bellavan.project.daijia2.more.fragment.Youhuijian_Fragment;
import com.bellavan.project.daijia2.more.fragment.Yuanbao_Fragment;
import com.bellavan.project.daijia2.more.fragment.Yue_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My account tabs. */
public class My_AccountTest extends AppTestBase {

	/**
	 * Activity under test, set by open or directly by a test before tab() is called.
	 */
	private My_Account account;

	private void open(int sype) {
		account = Robolectric.buildActivity(My_Account.class, new Intent().putExtra("sype", sype)).setup().get();
	}

	/**
	 * Idling the main looper first runs pending fragment transactions. The lookup then returns the
	 * fragment of the latest switch, not the previous one.
	 */
	private Fragment tab() {
		shadowOf(Looper.getMainLooper()).idle();
		return account.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	@Test
	public void balanceTabShowsTheBalanceAndTheRadioButtonsSwitchTabs() {
		logIn("1001", "13800138000", "120.00");
		open(1);
		assertTrue(tab() instanceof Yue_Fragment);
		// The balance 120.00 saved by logIn is shown as 120.
		assertEquals("120", ((TextView) tab().getView().findViewById(R.id.yue)).getText().toString());
		RadioGroup group = (RadioGroup) account.findViewById(R.id.radiogroup_accout);
		group.check(R.id.yuanbao);
		assertTrue(tab() instanceof Yuanbao_Fragment);
		group.check(R.id.youhuijuan);
		assertTrue(tab() instanceof Youhuijian_Fragment);
	}

	@Test
	public void couponTabListsTheUsersCoupons() {
		logIn("1001", "13800138000", "120.00");
		open(2);
		assertTrue(tab() instanceof Youhuijian_Fragment);
		final ListView coupons = (ListView) account.findViewById(R.id.listview_coupon);
		// Coupons come from the server, so the test waits until the adapter holds the user's two
		// coupons.
		waitFor(() -> coupons.getAdapter().getCount() == 2);
		assertEquals("新用户专享", ((coupon) coupons.getAdapter().getItem(0)).getNote());
	}

	@Test
	public void recreatedScreenShowsOneTab() {
		// After recreate, the container must hold a single tab view, not a restored one plus a
		// newly added one.
		ActivityController<My_Account> controller = Robolectric.buildActivity(My_Account.class, new Intent().putExtra("sype", 3)).setup();
		account = controller.recreate().get();
		assertTrue(tab() instanceof Yuanbao_Fragment);
		assertEquals(1, ((ViewGroup) account.findViewById(R.id.fragment)).getChildCount());
	}

	@Test
	public void ecoinsOpensItsTab() {
		// Runs without logIn, so the ecoins tab also opens for a logged-out user.
		open(3);
		assertTrue(tab() instanceof Yuanbao_Fragment);
	}
}
