/*
 * Shows the about layout as a screen; click(View) closes it by finishing the activity, whichever
 * view calls it.
 */
package com.bellavan.project.daijia2.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bellavan.project.daijia2.R;

public class About_Activity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
	public void click(View v)
	{
		finish();
	}

}
