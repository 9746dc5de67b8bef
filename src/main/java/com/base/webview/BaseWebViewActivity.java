/*
 * Activity that hosts a CustomX5WebView and loads one url passed in through intent extras, with an
 * optional share popup. start packs the title, url, type and share fields into an Intent, and
 * handleIntent reads them back. onCreate sets the title bar, adds the web view to its container,
 * attaches the page, chrome and download handlers, and loads the url with extraHeaders. The back
 * key and title clicks both go through goBackOrFinish, which walks back through web history and
 * leaves the page when none is left. Subclasses adjust behaviour through configureSettings,
 * setupExtras, shouldClearCache and shouldFinishOnBack, and onDestroy detaches and destroys the
 * web view.
 */
package com.base.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.base.BaseTitleActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalveren.hz.happy88.R;

import happy.util.CommonUtils;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.ShareHelper;
import happy.util.StringUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Base Webview Activity , use x5 Webview
 *
 */

public class BaseWebViewActivity extends BaseTitleActivity {

    protected CustomX5WebView webView;
    private FrameLayout webViewParent;
    protected ImageView errorImage;
    private PopupWindow sharePopup;
    private ShareHelper shareHelper;
    private IWXAPI wxApi;

    protected String title = "";
    protected String url = "";
    protected String type = "";
    protected String shareUrl = "";
    protected String shareInfo = "";
    private String shareTitle = "";
    /**
     * Passed to loadUrl on load; subclasses can fill it in setupExtras, which runs just before the
     * load.
     */
    protected Map<String, String> extraHeaders = new HashMap<>();


    /**
     * Extra keys shared by start and handleIntent; the share keys are public, so code outside this
     * class can read them.
     */
    protected static final String KEY_URL = "WEB_URL";
    protected static final String KEY_TITLE = "WEB_TITLE";
    protected static final String KEY_TYPE = "WEB_TYPE";
    public static final String KEY_SHARE_URL = "WEB_SHARE_URL";
    public static final String KEY_SHARE_INFO = "WEB_SHARE_INFO";
    public static final String KEY_SHARE_TITLE = "WEB_SHARE_TITLE";


    public static void start(Context from, String title, String url, Class<?> to) {
        // The shorter overloads pass empty strings for the missing fields, so with no shareUrl or
        // shareInfo the right title button gets no share listener.
        start(from, title, url, "", "", "", "", to);
    }

    public static void start(Context from, String title, String url, String type, Class<?> to) {
        start(from, title, url, type, "", "", "", to);
    }

    /**
     * @param to         目标 Class，如果为null,则默认使用BaseWebViewActivity
     */
    public static void start(Context from, String title, String url, String type, String shareUrl, String shareInfo, String shareTitle, Class<?> to) {
        // A null context makes the call a no-op, and a null target class falls back to this
        // activity.
        if (from == null) return;

        if (to == null) {
            to = BaseWebViewActivity.class;
        }

        // Extras are stored exactly as given, nulls included; handleIntent normalises them on the
        // receiving side.
        Intent intent = new Intent(from, to);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_SHARE_URL, shareUrl);
        intent.putExtra(KEY_SHARE_INFO, shareInfo);
        intent.putExtra(KEY_SHARE_TITLE, shareTitle);
        from.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        title = intent.getStringExtra(KEY_TITLE);
        // title, url and type each pass through StringUtil.nullToEmpty; shareUrl and shareInfo are
        // kept exactly as read and may be null.
        title = StringUtil.nullToEmpty(title);
        url = intent.getStringExtra(KEY_URL);
        url = StringUtil.nullToEmpty(url);
        type = intent.getStringExtra(KEY_TYPE);
        type = StringUtil.nullToEmpty(type);
        shareUrl = intent.getStringExtra(KEY_SHARE_URL);
        shareInfo = intent.getStringExtra(KEY_SHARE_INFO);
        shareTitle = intent.getStringExtra(KEY_SHARE_TITLE);
        // Only shareTitle gets a fallback: a null or empty extra becomes the app_name string.
        if (TextUtils.isEmpty(shareTitle)) shareTitle = getString(R.string.app_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        setTitleBarText(title);
        initWebView();
        // Order matters: initWebView must create webView before initWebViewContent sets its
        // handlers and loads the url.
        this.initWebViewContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers here pairs with pauseTimers in onPause, so page timers stop while the
        // activity is paused.
        this.webView.onResume();
        this.webView.resumeTimers();
    }


    @Override
    protected void onPause() {
        super.onPause();
        this.webView.onPause();
        this.webView.pauseTimers();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webViewParent = (FrameLayout) findViewById(R.id.webView_parent);
        errorImage = (ImageView) findViewById(R.id.err_image);

        // The web view is created in code with the activity field rather than from the layout,
        // then added at full size to webView_parent; onDestroy removes it from that same parent.
        webView = new CustomX5WebView(activity);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webViewParent.addView(webView);

        setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        // The share button is wired only when both shareInfo and shareUrl are non-empty; otherwise
        // its listener is cleared.
        if (EmptyUtils.isNotEmpty(shareInfo) && EmptyUtils.isNotEmpty(shareUrl)) {
            setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(v);
                }
            });
        } else {
            setRightButtonListener(null);
        }

    }

    /**
     * initialize Web content
     */
    private void initWebViewContent() {
        // The handlers are set before loadUrl, so the first load already goes through
        // BaseWebClient and the download listener.
        webView.setWebViewClient(new BaseWebClient());
        webView.setWebChromeClient(new X5WebChromeClient(webView));
        // 下载链接用外部浏览器打开
        webView.setDownloadListener(new WebDownloadListener());
        configureSettings();
        setupExtras();
        // extraHeaders starts as an empty map, so the headers overload is used unless a subclass
        // sets the field to null.
        if (extraHeaders != null) {
            webView.loadUrl(url, extraHeaders);
        } else {
            webView.loadUrl(url);
        }
        LogUtil.e("WebPage", url);

    }

    protected void setupExtras() {
    }

    protected void configureSettings() {
        // The default only enables JavaScript; an override that doesn't call super drops this
        // line.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in every case; goBackOrFinish decides whether the page steps
        // back or the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按退出按钮清除缓存
     *
     * @return {@code true}清除本地缓存, {@code false} do nothing
     */
    protected boolean shouldClearCache() {
        return false;
    }

    /**
     * 按退返回按钮直接退出Activity
     */
    protected boolean shouldFinishOnBack() {
        return false;
    }

    private void goBackOrFinish() {
        // When shouldFinishOnBack returns true, history is ignored; otherwise the activity exits
        // only when goBackIfPossible returns false.
        if (shouldFinishOnBack()) {
            ViewUtils.hideSoftInput(webView);
            exitPage();
            return;
        }
        if (!webView.goBackIfPossible()) {
            ViewUtils.hideSoftInput(webView);
            exitPage();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            try {
                // The web view is removed from its parent before destroyWebView, and
                // shouldClearCache decides whether the cache goes too. Any exception is printed so
                // that super.onDestroy still runs.
                webViewParent.removeView(webView);
                webView.destroyWebView(shouldClearCache());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    class BaseWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded into this same view and reported as handled, so links are
            // not passed to another app.
            view.loadUrl(url);
            LogUtil.e("WebPage override", url);
            return true;
        }

        /**
         * Network images are blocked from page start until onPageFinished lifts the block, so text
         * renders before images.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 设置在webView开始加载网页时暂时不加载图片
            webView.getSettings().setBlockNetworkImage(true);
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            // 设置在webView加载网页结束后,才加载图片
            webView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }

        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // On a load error the web view is set gone and errorImage shown; the outer webView is
            // named explicitly because the parameter shadows it.
            ViewUtils.setVisibleOrGone(BaseWebViewActivity.this.webView, false);
            ViewUtils.setVisibleOrGone(errorImage, true);
        }

    }


    private class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are handed to an external app through ACTION_VIEW; when nothing can handle
            // the url the download is dropped and the page stays.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化WebPopupWindow
     */
    public void initSharePopup() {
        // Called lazily by share on first use; the popup, share helper and IWXAPI handle are then
        // created once and reused.
        shareHelper = new ShareHelper(context);
        shareHelper.setReportEnabled(false);
        wxApi = WXAPIFactory.createWXAPI(context, null);
        // The width matches the parent, and the height is 230 dp converted to pixels for the
        // screen density.
        sharePopup = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 230f));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View view = inflater.inflate(R.layout.pop_share, null);
            // 分享给朋友
            LinearLayout share_friend = (LinearLayout) view.findViewById(R.id.ll_share_friend);
            // 分享微信好友
            LinearLayout share_weixin = (LinearLayout) view.findViewById(R.id.ll_share_weixin);
            // 分享到QQ
            LinearLayout share_qq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
            // 分享到新浪
            LinearLayout share_sina = (LinearLayout) view.findViewById(R.id.ll_share_sina);

            RelativeLayout share_rl = (RelativeLayout) view.findViewById(R.id.rl_share_tip);
            // The tip row in pop_share is always hidden here.
            share_rl.setVisibility(View.GONE);

            // 给朋友
            share_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each handler dismisses the popup first, so it closes even when the share is
                    // refused just below.
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                    // Only share_friend and share_weixin check isWXAppInstalled and show a toast
                    // instead of sharing; the share_sina and share_qq handlers have no such check.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.show(getString(R.string.without_install_wechat));
                        return;
                    }
                    shareHelper.setPlatform(shareHelper.getWechatMoments());
                    // All four handlers pass the same shareUrl, room picture url, shareInfo and
                    // shareTitle; only the platform set just before the call differs.
                    shareHelper.shareToPlatform(null, shareUrl, UrlBuilder.getRoomPicUrl(), shareInfo, shareTitle);
                }
            });
            // 微信好友
            share_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.show(getString(R.string.without_install_wechat));
                        return;
                    }
                    shareHelper.setPlatform(shareHelper.getWechat());
                    shareHelper.shareToPlatform(null, shareUrl, UrlBuilder.getRoomPicUrl(), shareInfo, shareTitle);
                }
            });
            // 新浪微博
            share_sina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                    shareHelper.setPlatform(shareHelper.getSinaWeibo());
                    shareHelper.shareToPlatform(null, shareUrl, UrlBuilder.getRoomPicUrl(), shareInfo, shareTitle);
                }
            });
            // QQ
            share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                    shareHelper.setPlatform(shareHelper.getQQ());
                    shareHelper.shareToPlatform(null, shareUrl, UrlBuilder.getRoomPicUrl(), shareInfo, shareTitle);
                }
            });

            sharePopup.setContentView(view);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            // Focusable lets the popup take key events such as back while it is open.
            sharePopup.setFocusable(true);
            sharePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
    }

    /**
     * 提供外部调用,分享事件
     */
    public void share(View view) {
        // The popup is built on first use; if it is already showing it is dismissed and shown
        // again, anchored at the bottom of the window that holds view.
        if (sharePopup == null) {
            initSharePopup();
        }
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        sharePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

}
