/*
 * Extends the X5 SDK WebView so each instance comes preconfigured. It may add a 2 dp horizontal
 * progress bar as a child view, builds a tap-to-reload error text view, applies one fixed set of
 * web settings, and installs X5WebViewClient and X5WebChromeClient, both given this view. Every
 * constructor funnels into setup. Setup must run after loadingEnabled and extraFlag are assigned,
 * because initViews and initSettings read them. The bar and error view are handed out through
 * getLoading and getErrorView.
 */
package com.base.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import happy.application.AppStatus;
import happy.util.DensityUtil;

public class CustomX5WebView extends WebView {

    public CustomX5WebView(Context context) {
        super(context);
        this.loadingEnabled = true;
        setup(context);
    }

    public CustomX5WebView(Context context, boolean loadingEnabled) {
        super(context);
        this.loadingEnabled = loadingEnabled;
        setup(context);
    }

    public CustomX5WebView(Context context, boolean loadingEnabled, boolean fixDoubleImageSize) {
        super(context);
        this.loadingEnabled = loadingEnabled;
        this.extraFlag = fixDoubleImageSize;
        setup(context);
    }

    /**
     * Layout-inflated instances never set loadingEnabled, so it stays false and no progress bar is
     * created; getLoading then returns null.
     */
    public CustomX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CustomX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        initViews();
        initSettings();
    }

    private void initViews() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);

        if (loadingEnabled) {
            loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // The bar is full width and 2 dp tall; dpToPx turns the dp value into pixels for this
            // screen's density.
            loadingBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 2)));
            addView(loadingBar);
        }

        // The error view is only created and exposed through getErrorView; this class never adds
        // it to a layout.
        errorView = new TextView(context);
        errorView.setText("\u52a0\u8f7d\u5931\u8d25,\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d");
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the error view reloads the URL the view currently reports through
                // getUrl.
                loadUrl(getUrl());
            }
        });
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setSupportMultipleWindows(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);

        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // The app cache path is set only when the global AppStatus.mContext is available;
        // otherwise app cache is enabled with no path set here.
        if (AppStatus.mContext != null)
            settings.setAppCachePath(AppStatus.mContext.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);


        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // extraFlag is true only when the three-argument constructor passed true; the other
        // constructors leave it false.
        setWebViewClient(new X5WebViewClient(this,extraFlag));
        setWebChromeClient(new X5WebChromeClient(this));
    }

    /**
     * Returns true only when there was history and a back step was taken, so the caller can handle
     * the no-history case itself.
     */
    public boolean goBackIfPossible() {
        boolean canGoBack = false;

        if (canGoBack()) {
            canGoBack = true;
            goBack();
        }

        return canGoBack;
    }

    /**
     * Tears the view down in a fixed order: stop loading and swap in an empty page, turn off
     * JavaScript, optionally clear the cache, clear history, detach from the parent, and drop
     * child views such as the progress bar. destroy is called last, since the view must not be
     * used after it.
     */
    public void destroyWebView(boolean clearCache) {
        stopLoading();
        loadDataWithBaseURL( null, "", "text/html", "utf-8", null);

        getSettings().setJavaScriptEnabled(false);

        if (clearCache) {
            clearCache(true);
        }
        clearHistory();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        clearView();
        removeAllViews();

        destroy();
    }

    public ProgressBar getLoading() {
        return loadingBar;
    }

    public TextView getErrorView() {
        return errorView;
    }

    private Context context;

    private ProgressBar loadingBar;
    private TextView errorView;
    private boolean extraFlag;

    private boolean loadingEnabled;
}
