/*
 * Ties a WebView's page lifecycle to SpecialActivitiesActivity: a loading dialog is shown when a
 * page starts and closed when it finishes, and every link is kept inside the same view.
 */
package happy;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
	ActivityWebViewClient(SpecialActivitiesActivity activity) {
		super();
		this.activity = activity;
	}
	final SpecialActivitiesActivity activity;
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		try {
			// Any exception from showing the dialog is only printed, so the page load goes on
			// without it.
			activity.showLoading("正在加载网页,请稍后...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true always means the WebView never navigates by itself. URLs containing
		// "tel:" are therefore dropped, and every other URL is loaded again into this same view.
		if (url.indexOf("tel:") < 0) {
			view.loadUrl(url);
		}
		return true;
	}
}
