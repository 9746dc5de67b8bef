/*
 * Platform WebView client for CustomNormalWebView that drives its loading and error views. A
 * started page blocks network images and shows the bar, a finished page unblocks images and hides
 * both views, and a load error shows the error view.
 */
package com.base.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import happy.util.ViewUtils;

public class NormalWebViewClient extends WebViewClient {
	public NormalWebViewClient(CustomNormalWebView normalWebView) {
		this.normalWebView = normalWebView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setBlockNetworkImage(true);
		super.onPageStarted(view, url, favicon);

		if (null != normalWebView) {
			ViewUtils.setVisibleOrGone(normalWebView.getLoading(), true);
			ViewUtils.setVisibleOrGone(normalWebView.getErrorView(), false);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setBlockNetworkImage(false);
		super.onPageFinished(view, url);

		if (null != normalWebView) {
			ViewUtils.setVisibleOrGone(normalWebView.getLoading(), false);
			ViewUtils.setVisibleOrGone(normalWebView.getErrorView(), false);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every URL, whatever its scheme, is loaded in this same view; returning true tells
		// WebView the app handled it.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		if (null != normalWebView) {
			// The error view stays up until a later page start, finish or high progress hides it.
			ViewUtils.setVisibleOrGone(normalWebView.getErrorView(), true);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书无效时不继续加载
		handler.cancel();
	}

	private CustomNormalWebView normalWebView;
}
