/*
 * Feeds page-load progress into the VIP activity's progress bar, the same bar that
 * VipWebViewClient shows and hides. The JavaScript dialog and title callbacks only defer to
 * WebChromeClient's default behaviour.
 */
package happy;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VipWebChromeClient extends WebChromeClient {

	private final VipPrivilegeActivity activity;
	
	VipWebChromeClient(VipPrivilegeActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	public void onProgressChanged(WebView view, int newProgress) {
		// newProgress is a percentage from 0 to 100 and is passed to the bar unscaled.
		this.activity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
