/*
 * Drives the app from its launch screen to the main screen under Robolectric with native graphics
 * on a 360x640dp xhdpi screen, then dumps what that screen shows. StartActivity is set up first,
 * and the intent it starts, taken by nextStarted, is what opens MainActivity. A single location
 * fix then makes the map add content, and that content is awaited before the visible texts are
 * printed and the decor view is drawn into a PNG.
 */
package com.bellavan.project.daijia2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): launches the app as the launcher does,
 * against the server stand-in, feeds one location fix, then prints the main screen's texts and
 * writes its screenshot to target/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = FixedGeocoder.class)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(StartActivity.class).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().visible().get();

		feedFix(31.2304, 121.4737);
		final MapView map = (MapView) main.findViewById(R.id.map_index);
		// The map view must hold more than one child before going on. A fixed one-second pause
		// follows, and waitFor is then called with a condition that is already met, so any work it
		// runs before checking also happens before the screen is read.
		waitFor(() -> map.getChildCount() > 1);
		Thread.sleep(1000);
		waitFor(() -> true);

		View root = main.getWindow().getDecorView();
		System.out.println("== main screen");
		print(root);
		// The bitmap takes the decor view's laid-out size. If the window fills the 360x640dp
		// screen at xhdpi's factor of 2, that is 720x1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/main.png");
	}

	/**
	 * Depth-first walk that prints the text of each non-empty TextView. A view that is not shown,
	 * or has no visible rectangle on screen, is skipped together with its whole subtree.
	 */
	private static void print(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
