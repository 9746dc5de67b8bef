/*
 * A FrameLayout that wraps a WebView, with a loading bar and an error text from custom_webview
 * stacked over it. The constructor adds the WebView first, then inflates the overlay, then
 * configures settings and installs HappyWebViewClient and HappyWebChromeClient. Both clients are
 * handed this view, and the getters expose the bar and error view. Tapping the error view reloads
 * the current URL. release tears the WebView down, and the view must not be used after that.
 */
package happy.view.combinationView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.util.ViewUtils;

public class HappyWebView extends FrameLayout {
    private WebView webView;
    private ProgressBar loadingBar;
    private TextView errorView;
    private boolean showProgress = true;
    private Context context;

    public HappyWebView(Context context) {
        this(context, null);
    }

    public HappyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        setupWebSettings();
    }

    /**
     * The WebView is added before inflation so it becomes the first child, and the overlay
     * children are drawn above it.
     */
    private void initViews() {
        ensureWebView();

        LayoutInflater.from(context).inflate(R.layout.custom_webview, this, true);

        loadingBar = (ProgressBar) findViewById(R.id.web_loding);
        errorView = (TextView) findViewById(R.id.web_error);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads whatever URL the WebView currently reports.
                webView.loadUrl(webView.getUrl());
            }
        });
    }

    private void ensureWebView() {
        // Creates the WebView only once; later calls reuse the same instance.
        if (webView == null) {
            webView = new WebView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(webView, lp);
        }
    }

    private void setupWebSettings() {
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Uses a cached copy even when it has expired, and goes to the network only when nothing
        // is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        // 8388608 bytes is 8 × 1024 × 1024, or 8 MiB.
        webSettings.setAppCacheMaxSize(8388608L);
        // The cache path is set only when the application context exists; otherwise the WebView
        // keeps its default.
        if (AppStatus.mContext != null) {
            /*
             * 用WebView.getSettings().setAppCachePath(String appCachePath)方法设置
             * WebView的应用缓存路径。该方法传入的参数是一个String类型的绝对路径
             */
            webSettings.setAppCachePath(AppStatus.mContext.getCacheDir().getAbsolutePath());
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // Uses a hardware layer from KitKat (API 19) up and a software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //解决https加载http数据问题
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http content; the call exists only
            // from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new HappyWebViewClient(this));
        webView.setWebChromeClient(new HappyWebChromeClient(this));

    }


    public ProgressBar getLoading() {
        return loadingBar;
    }

    public TextView getErrorView() {
        return errorView;
    }

    public WebView getmWebView() {
        ensureWebView();
        return webView;
    }

    public boolean goBackIfPossible() {
        // Returns true when it used up one history step, so on false the caller can fall back to
        // its own handling.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Runs in order: stop loading, show a blank page, turn off JavaScript, clear history,
     * optionally clear the cache, detach the children, then destroy. The field still holds the
     * destroyed WebView, so ensureWebView will not replace it.
     */
    public void release(boolean withCache) {
        webView.stopLoading();
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        // clearCache(true) also removes the cached files on disk.
        if (withCache)
            webView.clearCache(withCache);
        removeAllViews();

        this.removeAllViews();

        webView.destroy();
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        // Updates the flag and the bar's visibility together.
        ViewUtils.setVisibleOrGone(loadingBar, this.showProgress);
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
