/*
 * Shows the balance stored under "Balance" in the "User" preferences, with its last three
 * characters removed.
 */
package com.bellavan.project.daijia2.more.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellavan.project.daijia2.R;

public class Yue_Fragment extends Fragment
{
	private TextView textView;
	private SharedPreferences sp_user;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The preferences are fetched in onCreate so they are ready before onCreateView reads
		// them.
		sp_user = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v=inflater.inflate(R.layout.yue_fragment, null);
		textView=(TextView)v.findViewById(R.id.yue);
		String  yue=sp_user.getString("Balance", "");
		if (!yue.equals(""))
		{
			// Cuts the last three characters, so "125.00" is shown as "125"; an empty value skips
			// this and leaves the layout's own text.
			yue=yue.substring(0, yue.length()-3);
			textView.setText(yue);
		}
		return v;
	}
}
