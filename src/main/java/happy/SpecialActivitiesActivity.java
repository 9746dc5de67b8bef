/*
 * Opens the page named by the "webUrl" extra in a WebView and adds the user's account parameters
 * and a daily signature to it. onCreate builds the title bar and gathers identity values from
 * AppStatus. It then clears cookies, configures the WebView with its client classes and loads the
 * combined URL. Back steps through the web history first; when history runs out and the screen was
 * started with "Start", it opens MainActivity instead.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import happy.application.AppStatus;
import happy.util.AppUtils;
import happy.util.LogUtil;
import happy.view.DialogLayout;
import happy.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class SpecialActivitiesActivity extends Activity {

	private String postParams;
	private String webUrl;
	private String tag = "SpecialActivitiesActivity";
	WebView webView;
	LoadingDialog loadingDialog;
	TextView titleText;
	private WindowManager windowManager;
	private int screenWidth;
	/**
	 * Set from the AppStatus.startFromKey extra; only the value "Start" changes Back handling.
	 */
	String startFrom=null;

	private void initTitleBar() {
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);

		DialogLayout dl = new DialogLayout(titleBar, "", true);

		titleText = dl.getMessageView();

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		screenWidth = windowManager.getDefaultDisplay().getWidth();

		// Limits the title to half the screen width, e.g. 720 px gives 360 px, and longer titles
		// are ellipsized at the end.
		titleText.setWidth(screenWidth / 2);
		titleText.setText(" ");

		titleText.setSingleLine(true);
		// TruncateAt.valueOf("END") yields the same constant as TruncateAt.END.
		titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

		dl.getConfirmButton().setText("");
		dl.getConfirmButton().setBackgroundResource(R.drawable.back_button);
		dl.getConfirmButton().setOnClickListener(
				new SpecialBackClickListener(this));

	}

	protected void showLoading(String text) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, text);
		}

		loadingDialog.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.special_activities);
		LogUtil.info(tag, "进入活动列表");
		webUrl = getIntent().getStringExtra("webUrl");
		startFrom =getIntent().getStringExtra(AppStatus.startFromKey);
		initTitleBar();

		String strUid = AppStatus.userInfo.getId();
		String strUidx = AppStatus.userInfo.getId();
		String strPwd = AppStatus.userInfo.password;
		String strDeviceID = AppStatus.deviceId; // 设备编号
		String strDeviceToken = AppStatus.deviceId;
		String strSiteID = AppStatus.markType;

		if ("277".equals("90690") && AppStatus.eventJumpFlag && webUrl.contains("event_jump.aspx")) {
			
			strSiteID = "1";

		}

		Date date = new Date();
		// The day is the local date as yyyyMMdd, so the signature below changes each calendar day.
		String day = new SimpleDateFormat("yyyyMMdd").format(date);

		// The signature is the upper-cased MD5 of device token + fixed text + day, hashed again
		// with MD5 and upper-cased.
		String strTempSign = AppUtils.md5(strDeviceToken + "YOUR_SIGN_SALT" + day).toUpperCase();
		strTempSign = AppUtils.md5(strTempSign).toUpperCase();
		String strCacheSign = strTempSign.toUpperCase();

		String openParams = "&openuid=" + strDeviceToken + "&sign=" + strCacheSign;

		// The password is sent only as its MD5 hash; uid and uidx both carry the same user id, and
		// canal is fixed at "277".
		postParams = "uidx=" + strUidx + "&uid=" + strUid + "&pwd="
				+ AppUtils.md5(strPwd) + "&udid=" + strDeviceID + "&canal="
				+ "277" + "&marktype=" + strSiteID;

		webView = (WebView) findViewById(R.id.webview);

		// 清除所有cookie
		CookieSyncManager.createInstance(this);
		CookieManager cookie = CookieManager.getInstance();
		cookie.removeAllCookie();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// js事件
		settings.setPluginState(PluginState.ON); // 如果页面中包含Applet、Flash等插件，就需要将这个选项设为ON，默认是OFF

		settings.setSupportZoom(false); // 不支持缩放

		settings.setBuiltInZoomControls(false);

		webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.setWebViewClient(new SpecialWebViewClient(this));
		webView.setWebChromeClient(new SpecialWebChromeClient(this));

		String content = "";
		// Joins with "&" when the URL already has a query, e.g. "a.aspx?x=1" becomes
		// "a.aspx?x=1&uidx=...", and with "?" otherwise.
		if (webUrl.contains("?")) {
			content = webUrl + "&" + postParams;
		} else {
			content = webUrl + "?" + postParams;
		}

		// These are plain substring checks, so openParams is skipped only when the URL text
		// already contains both "openuid" and "sign" anywhere.
		if (!content.contains("openuid") || !content.contains("sign")) {

			content += openParams;
		}

		webView.loadUrl(content);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses and drops the loading dialog so it does not outlive this activity's window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back first walks the WebView history, one page per key press.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}else if(startFrom!=null&&startFrom.equals("Start")){
				Intent intent = new Intent(SpecialActivitiesActivity.this,MainActivity.class);
				startActivity(intent);
				AppStatus.activityList.add(this);
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

}
