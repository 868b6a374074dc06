package com.bellavan.project.daijia2.more.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellavan.project.daijia2.R;

public class Yuanbao_Fragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// No ecoins figure is stored anywhere, so the tab shows its layout only.
		return inflater.inflate(R.layout.yuanbao_fragment, null);
	}
}
