/*
 * Settings screen whose public click(View) handler routes taps by view id. The back view finishes,
 * other entries open the sharing, agreement or about screens or call the hotline, and unmatched
 * ids do nothing.
 */
package com.bellavan.project.daijia2.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bellavan.project.daijia2.R;

public class Setting extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seting);

    }

    public void click(View v)
    {
        switch (v.getId()) {
            case R.id.break_order:
                finish();
                break;
            case R.id.layout_inviteperson:
                Intent intent=new Intent(this, Share_App.class);
                startActivity(intent);
                break;
            case R.id.layout_protocol:
                Intent intent01=new Intent(this, Xieyi_Activity.class);
                startActivity(intent01);
                break;
            case R.id.layout_hotline:
                // ACTION_CALL places the call straight away instead of opening the dialer, which
                // Android allows only with the CALL_PHONE permission.
                Uri uri=Uri.parse("tel:4000000000");

                Intent intent1=new Intent(Intent.ACTION_CALL,uri);

                startActivity(intent1);

                break;
            case R.id.layout_about_us:
                Intent intent2=new Intent(this,About_Activity.class);

                startActivity(intent2);
                break;


            default:
                break;
        }
    }
}
