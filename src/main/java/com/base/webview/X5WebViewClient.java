/*
 * Drives a page's loading and error overlays from X5 WebView callbacks. A page start shows the
 * loading view and hides the error view, a finish hides the loading view and keeps the error view
 * only if that load failed, and a load error shows the error
 * view. When image blocking is on, network images are held back from page start until page finish.
 * Every link is loaded in this same view, and certificate errors cancel the load.
 */
package com.base.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import happy.util.LogUtil;
import happy.util.ViewUtils;

public class X5WebViewClient extends WebViewClient {

    private CustomX5WebView page;
    private boolean blockImages;
    private boolean loadFailed;

    public X5WebViewClient(CustomX5WebView page, boolean blockImages) {
        this.page = page;
        this.blockImages = blockImages;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (blockImages) {
            webView.getSettings().setBlockNetworkImage(true);
        }
        super.onPageStarted(webView, url, bitmap);
        loadFailed = false;
        // page may be null, in which case only the image setting and the super calls take effect.
        if (page != null) {
            ViewUtils.setVisibleOrGone(page.getLoading(), true);
            ViewUtils.setVisibleOrGone(page.getErrorView(), false);
        }
    }

    @Override
    public void onPageFinished(WebView view, String s) {
        if (blockImages) {
            view.getSettings().setBlockNetworkImage(false);
        }
        super.onPageFinished(view, s);
        if (page != null) {
            ViewUtils.setVisibleOrGone(page.getLoading(), false);
            ViewUtils.setVisibleOrGone(page.getErrorView(), loadFailed);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtil.error("Url:" + url);
        // Loading the URL here and returning true keeps every navigation inside this WebView
        // instead of handing it to the default handling.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        loadFailed = true;
        if (page != null) {
            ViewUtils.setVisibleOrGone(page.getErrorView(), true);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Refuse pages whose certificate failed validation
        sslErrorHandler.cancel();
    }
}
