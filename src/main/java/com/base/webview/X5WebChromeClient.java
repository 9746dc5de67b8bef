/*
 * X5 chrome client that copies load progress into a CustomX5WebView's loading bar and hides the
 * bar and error view once progress exceeds 95; FileChooserChromeClient builds on it.
 */
package com.base.webview;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import happy.util.ViewUtils;

public class X5WebChromeClient extends WebChromeClient {

    public X5WebChromeClient(CustomX5WebView x5WebView) {
        this.x5WebView = x5WebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // A null view skips everything; a null bar only skips the progress update.
        if (null != x5WebView) {
            if (null != x5WebView.getLoading()) {
                x5WebView.getLoading().setProgress(newProgress);
            }

            if (newProgress > 95) {
                ViewUtils.setVisibleOrGone(x5WebView.getLoading(), false);
                ViewUtils.setVisibleOrGone(x5WebView.getErrorView(), false);
            }
        }
    }

    private CustomX5WebView x5WebView;
}
