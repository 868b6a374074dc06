/*
 * Splash screen that asks the server at PATH.updateapp whether this client version is current
 * before moving on. A reply whose respCode is "000" opens MainActivity at once and finishes this
 * screen. Any other parsed reply shows an update dialog, and both of its buttons end the process.
 * A network failure shows a toast and opens MainActivity after 3 seconds through a one-shot Timer.
 */
package com.bellavan.project.daijia2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bellavan.project.daijia2.been.UpdateApp;
import com.bellavan.project.daijia2.utils.FastJsonUtils;
import com.bellavan.project.daijia2.utils.PATH;
import com.bellavan.project.daijia2.utils.catStringutil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动界面
 */
public class StartActivity extends Activity {

	private Timer timer;
	private TimerTask task;
	private UpdateApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startactivity);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The version sent is the fixed string "1" rather than a value read from the installed
		// package.
		params.addQueryStringParameter("versionCode", "1");
		params.addQueryStringParameter("clientVersion", "android");
		params.addQueryStringParameter("strKey", "");
		params.addQueryStringParameter("DepID", "");
		httpUtils.send(HttpRequest.HttpMethod.GET, PATH.updateapp, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("==", arg0.getExceptionCode() + "");
						Toast.makeText(StartActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
						timer = new Timer();
						task = new TimerTask() {

							public void run() {

								Intent intent = new Intent(StartActivity.this,
										MainActivity.class);
								// Cancelling inside the single run ends the Timer's background
								// thread once its only task has fired. Finishing removes the
								// splash, so back does not return to it.
								timer.cancel();
								startActivity(intent);
								StartActivity.this.finish();
							}
						};
						timer.schedule(task, 3000);

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("===", catStringutil.catString(arg0.result));
						FastJsonUtils<UpdateApp> utils = new FastJsonUtils<UpdateApp>();
						// The body passes through catStringutil.catString before FastJsonUtils
						// maps it onto UpdateApp. The result is kept in the app field.
						app = utils.getjsondata(
								catStringutil.catString(arg0.result),
								UpdateApp.class);
						Log.i("===", app.toString());
						if (app.getRespCode().equals("000")) {
							Intent intent = new Intent(StartActivity.this,
									MainActivity.class);
							startActivity(intent);
							StartActivity.this.finish();
						}else {
							Dialog dialog = new AlertDialog.Builder(
									StartActivity.this)
									.setTitle("劲道推拿")
									.setMessage("有新版本更新")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Both buttons call System.exit(0), so neither
													// choice lets the app go past this dialog.
													System.exit(0);
												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int whichButton) {
													System.exit(0);

												}
											}).create();
							dialog.show();
						}

					}
				});
	
	
	}
}
