/*
 * Shows a prize-draw page in a platform WebView under a title bar. UrlBuilder builds the URL from
 * the app name, user id, current room and peer ids, the fixed value 2, the live key and the device
 * MAC. Both the title bar button and the hardware back key step back through the web history,
 * closing the activity only when there is no history left. A progress dialog is shown on each page
 * start and cancelled on each page finish.
 */
package happy;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.BaseTitleActivity;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.util.ShareHelper;
import happy.util.LiveKeyStore;
import happy.util.UrlBuilder;

public class ActivityPrizeWeb extends BaseTitleActivity{
	private WebView prizeWebView;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prizewarded);
		loadingDialog = new LoadingDialog();
		setTitleBarText("抽奖");
		// The handler reads prizeWebView, which is assigned just below; this works because clicks
		// can only arrive after onCreate has returned.
		setTitleClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (prizeWebView.canGoBack()) {
                    prizeWebView.goBack();
                } else {
                    finish();
                }
			}
		});
		prizeWebView = (WebView) findViewById(R.id.wv_prize);
		WebSettings webSettings = prizeWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSupportMultipleWindows(true);
		prizeWebView.setWebViewClient(new PrizeWebViewClient());
		prizeWebView.setWebChromeClient(new PrizeChromeClient());
		String liveKey = LiveKeyStore.getLiveKey();
		prizeWebView.loadUrl(UrlBuilder.getPrizeUrl(ShareHelper.ShareStrings.APP_NAME, AppStatus.MYID, AVConfig.m_nRoomID, AVConfig.peerid, 2, liveKey, AppStatus.MAC));
	}

	@Override
	protected void onResume() {
		// 界面-> 默认隐藏软键盘，当点击输入框时，才显示软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both branches, so returning true stops the default handling from
		// also finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (prizeWebView.canGoBack()) {
                prizeWebView.goBack();
            } else {
                finish();
            }
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public class PrizeWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this same view rather than in an external browser.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// One ProgressDialog instance is reused for every page, so show and cancel simply
			// toggle it.
			loadingDialog.show();
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			loadingDialog.dismiss();
			super.onPageFinished(view, url);
		}
	}
	
	public class PrizeChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
	}
	
	public class LoadingDialog{
		/**
		 * Created with the activity as its context when LoadingDialog is built in onCreate. It can
		 * be cancelled with back but not by touching outside.
		 */
		ProgressDialog dialog = new ProgressDialog(ActivityPrizeWeb.this);
		
		public void show(){
			dialog.setTitle("");
			dialog.setMessage("正在加载...");
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		
		public void dismiss(){
			dialog.cancel();
		}
	}
}
