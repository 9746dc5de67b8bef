/*
 * Loads a web management page picked by the "type" extra, with the user's ID, device MAC, a daily
 * signature, a live key and a password digest appended to the query. The page can call the
 * JavaScript bridge registered as welvarexCallback, which posts message 1 to messageHandler. That
 * handler routes the user into real-name verification according to the logged-in user's real-name
 * record. The liveness path first asks for permissions through PermissionHelper and then starts
 * RealNameVerifier, whose result comes back through onActivityResult. Back presses and title
 * clicks walk the WebView history, then close the page.
 */
package happy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.BaseTitleActivity;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.UserDetailBean;
import happy.liveness.RealNameVerifier;
import happy.util.PermissionHelper;
import happy.util.ToastUtil;
import happy.util.CommonUtils;
import happy.util.LiveKeyStore;
import happy.util.CodecUtil;
import happy.util.UrlBuilder;
import happy.util.LogUtil;
import happy.util.EmptyUtils;

import java.util.Date;
import java.util.List;

public class ExchangeDollsActivity extends BaseTitleActivity {

    /**
     * Given to PermissionHelper and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    private WebView webView;
    private RealNameVerifier verifier;
    private PermissionHelper permissionHelper;

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                // Picks one step from the current user's real-name record, in this order: a toast
                // when getRealPeople is "1", the liveness check when a real ID is set, the
                // real-name screen when only a phone number is set, and otherwise the phone
                // binding web page.
                UserDetailBean.RealName1Bean realName1Bean = DataCenter.getInstance().getCurLoginUser().getRealName1();
                    if ("1".equals(realName1Bean.getRealPeople())) {
                        ToastUtil.show("已经人证合一");
                    } else if (!TextUtils.isEmpty(realName1Bean.getRealID())) {
                        LogUtil.e("sang", "启动活体检测");
                        checkPermissionAndVerify();

                    } else if (!TextUtils.isEmpty(realName1Bean.getPhoneNum())) {
                        Intent intent = new Intent(ExchangeDollsActivity.this, RealnameAuthentication.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ExchangeDollsActivity.this, WebViewActivity.class);
                        intent.putExtra("type", "phone");
                        intent.putExtra("weburl", UrlBuilder.getUserPhoneUrl());
                        intent.putExtra("webtitle", "手机绑定");
                        startActivity(intent);
                    }
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_dolls);
        webView = (WebView) findViewById(R.id.exchange_dollys_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持javascriptwindow_open拦截处理
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportMultipleWindows(true);

        // Exposes WelvarexBridge to page scripts under the name welvarexCallback.
        webView.addJavascriptInterface(new WelvarexBridge(this,messageHandler), "welvarexCallback");
        webView.setWebViewClient(new WebViewClient()); //是否用系统自带webkit
        webView.setWebChromeClient(new WebChromeClient());
        setTitleBarText("主播管理后台");
        setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closePage();
                }
            }
        });
        String loadUrl = null;

        // Only "anchor" and "homemanager" choose a base URL, and the query step below needs one of
        // them to have set loadUrl.
        if (getIntent().getStringExtra("type").equals("anchor")) {
            loadUrl = UrlBuilder.getManagePageUrl();
        } else if (getIntent().getStringExtra("type").equals("homemanager")) {
            loadUrl = UrlBuilder.getLoginManageUrl();
        }
        String key = LiveKeyStore.getLiveKey();

        // Hashes MAC, salt and the eight-digit yyyyMMdd day string, uppercases the hex, hashes
        // that again and uppercases it. Because the day is part of the input, the sign changes
        // each day.
        String sign = CodecUtil.digestHex(CodecUtil.digestHex
                (AppStatus.MAC + "YOUR_SIGN_SALT" + CommonUtils.formatDate(new Date(), "yyyyMMdd")).toUpperCase()).toUpperCase();
        // A base URL that already has a query gets the parameters after "&", otherwise after "?".
        // Both branches append the same parameters.
        if (loadUrl.contains("?")) {
            loadUrl = loadUrl + "&uidx=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign=" + sign +
                    "&key=" + key
                    + "&useridx=" + AppStatus.MYID + "&pwd=" +
                    CodecUtil.digestHex(AppStatus.getUserInfo()
                            .GetPassword()).toLowerCase();
        } else {
            loadUrl = loadUrl + "?uidx=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign=" + sign +
                    "&key=" + key
                    + "&useridx=" + AppStatus.MYID + "&pwd=" +
                    CodecUtil.digestHex(AppStatus.getUserInfo()
                            .GetPassword()).toLowerCase();
        }


        /* 加载URL */
        webView.loadUrl(loadUrl);
        // Created last. The liveness path in messageHandler and the permission callbacks call
        // start on it.
        verifier = new RealNameVerifier(ExchangeDollsActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult requestCode： " + requestCode);
        LogUtil.d(TAG, "onActivityResult resultCode： " + resultCode);
        // Only request code 22 reaches the verifier, which gets both the data and the result code;
        // other codes are only logged.
        switch (requestCode) {
            case 22:
                verifier.handleResult(data, resultCode);
                break;
        }
    }

    /*
     * 自行处理点击 返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back is always consumed: it steps back in the WebView or, on the first page, closes the
        // page.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //当webview不是处于第一页面时，返回上一个页面
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closePage();
            }

            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 检查人证合一权限
     */
    private void checkPermissionAndVerify() {
        // The helper is created once and reused, but its callback is replaced on every call.
        if (EmptyUtils.isEmpty(permissionHelper)) {
            permissionHelper = new PermissionHelper(ExchangeDollsActivity.this, PERMISSION_REQUEST_CODE);
        }
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGrand() {
                verifier.start();
            }

            @Override
            public void onNoGrand(List<String> deniedPermissions) {

            }

            @Override
            public void onNoGrand() {
                ToastUtil.show("请手动开启权限并重启APP");
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                finish();
            }
        });
        permissionHelper.requestPermissions(PermissionHelper.LIVENESS_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first permission's result is checked. An empty result array, which
                // Android gives when the request is interrupted, counts as a failure and finishes
                // the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    verifier.start();
                } else {
                    finish();
                    ToastUtil.show("授权失败");
                }
                break;
        }
    }

    /**
     * Object that page scripts call. Its only job is to hand control to the main thread through
     * the given handler.
     */
    public class WelvarexBridge {
        Context context;
        Handler handler;

        WelvarexBridge(Context context,Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        @JavascriptInterface
        public void callWelvarex() {
            LogUtil.e("sang", "welvarex 调用");
            // Message 1 is the code messageHandler acts on.
            Message msg = handler.obtainMessage(1);
            msg.sendToTarget();
        }
    }

}
