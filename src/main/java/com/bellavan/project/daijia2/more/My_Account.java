package com.bellavan.project.daijia2.more;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.bellavan.project.daijia2.R;
import com.bellavan.project.daijia2.more.fragment.Youhuijian_Fragment;
import com.bellavan.project.daijia2.more.fragment.Yuanbao_Fragment;
import com.bellavan.project.daijia2.more.fragment.Yue_Fragment;

/**
 * Hosts one of three fragments in R.id.fragment. The "sype" extra picks the first one, and the
 * radio group picks it after that.
 */
public class My_Account extends FragmentActivity {
	
	private RadioGroup group;
	private FragmentManager fm;
	private FragmentTransaction ft;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accout);
		group=(RadioGroup) findViewById(R.id.radiogroup_accout);
		fm=getSupportFragmentManager();
		ft=fm.beginTransaction();
		// A missing extra defaults to 1, which opens the Yue_Fragment tab. Values other than 1, 2
		// or 3 add no fragment at all. Replace, not add, so a tab restored with the activity goes.
		int type=getIntent().getIntExtra("sype", 1);
		if(type==1){//余额
			ft.replace(R.id.fragment, new Yue_Fragment());
			ft.commit();
		}else if(type==2){//优惠券
			ft.replace(R.id.fragment, new Youhuijian_Fragment());
			group.check(R.id.youhuijuan);
			ft.commit();
		}else if(type==3){//元宝
			ft.replace(R.id.fragment, new Yuanbao_Fragment());
			ft.commit();
			group.check(R.id.yuanbao);
		}
		// The listener is attached after the initial check() call, so that call does not fire a
		// second replace after the one above.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A committed transaction cannot be reused, so each switch opens a new one.
				ft=fm.beginTransaction();
				switch (checkedId) {
				case R.id.yue://余额
					ft.replace(R.id.fragment, new Yue_Fragment());
					ft.commit();
					break;
				case R.id.youhuijuan://优惠券
					ft.replace(R.id.fragment, new Youhuijian_Fragment());
					ft.commit();
				
					break;
				case R.id.yuanbao://元宝
					ft.replace(R.id.fragment, new Yuanbao_Fragment());
					ft.commit();
					break;

				default:
					break;
				}
				
			}
		});
	}
	public void click(View v){
		this.finish();
	}

}
