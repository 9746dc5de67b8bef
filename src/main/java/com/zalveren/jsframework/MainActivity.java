/*
 * Sets up screen scaling from the display metrics, opens Html5WebView with a fixed game URL when
 * the "open" button is tapped, and listens for login-failure broadcasts. The receiver answers each
 * HPLANTFORM.LOGIN_FAILD broadcast by sending an HPLANTFORM.LOGIN_CALLBACK broadcast through
 * LocalBroadcastManager, so only receivers registered with that manager in this process get the
 * reply.
 */
package com.zalveren.jsframework;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.spap.nama.R;
import com.zalveren.jsframework.activity.Html5WebView;

import util.ScreenScaler;

public class MainActivity extends Activity {
	private EditText codeInput;
	private EditText chatInput;
	private Display stageDisplay;
	public DisplayMetrics displaysMetrics = new DisplayMetrics();//获取屏幕分辨率

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.string.app_name);
		stageDisplay = getWindowManager().getDefaultDisplay();
		// The metrics must be filled before the next line reads scaledDensity, or ScreenScaler
		// would get the default value of 0.
		getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
		ScreenScaler.setScale(50.0F, displaysMetrics.scaledDensity);
		
		Button openHTML = (Button)findViewById(R.id.open);
		openHTML.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				Intent intent = new Intent();
				
				intent.setClass(MainActivity.this, Html5WebView.class);
				// -1 is sent as the orientation; what it means is decided by Html5WebView.
				intent.putExtra("screen_orientation", -1);
				 intent.putExtra("game_url",
				 "http://203.0.113.10/guest/login?platform=1&openid=YOUR_OPENID&verify=YOUR_VERIFY&platformverify=YOUR_PLATFORM_VERIFY");
				startActivity(intent);
			}
		});
		
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("HPLANTFORM.LOGIN_FAILD");
		// The receiver is registered on the Context, so it hears app-wide broadcasts, while its
		// reply goes out through LocalBroadcastManager.
		registerReceiver(new HPlantformBroadcastReceiver(), intentFilter);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(com.zalveren.hz.happy88.R.dimen.WheelIndicatorSize, menu);
		return true;
	}

	private class HPlantformBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter only admits this action, so the check passes for every broadcast that
			// reaches here.
			if (intent.getAction().equals("HPLANTFORM.LOGIN_FAILD")) {
				Intent loginlogin = new Intent("HPLANTFORM.LOGIN_CALLBACK");
				loginlogin.putExtra("HPLANTFORM.LOGIN_CALLBACK_CODE", "3fdsfd");
				LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(loginlogin);
				
			}
		}
	}
	
}
