/*
 * Shows the registration page in a WebView and turns the page's JavaScript callbacks into native
 * actions. onCreate reads the optional "com_from" extra and binds the title bar and WebView.
 * setupWebView then builds the register URL, adding the recommend code when AppStatus holds one,
 * and starts loading it. The WebViewClient shows the shared loading dialog whenever a page starts
 * and dismisses it when the page finishes, and the chrome client copies each page title into the
 * title bar. The page reports its outcome through the object exposed as "Android": code "0" logs
 * an analytics event and opens Login with the new account, and any other code shows a failure
 * toast.
 */
package happy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.counter.AppCounter;
import happy.util.HappyApi;
import happy.util.LogUtil;
import happy.view.DialogLayout;
import happy.view.LoadingDialog;

public class Regist extends Activity {
	InputMethodManager inputMethodManager;

	private String url;;
	private String title;
	TextView titleView;

	// 加载中的窗口
	LoadingDialog loadingDialog;

	private WebView webView;

	/**
	 * Set from the intent extras in onCreate; it stays null when the intent carries no extras.
	 */
	private Bundle extras = null;
	// 判断来源
	private int fromFlag = 0;

	private void setupWebView() {

		// The recommend code is the only query parameter, and it is appended only when
		// AppStatus.recommendCode is non-null; otherwise the bare register page is loaded.
		url = HappyApi.baseUrl + "register/reg.aspx";
		if (AppStatus.recommendCode!=null) {
			url = url + "?recommend=" + AppStatus.recommendCode;
		}

		webView.loadUrl(url);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// js事件
		settings.setPluginState(PluginState.ON); // 如果页面中包含Applet、Flash等插件，就需要将这个选项设为ON，默认是OFF

		settings.setSupportZoom(false); // 不支持缩放

		settings.setBuiltInZoomControls(false);

		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);

		// 添加Js接口
		webView.getSettings().setSupportMultipleWindows(true);
		// The page reaches this object as window.Android and calls its RegistResult and Failed
		// methods by those names.
		webView.addJavascriptInterface(new RegisterJavaScriptInterface(Regist.this),
				"Android");
		// android 与js交互结束

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				// The null check covers a finish event with no dialog, for example after onDestroy
				// has released it.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start, including redirects inside the register flow, reuses the single
				// dialog created by showLoading.
				showLoading("正在加载网页,请稍后...");
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page's own title replaces the initial "注册" text set in setupTitleBar.
				titleView.setText(title);
			}

		});

	}

	private void initViews() {

		setupTitleBar(title);

		webView = (WebView) findViewById(R.id.webview);
		

	}

	private void setupTitleBar(String title) {

		// Kept in a field because the back button's click handler uses it later to hide the soft
		// keyboard.
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);

		DialogLayout dl = new DialogLayout(titleBar, title, true);

		// Empties the confirm button's text and gives it the back-button image, so it acts as the
		// title bar's back control.
		dl.getConfirmButton().setText("");
		dl.getConfirmButton().setBackgroundResource(R.drawable.back_button);

		titleView = dl.getMessageView();
		titleView.setText("注册");
		dl.getConfirmButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (inputMethodManager.isActive() && getCurrentFocus() != null) {
					// 2 is the value of InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden
					// before finish so it does not stay on screen.
					inputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), 2);
				}

				finish();
			}
		});
	}

	/**
	 * Creates the dialog once and reuses it afterwards, so the text passed on later calls is
	 * ignored and the first text stays.
	 */
	protected void showLoading(String text) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, text);
		}

		loadingDialog.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.regist);

		extras = getIntent().getExtras();
		if (extras != null) {
			fromFlag = extras.getInt("com_from", 0);
		}

		// initViews must run before setupWebView because it looks up the WebView and the title
		// view that setupWebView uses.
		initViews();

		setupWebView();

		AppCounter.count(5);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving its window; nulling it lets
		// onPageFinished skip the dialog after destruction.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only KEYCODE_UNKNOWN finishes the activity here; every other key, including back, gets
		// the default Activity handling.
		if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so the analytics session covers exactly the time this
		// screen is in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * It is a non-static inner class, so its callbacks can reach Regist.this to start Login and
	 * finish this screen.
	 */
	public class RegisterJavaScriptInterface {

		Context mContext;

		/** Instantiate the interface and set the context */
		public RegisterJavaScriptInterface(Context c) {
			mContext = c;
		}

		public void Success() {

		}

		/** Show a toast from the web page */
		@JavascriptInterface
		public void Failed() {
			Toast.makeText(mContext, "Failed....", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void RegistResult(String strRetCode, String strLogin, String strNick,
				String strPwd) {
			// Only the code and login name are logged; the nickname and password are left out.
			LogUtil.verbose("Regist",
					"RegistResult--" + strRetCode + "," + strLogin);
			// strRetCode must be non-null because equals is called on it; "0" means success and
			// any other value takes the failure branch.
			if (strRetCode.equals("0")) {
				
				// The analytics call sits in its own try so a failure there cannot stop the
				// hand-off to Login; a null recommend code is sent as the text "null".
				try {
					MobclickAgent.onEvent(Regist.this,"register_success",""+AppStatus.recommendCode);
					LogUtil.info("Regist", "MobclickAgent.onEvent register_success："+AppStatus.recommendCode);
				} catch (Exception e) {
					LogUtil.info("Regist", "MobclickAgent.onEvent register_success error.");
				}
				
				Toast.makeText(mContext, "注册成功", Toast.LENGTH_LONG).show();
				
				// 登录进入

				Intent intent = new Intent();
				try {
					// Blocks the calling thread for one second before the hand-off; an interrupt
					// is only printed and the flow continues.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				intent.putExtra("account", strLogin);
				intent.putExtra("password", strPwd);
				// Login receives the new account, its password and com_from = 1.
				intent.putExtra("com_from", 1);

				intent.setClass(Regist.this, Login.class);
				Regist.this.startActivity(intent);
				// Finishing removes the registration page from the back stack, so Back on Login
				// does not return to it.
				Regist.this.finish();

			} else {
				Toast.makeText(mContext, getString(R.string.toast_register_fail),
						Toast.LENGTH_SHORT).show();
			}

		}

	}
}
