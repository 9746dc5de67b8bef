/*
 * Shows a web game page in a PopupWindow whose size, query string and close button depend on a
 * mode number, and passes calls from the page's JavaScript on to a GameWebListener. The
 * constructor runs in a fixed order. computeSize sets the size, appendParams adds the user
 * parameters to the url, createPopup inflates the layout at that size, and initViews builds the
 * WebView and loads the url last. Page-load callbacks end the loading state and show the close
 * button for the mode. Bridge methods run listener callbacks on the UI thread and mostly close the
 * popup, and closing releases the sound pool and destroys the WebView.
 */
package happy.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.util.CodecUtil;
import happy.util.LogUtil;
import happy.util.ScreenUtils;
import happy.util.StringUtil;
import happy.util.ToastUtil;

import java.util.Locale;

public class GameWebPopup implements PopupWindow.OnDismissListener {
    /**
     * Modes 10 and 15 get a screen-wide popup, a white page background and the game close button;
     * any other mode gets a full-screen popup and the plain close button.
     */
    final int modeFifteen = 15;
    final int modeTen = 10;

    @SuppressWarnings("FieldCanBeLocal")
    private Context context;
    private int mode;
    private String url;
    private int popupHeight;
    private int popupWidth;
    private PopupWindow popupWindow;
    private View contentView;
    private ContentLoadingProgressBar progressBar;
    private FrameLayout webContainer;
    private WebView webView;
    private ImageView closeButton;
    private ImageView gameCloseButton;
    private GameWebListener listener;
    /**
     * Room time passed to the constructor; only the signed query for modes other than 10 and 15
     * uses it.
     */
    private int timestamp;
    /**
     * Mixed with the user ID and the timestamp into the request signature for modes other than 10
     * and 15.
     */
    private final String signSalt = "SIGN_SALT_PLACEHOLDER";
    private SoundPool soundPool;


    /**
     * The order matters: createPopup reads the size that computeSize sets, and initViews loads the
     * url only after appendParams has completed it, into the view that createPopup inflated.
     */
    GameWebPopup(Context context, int mode, String url, int roomTm) {
        this.context = context;
        this.mode = mode;
        this.url = url;
        this.timestamp = roomTm;
        computeSize(mode);
        appendParams(mode);
        createPopup();
        initViews();
    }

    private void appendParams(int mode) {

        // Joins with '?' when the url has no query yet and with '&' otherwise, so "page" becomes
        // "page?idx=..." and "page?a=1" becomes "page?a=1&idx=...". Either way the result contains
        // a '?', which the log line in initViews relies on.
        if (!url.contains("?"))
            url += "?";
        else
            url += "&";
        // Mode 10 sends display=youxi, the URL-encoded user name, the user ID and a hex digest of
        // the password; test builds also append debug=true.
        if (mode == 10) {
            if (AppStatus.isTest) {
                url = String.format(Locale.getDefault(), "%sdisplay=youxi&account=%s&idx=%s&password=%s&debug=true", url,
                        StringUtil.urlEncode(AppStatus.getUserInfo().GetUserName()), AppStatus.getUserInfo().GetID(), CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()));
            } else {
                url = String.format(Locale.getDefault(), "%sdisplay=youxi&account=%s&idx=%s&password=%s", url,
                        StringUtil.urlEncode(AppStatus.getUserInfo().GetUserName()), AppStatus.getUserInfo().GetID(), CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()));
            }
        } else if (mode == 15) {
            // Mode 15 sends only the ID and the password digest, with no display or account
            // parameter.
            String pwd_md5 = CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword());
            url = String.format(Locale.getDefault(), "%sidx=%s&password=%s", url,
                    AppStatus.getUserInfo().GetID(),
                    pwd_md5);
        } else {
            // Every other mode sends the ID and the timestamp, plus requstMd5, the digest of the
            // text "ID|salt|timestamp" built from those same two values and signSalt.
            String requestMd5 = CodecUtil.digestHex(String.format(Locale.getDefault(), "%s|%s|%d", AppStatus.getUserInfo().GetID(), signSalt, timestamp));
            url = String.format(Locale.getDefault(), "%sidx=%s&time=%d&requstMd5=%s", url,
                    AppStatus.getUserInfo().GetID(),
                    timestamp,
                    requestMd5);
        }
    }


    /**
     * Modes 15 and 10 use the full screen width and a height a little below it. On a screen 1080
     * pixels wide, mode 15 gives 1080 / 1.11 = 972 and mode 10 gives 1080 / 1.04 = 1038 after
     * truncation. Other modes pass MATCH_PARENT for both sizes.
     */
    private void computeSize(int mode) {
        switch (mode) {
            case modeFifteen:
                popupWidth = ScreenUtils.getScreenWidth(context);
                popupHeight = (int) (popupWidth / 1.11);
                break;
            case modeTen:
                popupWidth = ScreenUtils.getScreenWidth(context);
                popupHeight = (int) (popupWidth / 1.04);
                break;
            default:
                popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
        }
    }

    /**
     * Called from onPageReady, so neither close button is made visible before the page is ready.
     * Each call only sets visibility to VISIBLE, so the repeated calls change nothing further.
     */
    private void applyModeVisibility(int mode) {
        switch (mode) {
            case modeTen:
            case modeFifteen:
                gameCloseButton.setVisibility(View.VISIBLE);
                // Replaces the transparent background that initWebView sets for every mode.
                webView.setBackgroundColor(Color.WHITE);
                break;
            default:
                closeButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initViews() {
        // webContainer has to be found before initWebView, which adds the new WebView to it.
        webContainer = (FrameLayout) contentView.findViewById(R.id.more_webview);
        progressBar = (ContentLoadingProgressBar) contentView.findViewById(R.id.more_progress);
        initWebView();
        closeButton = (ImageView) contentView.findViewById(R.id.more_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gameCloseButton = (ImageView) contentView.findViewById(R.id.more_game_close);
        gameCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 只记录地址部分，参数中含有密码摘要
        LogUtil.e("yu__WEB", "url:" + url.substring(0, url.indexOf('?')));
        // Loading starts last, after both close buttons are assigned, because the page callbacks
        // reach applyModeVisibility, which uses them.
        webView.loadUrl(url);
    }

    private void createPopup() {
        contentView = View.inflate(context, R.layout.more_webview_pw, null);
        popupWindow = new PopupWindow(contentView, popupWidth, popupHeight);
        // Neither focusable nor outside-touchable, so touches elsewhere leave the popup open; it
        // closes through dismiss().
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup itself is the dismiss listener, so every way of closing it ends in the cleanup
        // in onDismiss.
        popupWindow.setOnDismissListener(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        webView = new WebView(context);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.addView(webView);
        webView.setBackgroundColor(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(false);   //隐藏缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存模式
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);
        // Mixed content mode is set only from API 22 on, since the test is strictly greater than
        // 21.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page reaches the bridge as window.webgame in mode 10 and as window.android in every
        // other mode.
        if (mode == 10)
            webView.addJavascriptInterface(new GameJsBridge(), "webgame");
        else
            webView.addJavascriptInterface(new GameJsBridge(), "android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Network images stay blocked while the page loads and are unblocked in
                // onPageFinished; the WebView also stays disabled until onPageReady enables it
                // again.
                GameWebPopup.this.webView.getSettings().setBlockNetworkImage(true);//停止加载图片
                super.onPageStarted(webView, s, bitmap);

                progressBar.show();
                GameWebPopup.this.webView.setEnabled(false);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                GameWebPopup.this.webView.getSettings().setBlockNetworkImage(false);//恢复加载图片
                super.onPageFinished(webView, s);
                GameWebPopup.this.onPageReady();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.e("Url Load:" + newProgress + "%");
                // onPageReady can run many times for one load: for every progress step at or above
                // 80, and again from onPageFinished. That is why it only sets states and does not
                // toggle them.
                if (newProgress >= 80)
                    GameWebPopup.this.onPageReady();
            }
        });
    }


    /**
     * Ends the loading state by hiding the spinner, enabling input again and showing the close
     * button for the mode.
     */
    private void onPageReady() {
        progressBar.hide();
        webView.setEnabled(true);
        applyModeVisibility(mode);
    }

    public void setListener(GameWebListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, View parent, int gravity, int x, int y) {
        // Skips showing when the activity is null or already finishing.
        if (activity != null && !activity.isFinishing())
            popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // The isShowing guard means repeated calls close the popup at most once, for example a
        // bridge action that arrives after the close button was pressed.
        if (isShowing())
            popupWindow.dismiss();
    }


    @Override
    public void onDismiss() {
        // Runs after every dismissal. Nothing here rebuilds the WebView or the context, so showing
        // the popup again needs a new GameWebPopup.
        context = null;
        if (soundPool != null)
            soundPool.release();
        webView.destroy();
        webView = null;
    }


    /**
     * Actions the page requests through the bridge. onCashRefreshed receives the cash text as the
     * page sent it, and onInvite receives the user names and coin text unchanged.
     */
    public interface GameWebListener {
        void onGiveLive();

        void onCashRefreshed(String cash);

        void onInvite(String allUserName, String coin);

        void onChatLive();

        void onWatchLive();

        void onChargeLive();

        void onSpin();

        void onSendTrumpet();

        void onGameWatchTask();
    }

    /**
     * Methods exposed to the page's JavaScript. The WebView calls them on its own thread rather
     * than the UI thread, so those that call the listener post the call through runOnUiThread,
     * which requires context to be an Activity.
     */
    private final class GameJsBridge {
        /**
         * 播放音频
         */
        @JavascriptInterface
        public void playAudio() {
            // Each call releases any earlier pool and builds a new single-stream one, loads the
            // coin sound and plays it once loading completes. A fast second call therefore
            // replaces the first sound instead of overlapping it. Failures are only printed and
            // never reach the page.
            try {
                if (soundPool != null)
                    soundPool.release();
                // SoundPool.Builder exists from API 21; older versions use the constructor with
                // the system stream.
                if (Build.VERSION.SDK_INT >= 21) {
                    soundPool = new SoundPool.Builder().setMaxStreams(1).build();
                } else {
                    soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
                }
                soundPool.load(context, R.raw.coin, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool sp, int sampleId,
                                               int status) {
                        soundPool.play(sampleId, 1, 1, 1, 0, 1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @JavascriptInterface
        public void refreshCash(String coinS) {
            // Writes the cash into the room socket's user info, which requires context to be a
            // LiveShowActivity. If coinS is not a decimal number, Long.parseLong throws
            // NumberFormatException before the listener is told. Unlike the other actions, the
            // listener call here runs on the bridge thread.
            LogUtil.e("yu__WEB", "coinS:" + coinS);
            ((LiveShowActivity) context).roomSocket.userInfo.m_nUserCash = Long.parseLong(coinS);
            if (listener != null)
                listener.onCashRefreshed(coinS);
        }


        @JavascriptInterface
        public void givelive() {
            // With no listener the request is ignored; otherwise the action runs on the UI thread
            // and then the popup closes.
            if (listener != null)
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGiveLive();
                        dismiss();
                    }
                });
        }

        @JavascriptInterface
        public void chatlive() {
            if (listener != null) {
                // Sets the chat task flag only when a listener exists, whereas gameChatTask sets
                // it every time.
                DataCenter.getInstance().setHasFarmChatTask(true);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChatLive();
                        dismiss();
                    }
                });
            }
        }

        @JavascriptInterface
        public void watchlive() {
            if (listener != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWatchLive();
                        dismiss();
                    }
                });
            }
        }

        @JavascriptInterface
        public void chargelive() {
            if (listener != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChargeLive();
                        dismiss();
                    }
                });
            }
        }

        @JavascriptInterface
        public void zhuanpan() {
            // The page's zhuanpan call is passed on as onSpin.
            if (listener != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpin();
                        dismiss();
                    }
                });
            }
        }

        @JavascriptInterface
        public void sendtrumpet() {
            if (listener != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSendTrumpet();
                        dismiss();
                    }
                });
            }
        }

        @JavascriptInterface
        public void invitefriend(final String allUserName, final String coin) {
            if (listener != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInvite(allUserName, coin);
                        dismiss();
                    }
                });
            }
        }

        @JavascriptInterface
        public void gameChatTask() {
            // Only records the chat task in DataCenter. Test builds also show a toast, no listener
            // is called and the popup stays open.
            if (AppStatus.isTest)
                ToastUtil.show("收到聊天任务");
            DataCenter.getInstance().setHasFarmChatTask(true);
        }

        @JavascriptInterface
        public void gameWatchTask() {
            if (AppStatus.isTest)
                ToastUtil.show("收到观看任务");
            // Records the watch task and tells the listener, but unlike the other listener actions
            // it leaves the popup open.
            DataCenter.getInstance().setHasFarmWatchTask(true);
            if (listener != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGameWatchTask();
                    }
                });
            }
        }
    }

}
