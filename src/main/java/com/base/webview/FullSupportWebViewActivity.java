/*
 * Web page activity built on BaseWebViewActivity that adds image upload, orientation and
 * full-screen control, game launching and payment-app hand-off. After the base onCreate, it
 * attaches a WebViewSupportImagePickHelper to the webView and replaces the web view client with
 * FullSupportWebViewClient. That client reads each navigated URL's query parameters and contents
 * to pick one action. Activity results are forwarded to the helper, which starts its pickers
 * through this activity, and configuration changes toggle the title bar.
 */
package com.base.webview;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.smtt.sdk.WebView;

import happy.application.AppStatus;
import happy.util.DensityUtil;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.ViewUtils;

/**
 * 支持横竖屏切换、全屏、启动游戏和支付宝跳转的WebView页面.
 */
public class FullSupportWebViewActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper replaces the view's chrome client and registers a JavaScript interface and a
        // download listener on it.
        imagePickHelper = new WebViewSupportImagePickHelper(context, webView);
        webView.setWebViewClient(new FullSupportWebViewClient());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePickHelper != null) {
            imagePickHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the title bar's root view and any other orientation shows it, before the
        // base class handles the change.
        if (null != titleBar) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewUtils.setVisibleOrGone(titleBar.getRootView(), false);
            } else {
                ViewUtils.setVisibleOrGone(titleBar.getRootView(), true);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    public class FullSupportWebViewClient extends BaseWebClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs containing tel: fall through to return true, so the view neither loads them nor
            // hands them to a dialer.
            if (!url.contains("tel:")) {
                LogUtil.e(tag, "shouldOverrideUrlLoading url =>" + url);
                Uri uri = Uri.parse(url);
                String browser = uri.getQueryParameter("browser");
                String fullscreen = uri.getQueryParameter("fullscreen");

                // browser=Crossscreen hides the title bar and forces landscape,
                // browser=Verticalscreen forces portrait, and other values change nothing.
                if (browser != null) {
                    if ("Crossscreen".equals(browser)) {
                        if (titleBar != null) {
                            ViewUtils.setVisibleOrGone(titleBar.getRootView(), false);
                        }
                        DensityUtil.setLandscape(activity, true);
                    } else if ("Verticalscreen".equals(browser)) {
                        DensityUtil.setLandscape(activity, false);
                    }
                }

                if (fullscreen != null && "1".equals(fullscreen)) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                }
                // The branches below are exclusive and tested in order, so a URL holding both .apk
                // and game is treated as a package and handed to an external VIEW intent.
                if (url.contains(".apk")) {
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                }
                else if ("webgame".equalsIgnoreCase(uri.getScheme())) { // 游戏专用 Scheme
                    if (url.contains("CloseGame")) {
                        if (null != titleBar) {
                            ViewUtils.setVisibleOrGone(titleBar.getRootView(), true);
                        }
                        if (DensityUtil.isLandscape(activity)) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                        webView.goBackIfPossible();
                        DensityUtil.setLandscape(activity, false);
                    }
                } else if (url.contains("game")) {
                    String type = uri.getQueryParameter("type");
                    //直接启动APP游戏
                    LogUtil.e("webdev", "000000000000---url =>" + url);
                    if (type != null && type.equals("game")) {
                        ApplicationInfo gamePackageInfo = null;
                        String packName = uri.getQueryParameter("gameID");
                        try {
                            // A missing package throws NameNotFoundException, which is logged and
                            // leaves gamePackageInfo null, so the toast below runs.
                            gamePackageInfo = getPackageManager().getApplicationInfo(packName, PackageManager.GET_UNINSTALLED_PACKAGES);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (gamePackageInfo == null) {
                            ToastUtil.show("应用暂未安装，请点击下载");
                        } else {
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            startActivity(intent);
                        }
                    } else if (type != null && type.equals("2dxgame")) {
                        String packName = uri.getQueryParameter("packName");
                        String sActivity = uri.getQueryParameter("sActivity");
                        LogUtil.e("webdev", "1111111");
                        openGameApp(packName, sActivity);

                    } else {
                        view.loadUrl(url);
                    }

                } else if (url.contains("platformapi/startapp") ||
                        (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp"))) {
                    if (isAlipayInstalled()) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        ToastUtil.show("未检测到支付宝客户端，请安装后重试");
                    }
                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        /**
         * Resolves a VIEW intent for the alipays scheme; a non-null component means some installed
         * activity handles it.
         */
        boolean isAlipayInstalled() {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ComponentName componentName = intent.resolveActivity(getPackageManager());
            return componentName != null;
        }

        /**
         * Starts an explicit activity of another installed package in a new task, after ending
         * that package's background processes. An appid of 2 is always sent. The user name and
         * password are added only when that package's signature matches this app's.
         */
        private void openGameApp(String packageName, String activityName) {
            ApplicationInfo gamePackageInfo = null;
            try {
                gamePackageInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (gamePackageInfo == null) {
                ToastUtil.show("该应用未安装, 请先下载");
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    activityManager.killBackgroundProcesses(packageName);
                }

                Intent intent1 = new Intent();
                intent1.setComponent(new ComponentName(packageName, activityName));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent1.setAction("android.intent.action.VIEW");
                Bundle bundle = new Bundle();
                bundle.putString("appid", "2");
                if (getPackageManager().checkSignatures(getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH) {
                    bundle.putString("uid", AppStatus.m_UserInfo.GetUserName());
                    bundle.putString("upwd", AppStatus.m_UserInfo.GetPassword());
                }
                intent1.putExtras(bundle);
                startActivity(intent1);

            }
        }

        @Override
        public void onPageStarted(WebView arg0, String url, Bitmap arg2) {
            // Pages under one fixed event address, over http or https, switch the screen to
            // landscape before the base client handles the start.
            if (url.startsWith("http://live.webapp.example/event/event_laba/Index.aspx")) {
                DensityUtil.setLandscape(activity, true);
            } else if (url.startsWith("https://live.webapp.example/event/event_laba/Index.aspx")) {
                DensityUtil.setLandscape(activity, true);
            }
            super.onPageStarted(arg0, url, arg2);
        }
    }

    private WebViewSupportImagePickHelper imagePickHelper;
}
