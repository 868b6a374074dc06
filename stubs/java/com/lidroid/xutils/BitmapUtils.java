package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.net.URL;

/**
 * Stand-in for xUtils' BitmapUtils (not served by any registry): downloads the picture on a
 * background thread and shows it in the view on the main thread. A picture that can't be had
 * leaves the view as it is.
 */
public class BitmapUtils {

	private final Handler handler;

	public BitmapUtils(Context context) {
		handler = new Handler(Looper.getMainLooper());
	}

	public void display(final ImageView view, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// no picture: the view keeps what it shows
				}
			}
		}).start();
	}
}
