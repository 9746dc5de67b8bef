/*
 * Shows the page from UrlBuilder.getAppSalesUrl in a WebView with JavaScript on and zoom off, and
 * inflates this screen's options menu. Back presses step back through the WebView history until
 * the page at home.aspx is reached.
 */
package happy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.BaseActivity;
import com.zalveren.hz.happy88.R;

import happy.util.UrlBuilder;

public class DaiLiRechargeActivity extends BaseActivity {


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dai_li_recharge);

		WebView mWebView = (WebView) findViewById(R.id.daili_recharge_view);
		String loadUrl = UrlBuilder.getAppSalesUrl();

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// Setting any WebViewClient makes the WebView load followed links itself instead of
		// handing them to another app.
		mWebView.setWebViewClient(new WebViewClient()); // 是否用系统自带webkit
		mWebView.setWebChromeClient(new WebChromeClient());

		/* 加载URL */
		mWebView.loadUrl(loadUrl);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dai_li_recharge, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * 自行处理点击 返回事件
         */
		WebView mWebView = (WebView) findViewById(R.id.daili_recharge_view);
		boolean flag = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {//当webview不是处于第一页面时，返回上一个页面
			// Compares the full current URL with the sales URL plus /home.aspx. On that page back
			// goes to the default handling even when history remains.
			if (mWebView.getUrl().equals(
					(UrlBuilder.getAppSalesUrl() + "/home.aspx"))) {//如果是第一页面则直接退出程序
				flag = super.onKeyDown(keyCode, event);
			} else {
				mWebView.goBack();//返回上一页面
				mWebView.setInitialScale(100);//放大到原来的比例
				flag = true;
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
