/*
 * Platform WebView subclass that configures itself on construction. Depending on showProgress it
 * may add a thin horizontal progress bar as a child; it also creates a tap-to-reload error
 * TextView and applies a fixed set of WebSettings. It then installs NormalWebViewClient and
 * NormalWebChromeClient, passing itself to each. getLoading and getErrorView hand those views to
 * other code; this class never adds errorView to a layout. release stops loading, blanks the page,
 * optionally clears the cache, detaches from its parent and destroys the view.
 */
package com.base.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import happy.util.DensityUtil;

/**
 * NormalWebView
 *
 */

public class CustomNormalWebView extends WebView {

    private Context context;
    private ProgressBar loadingBar;
    private TextView errorView;
    private boolean showProgress;

    public CustomNormalWebView(Context context) {
        super(context);
        showProgress = true;
        init(context);
    }

    /**
     * @param showProgress 是否显示进度条
     */
    public CustomNormalWebView(Context context, boolean showProgress) {
        super(context);
        this.showProgress = showProgress;
        init(context);
    }

    /**
     * Unlike the one-argument constructor, which sets showProgress to true, the attribute
     * constructors leave it false, so views inflated from XML get no progress bar.
     */
    public CustomNormalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNormalWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        initSettings();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initViews() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);

        if (showProgress) {
            //进度条
            loadingBar = new ProgressBar(context, null,
                    android.R.attr.progressBarStyleHorizontal);
            // The bar is full width and 2 dp tall, converted to pixels by DensityUtil; getLoading
            // returns null when showProgress is false.
            loadingBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 2f)));
            addView(loadingBar);
        }

        // 加载错误提示view
        errorView = new TextView(context);
        errorView.setText("加载失败,点击重新加载");
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads whatever getUrl reports at the time of the tap.
                loadUrl(getUrl());
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();

        // zoom
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // layout
        settings.setUseWideViewPort(true);
        // Set the layout to loading the webview
        settings.setLoadWithOverviewMode(true);

        // 启用WebView中的Plugin
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportMultipleWindows(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // cache
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // scrollbar
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // 表单数据
        settings.setSaveFormData(true);
        settings.setSavePassword(true);

        // 不允许file协议跨域访问
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(false);

        settings.setDomStorageEnabled(false);
        settings.setJavaScriptEnabled(true);

        // enable hard ware accelerate
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // KitKat and later render on a hardware layer; older versions fall back to a software
            // layer.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Both handlers receive this view in their constructors and replace any handler set
        // earlier.
        setWebViewClient(new NormalWebViewClient(this));
        setWebChromeClient(new NormalWebChromeClient(this));
    }


    public boolean goBackIfPossible() {
        // Returns whether a step back happened, so callers can leave the page when it returns
        // false.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * 释放资源
     */
    public void release(boolean isRemoveHistory) {

        stopLoading();

        // Loading an empty page replaces the current content before JavaScript is turned off and
        // the view is destroyed.
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        getSettings().setJavaScriptEnabled(false);

        // The flag only controls clearCache(true); history is cleared either way.
        if (isRemoveHistory) {
            clearCache(true);
        }

        clearHistory();

        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        clearView();

        removeAllViews();

        // destroy is the last step, so this view can't be used after release.
        destroy();
    }

    public ProgressBar getLoading() {
        return loadingBar;
    }

    public TextView getErrorView() {
        return errorView;
    }
}
