/*
 * Shows the stored phone number and offers two exits: the back icon only closes the screen, while
 * the quit button first clears every key in the "User" preferences, which other screens read the
 * phone number from.
 */
package com.bellavan.project.daijia2.more;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavan.project.daijia2.R;

public class Personal_Details extends Activity {
	private TextView textView;
	private Button button;
	private ImageView imageView;
	private SharedPreferences sp_user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_details);
		textView = (TextView) findViewById(R.id.phone);
		button = (Button) findViewById(R.id.quit_button);
		sp_user = getSharedPreferences("User", MODE_PRIVATE);
		textView.setText(sp_user.getString("PhoneNumber", ""));
		imageView = (ImageView) findViewById(R.id.break_order);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 退出账号
		 */
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit finishes writing before finish runs, so the next screen finds the
				// preferences already empty.
				SharedPreferences.Editor editor = sp_user.edit();
				editor.clear();
				editor.commit();
				finish();
			}
		});

	}
}
