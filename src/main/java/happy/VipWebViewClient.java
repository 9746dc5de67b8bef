/*
 * Keeps link navigation inside this WebView and drives the VIP activity's progress bar. The bar
 * appears when a page starts loading and is hidden when loading finishes; the other overrides just
 * pass through to the defaults.
 */
package happy;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class VipWebViewClient extends WebViewClient {

	private final VipPrivilegeActivity activity; 

	VipWebViewClient(VipPrivilegeActivity activity) {
		super();
		this.activity = activity;
	}

	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	public void onPageFinished(WebView view, String url) {
		this.activity.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * Loads every URL in this same view and returns true, so the system doesn't hand the link to
	 * another app.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
