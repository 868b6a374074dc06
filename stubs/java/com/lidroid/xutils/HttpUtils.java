/*
 * Each send opens a plain connection to the url plus the query string on its own thread, whatever
 * the method. It posts onSuccess with a 200's UTF-8 body, or else onFailure, to the main looper.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils' HttpUtils (not served by any registry): sends the request on a background
 * thread and hands the answer to the callback on the main thread.
 */
public class HttpUtils {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url + params.getQueryString()).openConnection();
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						fail(new HttpException(code, conn.getResponseMessage()));
						return;
					}
					final ResponseInfo<String> info = new ResponseInfo<String>(read(conn.getInputStream()));
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (Exception e) {
					fail(new HttpException(0, e.toString()));
				}
			}

			private void fail(final HttpException e) {
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(e, e.getMessage());
					}
				});
			}
		}).start();
	}

	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
