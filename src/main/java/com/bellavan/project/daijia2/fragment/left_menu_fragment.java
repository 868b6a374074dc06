/*
 * Side menu that shows the user's login state and links to the account, order history, feedback,
 * price and settings screens. The layout is inflated once in initView and cached in mView. Each
 * onStart calls hideView, which refreshes the header from the "User" preferences. onClick reads
 * the same UserID to send logged-out users to the login screen for the account-bound entries. A
 * missing UserID, or the value "1", counts as logged out.
 */
package com.bellavan.project.daijia2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellavan.project.daijia2.R;

public class left_menu_fragment extends Fragment implements View.OnClickListener {

	/**
	 * Inflated once and returned on every later onCreateView, so listeners and preference handles
	 * are set up a single time.
	 */
	private View mView;
	private SharedPreferences sp_user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			initView(inflater, container);
		}
		return mView;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		// sp_user is assigned only here, so hideView and onClick rely on onCreateView having run
		// before them.
		sp_user = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE); 
		
		// Passing the container with false takes layout parameters from it without attaching; the
		// fragment machinery attaches the returned view.
		mView = inflater.inflate(R.layout.leftmenufragment, container, false);
		
		ImageView usericon = (ImageView) mView.findViewById(R.id.image_avaer);
		LinearLayout orderLayout = (LinearLayout) mView.findViewById(R.id.menu_historyorder);
		LinearLayout feedbackLayout = (LinearLayout) mView.findViewById(R.id.menu_feedback);
		LinearLayout priceLayout = (LinearLayout) mView.findViewById(R.id.menu_price);
		LinearLayout moreLayout = (LinearLayout) mView.findViewById(R.id.menu_setting);

		TextView balance = (TextView) mView.findViewById(R.id.menu_account_balance);
		TextView coupon = (TextView) mView.findViewById(R.id.menu_coupon);
		TextView ecoins = (TextView) mView.findViewById(R.id.menu_account_ecoins);
		
		
		usericon.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		balance.setOnClickListener(this);
		coupon.setOnClickListener(this);
		ecoins.setOnClickListener(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Running in onStart rather than once at creation lets the header update after the user
		// returns from the login or profile screens.
		hideView();
	}

	/**
	 * 是否隐藏 余额、积分 view
	 */
	private void hideView(){
		LinearLayout detailLayout = (LinearLayout) mView.findViewById(R.id.menu_account_balanceandecoins);
		TextView userType = (TextView) mView.findViewById(R.id.menu_account_name);
		TextView phoneNumber = (TextView) mView.findViewById(R.id.menu_account_number);
		// When logged out, the balance and points row and the phone number are hidden and the
		// login prompt is shown. Otherwise the row is shown and the phone number comes from
		// "PhoneNumber", which defaults to an empty value if absent.
		if(sp_user.getString("UserID", "1").equals("1")){
			detailLayout.setVisibility(View.GONE);
			userType.setText("手机号登陆");
			phoneNumber.setVisibility(View.GONE);
		}else{
			detailLayout.setVisibility(View.VISIBLE);
			userType.setText("先生");
			Log.i("===", sp_user.getString("PhoneNumber", ""));
			phoneNumber.setText(sp_user.getString("PhoneNumber", ""));
			phoneNumber.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// As in the header, a missing UserID defaults to "1", and "1" counts as logged out.
		boolean type = !sp_user.getString("UserID", "1").equals("1");
		// The avatar, balance, coupon, points and order-history entries all redirect to
		// Login_Activity when logged out. Feedback, price and settings open regardless of login
		// state.
		switch (v.getId()) {
		case R.id.image_avaer:
			if(!type){
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.order.Login_Activity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.more.Personal_Details.class);
				startActivity(intent);
			}
			break;
		case R.id.menu_account_balance:
			if(!type){
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.order.Login_Activity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.more.My_Account.class);
				// Balance passes "sype" 1, coupon 2 and points 3, so one My_Account screen serves
				// all three entries.
				intent.putExtra("sype", 1);
				startActivity(intent);
			}
			break;
		case R.id.menu_coupon:
			if(!type){
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.order.Login_Activity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.more.My_Account.class);
				intent.putExtra("sype", 2);
				startActivity(intent);
			}
			break;
			
		case R.id.menu_account_ecoins:
			if(!type){
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.order.Login_Activity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.more.My_Account.class);
				intent.putExtra("sype", 3);
				startActivity(intent);
			}
			break;
		case R.id.menu_historyorder:
			if(!type){
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.order.Login_Activity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(),
						com.bellavan.project.daijia2.more.Order.class);
				startActivity(intent);
			}
			break;
		// This entry and the two after it skip the login check.
		case R.id.menu_feedback:
			Intent intent = new Intent(getActivity(),
					com.bellavan.project.daijia2.more.feed_back.class);
			startActivity(intent);
			break;
		case R.id.menu_price:
			Intent intent1= new Intent(getActivity(),
					com.bellavan.project.daijia2.more.PriceActivity.class);
			startActivity(intent1);
			break;
		case R.id.menu_setting:
			Intent intent2= new Intent(getActivity(),
					com.bellavan.project.daijia2.more.Setting.class);
			startActivity(intent2);
			break;
		}
	}

}
