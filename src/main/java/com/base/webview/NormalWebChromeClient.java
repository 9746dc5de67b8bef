/*
 * Platform WebView chrome client that copies load progress into a CustomNormalWebView's loading
 * bar and hides both the bar and the error view once progress passes 95.
 */
package com.base.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import happy.util.ViewUtils;

public class NormalWebChromeClient extends WebChromeClient {
	public NormalWebChromeClient(CustomNormalWebView normalWebView) {
		this.normalWebView = normalWebView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		if (null != normalWebView) {
			if (null != normalWebView.getLoading()) {
				normalWebView.getLoading().setProgress(newProgress);
			}

			// Values 96 to 100 hide the views; 95 or less leaves them as they are.
			if (newProgress > 95) {
				ViewUtils.setVisibleOrGone(normalWebView.getLoading(), false);
				ViewUtils.setVisibleOrGone(normalWebView.getErrorView(), false);
			}
		}
	}

	private CustomNormalWebView normalWebView;
}
