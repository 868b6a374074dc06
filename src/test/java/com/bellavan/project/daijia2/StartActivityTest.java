/*
 * Robolectric tests of the launch screen's version check against the server started by
 * AppTestBase. A current version starts MainActivity, and an older one shows the update dialog.
 * With no server, the screen shows a toast and still starts MainActivity after a delay.
 */
package com.bellavan.project.daijia2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.bellavan.project.daijia2.fragment.List_Fragment;
import com.bellavan.project.daijia2.fragment.Map_Fragment_index;
import com.bellavan.project.daijia2.fragment.left_menu_fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartActivityTest extends AppTestBase {

	@Test
	public void currentVersionOpensTheMainScreen() {
		Robolectric.buildActivity(StartActivity.class).setup();
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		// Builds MainActivity from the started intent. Its map and list fragments must be in place
		// at once, while the side menu fragment is waited for.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment_index) instanceof Map_Fragment_index);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.list_fragment_index) instanceof List_Fragment);
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.id_left_menu_frame) instanceof left_menu_fragment);
	}

	@Test
	public void olderVersionShowsTheUpdateDialog() {
		// Setting the latest version to 2 makes the installed one older, so the update dialog must
		// appear.
		server.setLatestVersion("2");
		Robolectric.buildActivity(StartActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("有新版本更新", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void noServerToastsAndOpensTheMainScreenAfterThreeSeconds() {
		server.stop();
		long start = System.currentTimeMillis();
		Robolectric.buildActivity(StartActivity.class).setup();
		waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
		Intent main = nextStarted();
		// The main screen is started no sooner than 3 s after launch, even when the version
		// request failed.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertNotNull(main);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}
}
