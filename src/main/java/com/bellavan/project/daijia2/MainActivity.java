/*
 * Runs the home screen. On creation it sets up the map SDK, hides the list fragment so the map
 * shows first, builds the left sliding menu and fetches nearby drivers into list_people for the
 * stored or default coordinates. onStart checks the "Order" preferences for an unfinished order
 * and offers to resume it. The click handler dispatches on view id: it opens the menu, toggles
 * between the list and map fragments, and starts ordering or the technician screen only when a
 * UserID other than "1" is stored; otherwise it opens the login screen.
 */
package com.bellavan.project.daijia2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.SDKInitializer;
import com.bellavan.project.daijia2.been.GetDriverpoint;
import com.bellavan.project.daijia2.fragment.left_menu_fragment;
import com.bellavan.project.daijia2.order.Accrpt_Order;
import com.bellavan.project.daijia2.order.GenerationTechnician;
import com.bellavan.project.daijia2.order.Login_Activity;
import com.bellavan.project.daijia2.utils.PATH;
import com.bellavan.project.daijia2.utils.catStringutil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SlidingFragmentActivity {

	private Fragment fragment_list;// 列表，地图
	private Fragment fragment_map;
	private int count = 0;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private SharedPreferences sp, sp_user, sp_order;
	private List<GetDriverpoint> list_people = new ArrayList<GetDriverpoint>();
	private AlertDialog alertDialog, alertDialog1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the SDK is set up before the layout and its fragments are
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_main);
		sp_order = getSharedPreferences("Order", MODE_PRIVATE);
		sp = getSharedPreferences("Individual", MODE_PRIVATE);
		sp_user = getSharedPreferences("User", MODE_PRIVATE);
		fm = getSupportFragmentManager();
		// Both fragments come from the layout by id rather than being created here. The list
		// starts hidden, which is what the parity rule in click assumes.
		fragment_list = fm.findFragmentById(R.id.list_fragment_index);
		fragment_map = fm.findFragmentById(R.id.map_fragment_index);
		ft = fm.beginTransaction().hide(fragment_list);
		ft.commit();
		Log.i("===", sp_order.getString("static", "0"));

		// 初始化菜单
		initLeftMenu();
		// When no coordinates are stored, the default strings shown are used instead, so a driver
		// fetch is sent on every creation.
		httpdate(sp.getString("Longitude", "121.48"),
				sp.getString("Latitude", "31.22"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 判断有没有未完成的单子
		if (sp_order.getString("static", "0").equals("1")) {
			Log.i("===", "-----------");
			alertDialog = new AlertDialog.Builder(this)
					.setTitle("订单")
					.setMessage("您好，您有未完成订单！是否继续？")
					.setPositiveButton("继续",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(MainActivity.this,
											Accrpt_Order.class);
									// The type=1 extra sets this resume path apart from the
									// one-tap path in click, which sends a driver and phone number
									// instead.
									intent.putExtra("type", 1);
									startActivity(intent);
									alertDialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();

								}
							}).show();
		}
	}

	/**
	 * 初始化左侧菜单
	 */
	private void initLeftMenu() {
		Fragment leftMenuFragment = new left_menu_fragment();
		setBehindContentView(R.layout.left_menu_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.id_left_menu_frame, leftMenuFragment).commit();
		SlidingMenu menu = getSlidingMenu();
		menu.setMode(SlidingMenu.LEFT);
		// 设置触摸屏幕的模式
		menu.setTouchModeAbove(0);
		
		menu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		
		// 设置滑动菜单视图的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		menu.setBehindScrollScale(1.0f);
		menu.setSecondaryShadowDrawable(R.drawable.shadow);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.open_menu_mian:
			getSlidingMenu().showMenu();
			break;
		case R.id.change_fragment_main:
			// The parity of count picks the fragment. Count 0 (the first tap) shows the list that
			// onCreate hid, count 1 shows the map again, and so on alternately.
			if (count % 2 == 0) {
				ft = fm.beginTransaction().hide(fragment_map)
						.show(fragment_list);
				ft.commit();
			} else {
				ft = fm.beginTransaction().hide(fragment_list)
						.show(fragment_map);
				ft.commit();
			}
			count++;
			break;
		case R.id.keyorder_main:
			// A missing UserID reads as "1", the same value treated as not logged in, so both
			// cases go to Login_Activity.
			if (!sp_user.getString("UserID", "1").equals("1")) {
				if (list_people.size() != 0) {
					Intent intent = new Intent(this, Accrpt_Order.class);
					// Only the first driver from the latest fetch is passed, and being
					// Serializable lets it travel as an Intent extra. If the fetch has not
					// returned yet or failed, the list is empty and the toast shows instead.
					intent.putExtra("GetDriverpoint", list_people.get(0));
					intent.putExtra("phonenum",
							sp_user.getString("PhoneNumber", ""));
					startActivity(intent);

				} else {
					Toast.makeText(getApplicationContext(), "附近没有司机", Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent intent = new Intent(this, Login_Activity.class);
				startActivity(intent);
			}
			break;
		case R.id.genrationtechnician_main:
			if (!sp_user.getString("UserID", "1").equals("1")) {
				Intent intent = new Intent(this, GenerationTechnician.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Login_Activity.class);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Asks for page 0 with size 10 of drivers near the given coordinates. The reply arrives later
	 * on the callback, so list_people keeps its old contents until onSuccess replaces it.
	 */
	public void httpdate(String longt, String lat) {

		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("longitude", longt);
		params.addQueryStringParameter("latitude", lat);
		params.addQueryStringParameter("strKey", "");
		params.addQueryStringParameter("pageIndex", "0");
		params.addQueryStringParameter("pageSize", "10");
		params.addQueryStringParameter("DepID", "");

		utils.send(HttpRequest.HttpMethod.GET, PATH.getdriverpoint, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(getApplicationContext(), "网络出错", Toast.LENGTH_SHORT)
								.show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						list_people.clear();
						// The body goes through catStringutil.catString before it is parsed as a
						// JSON array of GetDriverpoint, and the field then points to a new
						// ArrayList of the results.
						list_people = new ArrayList<GetDriverpoint>(
								JSONArray.parseArray(
										catStringutil.catString(arg0.result),
										GetDriverpoint.class));

					}
				});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here means onStart builds a fresh dialog on the next visit if the order flag
		// is still set.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		
		if (alertDialog1 != null) {
			alertDialog1.dismiss();
		}
	}

	private int bacNum = 0;

	@Override
	public void onBackPressed() {
		// Double press to exit. The first press sets bacNum to 1 and shows the toast, and a second
		// press before the 2000 ms reset makes it 2 and calls System.exit. Each press posts its
		// own reset, so presses 2.1 s apart each count as a first press.
		bacNum++;
		if (bacNum > 1) {
			System.exit(0);
			super.onBackPressed();
		}
		if (bacNum == 1) {
			Toast.makeText(this, "连按两次退出客户端", 2000).show();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				bacNum = 0;
			}
		}, 2000);
	}

}
