/*
 * An Activity that shows a single full-screen WebView loading the URL passed in its intent, with
 * the orientation taken from the intent as well. CreateActivity builds that intent. The page gets
 * a JavaScript object named "game", and of its methods only changeOrientation does anything: it
 * applies the new orientation on the UI thread.
 */
package com.zalveren.jsframework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

@SuppressLint("SetJavaScriptEnabled")
public class Html5GameView extends Activity {
	public static final String GAME_URL = "game_url";
	public static final String SCREEN_ORIENTATION = "screen_orientation";
	private String gameurl = null;
	private WebView webView;
	private int screenOrientation = -1;
	final class GameJavaScriptInterface {
		GameJavaScriptInterface() {
		}
		@JavascriptInterface
		public void openGame(String game, int orientation) {
					
		}
		
		@JavascriptInterface
		public void changeOrientation(int orientation) {
			// JavaScript calls arrive off the UI thread, so the value is stored in the field and
			// applied in a runnable posted to webView.
			screenOrientation = orientation;
			webView.post(new Runnable() {
				@Override
				public void run() {
					setRequestedOrientation(screenOrientation);
				}
			});
		}
		
		@JavascriptInterface
		public void close() {
		}
		
		@JavascriptInterface
		public void htmlReady() {
		}
		
		
		@JavascriptInterface
		public void clickOnAndroid() {
		}
		
		@JavascriptInterface
		public void goPay() {
		}
		
		@JavascriptInterface
		public void addSender(String cooikeName, String cookie){
		}
		
	}
	
	public static void CreateActivity(Context context, String url,
			int screenOrientation) {
		Intent intent = new Intent();
		intent.setClass(context, Html5GameView.class);
		intent.putExtra(SCREEN_ORIENTATION, screenOrientation);// 游戏方向 int
		intent.putExtra(GAME_URL, url);// 要开启的url String
		context.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView at the end of onCreate, as the window feature cannot
		// be requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			// getInt returns 0 when the key is missing, which is not negative, so 0 (landscape) is
			// requested instead of portrait.
			this.screenOrientation = bd.getInt(Html5GameView.SCREEN_ORIENTATION);
			this.gameurl = bd.getString(Html5GameView.GAME_URL);
		}
		// A negative value such as -1 falls back to portrait; any other value is passed on as an
		// ActivityInfo constant.
		if (this.screenOrientation < 0) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(this.screenOrientation);
		}

		webView = new WebView(getBaseContext());
		webView.setLayoutParams(new LinearLayout.LayoutParams(  
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));  
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		webSettings.setJavaScriptEnabled(true);

		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);

		webView.setWebViewClient(new GameWebViewClient());

		// The page reaches these methods as game.changeOrientation(...) and so on.
		webView.addJavascriptInterface(new GameJavaScriptInterface(), "game");
		
		webView.setVerticalScrollBarEnabled(false);
		setContentView(webView);
		// Without a URL the WebView stays blank.
		if (this.gameurl != null) {
			webView.loadUrl(gameurl);
		}
		
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is destroyed before super.onDestroy() runs.
			webView.destroy();
		}
		super.onDestroy();
	}

	

}
