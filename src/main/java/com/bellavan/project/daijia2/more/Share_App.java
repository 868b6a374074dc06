/*
 * Static sharing screen; any view that calls click simply closes it and returns to the previous
 * screen.
 */
package com.bellavan.project.daijia2.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bellavan.project.daijia2.R;

public class Share_App extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
	}
	public void click(View v)
	{
		finish();
	}
}
