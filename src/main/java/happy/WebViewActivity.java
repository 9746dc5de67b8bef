/*
 * Shows an in-app web page whose setup depends on the "type" extra: onCreate reads the extras,
 * sets up the title bar, then initWebView appends account or signing parameters to the URL,
 * registers a JavaScript bridge object for that type, and loads the page. The bridge classes let
 * page script open native screens such as anchor details, recharge, teen password, phone binding
 * and real-name authentication. For the income page, the bridge returns the live key only while
 * the current page's host matches the launch URL's host. The income bridge's bindMsg checks
 * withdrawal prerequisites in order; the liveness step goes through a main-looper handler, a
 * dialog, a permission request and RealNameVerifier, and onActivityResult receives the result
 * along with files picked for page uploads. bindState links bindMsg to onStart so the page reloads
 * when the user comes back.
 */
package happy;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.base.BaseTitleActivity;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.UserDetailBean;
import happy.liveness.RealNameVerifier;
import happy.ui.anchor.AnchorDetailActivity;
import happy.ui.teenagers.SetPasswordActivity;
import happy.util.CodecUtil;
import happy.util.CommonUtils;
import happy.util.EmptyUtils;
import happy.util.LiveKeyStore;
import happy.util.LogUtil;
import happy.util.PermissionHelper;
import happy.util.StringUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.view.AgreementDialog;
import happy.view.WebLoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * 内置浏览器
 */
public class WebViewActivity extends BaseTitleActivity {
    /**
     * Hidden at first; onReceivedError hides the WebView and shows this layout in its place, and
     * nothing shown here hides it again.
     */
    FrameLayout errorLayout;
    private WebView webView;
    private ProgressDialog progressDialog;
    private WebLoadingDialog loadingDialog;
    /**
     * Live key captured once in onCreate; clickMyIncome hands it to page script only when the host
     * check passes.
     */
    String incomeKey = null;
    /**
     * Written by onPageStarted on the UI thread and read by clickMyIncome on the JavaScript bridge
     * thread, so it is volatile to make the latest page URL visible across threads.
     */
    private volatile String currentUrl;
    /**
     * -1 means no pending bind request; bindMsg stores the page's flag here, and onStart resets it
     * and reloads the page.
     */
    private int bindState;
    /**
     * Filled from the launch intent; initWebView appends query parameters to webUrl before loading
     * it, so webUrl later holds the full signed URL.
     */
    String webType, webUrl, webTitle;

    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Created lazily by requestStoragePermission and reused on later requests.
     */
    private PermissionHelper permissionHelper;

    /**
     * Set only by startRealnameFlow; onActivityResult with request code 22 relies on it having
     * been created.
     */
    private RealNameVerifier realNameHelper;
    /**
     * Built once on the first liveness message and then shown again on later messages instead of
     * being rebuilt.
     */
    private AlertDialog alertDialog;
    /**
     * A non-zero value means phone binding was started from a live room, so getIdPhone finishes
     * with a toast instead of moving on to real-name authentication.
     */
    private int roomIdx; //用于判断是直播间绑定手机号还是单纯的绑定手机号


    /**
     * readIntentExtras must run before setupTitleActions and initWebView because both read
     * webType, webUrl and webTitle.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        incomeKey = LiveKeyStore.getLiveKey();
        packageName = getPackageName();
        try {
            // versionName falls back to "1.0.0" when the package lookup fails.
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0.0";
        }
        readIntentExtras();
        setupTitleActions();
        initWebView();
        // bindState is reset to the "nothing pending" value, so the first onStart does not reload
        // the page.
        bindState = -1;
        // The progress dialog cannot be dismissed by the user; onActivityResult shows it when the
        // real-name flow returns, and onDestroy closes it if it is still showing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * When there is no intent, the fields get an empty type and URL and a failure title instead of
     * staying null. roomIdx defaults to 0, which means plain phone binding.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            webType = intent.getStringExtra("type");
            webUrl = intent.getStringExtra("weburl");
            webTitle = intent.getStringExtra("webtitle");
            roomIdx = intent.getIntExtra("roomidx", 0);
        } else {
            webType = "";
            webUrl = "";
            webTitle = "加载失败";
        }

    }

    /**
     * A null token, for example from a view not attached to a window, is skipped because there is
     * no window to hide the keyboard from.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The title bar's back action hides the keyboard, then steps back through the WebView history,
     * and closes the activity only when there is no history left.
     */
    private void setupTitleActions() {
        setTitleBarText(webTitle);
        setTitleClickListener(new View.OnClickListener() {// 返回
            @Override
            public void onClick(View view) {
                hideSoftInput(view.getWindowToken());
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        if (!TextUtils.isEmpty(webType) && webType.equals("income")) {
            int level = DataCenter.getInstance().getCurLoginUser().getBaseLevel();
            if (!TextUtils.isEmpty(webType) && webType.equals("income")) {
                // && binds tighter than ||, so the withdrawal-records button appears for base
                // levels 21 to 29 and for 36: level 25 gets the button, while 30 and 20 do not.
                // Tapping it loads the records URL in this same WebView.
                if (level >= 21 && level <= 29 || level == 36) {
                    setRightButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            webView.loadUrl(UrlBuilder.getProfitRecordsUrl());
                        }
                    }, "提现记录");
                }

            }
        }


    }

    /**
     * Applies the WebView settings, builds the final URL and bridge for the current webType,
     * installs the chrome and page clients, and loads the URL. Bridges are added before loadUrl so
     * the first page can already call them.
     */
    private void initWebView() {

        this.webView = (WebView) this.findViewById(R.id.webview_content);
        this.errorLayout = (FrameLayout) this.findViewById(R.id.err_rl);
        // A raw cache mode is set here, but the LOAD_NO_CACHE call further down replaces it, so
        // pages are always fetched from the network.
        this.webView.getSettings().setCacheMode(1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // Together with setSupportMultipleWindows below, this lets script open windows; no
        // onCreateWindow is handled, so popups are not given a window of their own.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 是否支持网页自定义的缩放比例
        webSettings.setSupportZoom(true);
        //是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(false);

        // 是否需要开启缓存机制(暂时关闭缓存)
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置插件的状态
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        //设置是否支持多窗口
        webView.getSettings().setSupportMultipleWindows(true);

        // Each branch matches exactly one webType. A null or empty type means a general page, and
        // types not listed fall through with no extra parameters and no bridge.
        if (TextUtils.isEmpty(webType)) {

            String key = LiveKeyStore.getLiveKey();
            // The sign depends on the device MAC, a fixed string and today's date as yyyyMMdd. It
            // is digested, uppercased, digested again and uppercased, so it changes once per
            // calendar day.
            String udid = AppStatus.MAC + "SIGN_SALT_PLACEHOLDER" + CommonUtils.formatDate(new Date(), "yyyyMMdd");
            String sign = CodecUtil.digestHex(CodecUtil.digestHex(udid).toUpperCase()).toUpperCase();

            if (webUrl.contains("?"))

            {
                webUrl += "&uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign="
                        + sign + "&key=" + key + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();
            } else

            {
                webUrl += "?uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign="
                        + sign + "&key=" + key + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();
            }

        } else if (!TextUtils.isEmpty(webType) && webType.equals("income")) {
            // The income bridge is exposed to script as "myincome". The modifyPass branch below
            // registers the same class under the same name.
            webView.addJavascriptInterface(new IncomeJavaScriptInterface(), "myincome");

            if (webUrl.contains("?")) {
                // The income page receives the user's base level and id, so it can show the same
                // level-based options as the title bar.
                webUrl += "&level=" + DataCenter.getInstance().getCurLoginUser().getBaseLevel() +
                        "&uid=" + AppStatus.MYID;
            } else {
                webUrl += "?level=" + DataCenter.getInstance().getCurLoginUser().getBaseLevel() +
                        "&uid=" + AppStatus.MYID;
            }

        } else if (!TextUtils.isEmpty(webType) && (webType.equals("ranklist") || webType.equals("intimacy"))) {
            // Rank and intimacy pages share one bridge that opens an anchor's detail screen when a
            // head image is tapped.
            webView.addJavascriptInterface(new RankHeadJSInterface(this), "ranklist");
        } else if (!TextUtils.isEmpty(webType) && webType.equals("modifyPass"))

        {
            webView.addJavascriptInterface(new IncomeJavaScriptInterface(), "myincome");
        } else if (!TextUtils.isEmpty(webType) && webType.equals("mylevel"))

        {
            String key = LiveKeyStore.getLiveKey();
            String udid = AppStatus.MAC + "SIGN_SALT_PLACEHOLDER" + CommonUtils.formatDate(new Date(), "yyyyMMdd");
            String sign = CodecUtil.digestHex(CodecUtil.digestHex(udid).toUpperCase()).toUpperCase();
            if (webUrl.contains("?"))

            {
                webUrl += "&uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign="
                        + sign + "&key=" + key + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();

            } else

            {
                webUrl += "?uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign="
                        + sign + "&key=" + key + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();
            }


            // The mylevel page gets the same signed parameters as a general page, plus a bridge
            // whose myTopUp opens recharge.
            webView.addJavascriptInterface(new MyLevelInterface(), "mylevel");
        } else if (!TextUtils.isEmpty(webType) && webType.equals("vipChannel"))

        {

        } else if (!TextUtils.isEmpty(webType) && webType.equals("phone"))

        {
            // When roomIdx is 0, roomidx is still sent but with an empty value; for roomIdx 1234
            // the suffix becomes "&roomidx=1234".
            String addStr = "&roomidx=";
            if (roomIdx != 0) {
                addStr = "&roomidx=" + roomIdx;
            }
            if (webUrl.contains("?"))

            {
                webUrl += "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(
                        AppStatus.getUserInfo().GetPassword()).toLowerCase() + addStr;
            } else

            {
                webUrl += "?uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(
                        AppStatus.getUserInfo().GetPassword()).toLowerCase() + addStr;
            }
            webView.addJavascriptInterface(new PhoneInterface(), "check");
        } else if (!TextUtils.isEmpty(webType) && webType.equals("credit"))

        {
            // The key is a digest of the user id, a fixed string and the current millisecond time,
            // and timespan sends that same time along with it. This branch does not check for '?'
            // and always joins with '&'.
            long times = System.currentTimeMillis();
            String key = CodecUtil.digestHex(AppStatus.MYID + "CREDIT_KEY_PLACEHOLDER" + times);
            webUrl += "&idx=" + AppStatus.MYID + "&timespan=" + times + "&key=" + key;
        } else if (!TextUtils.isEmpty(webType) && webType.equals("gameprops"))

        {
            // gameprops and energy append the same signed parameters as a general page but
            // register no bridge.
            String key = LiveKeyStore.getLiveKey();
            String udid = AppStatus.MAC + "SIGN_SALT_PLACEHOLDER" + CommonUtils.formatDate(new Date(), "yyyyMMdd");
            String sign = CodecUtil.digestHex(CodecUtil.digestHex(udid).toUpperCase()).toUpperCase();
            if (webUrl.contains("?"))

            {
                webUrl += "&uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign="
                        + sign + "&key=" + key + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();

            } else

            {

                webUrl += "?uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign="
                        + sign + "&key=" + key + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();

            }

        } else if (!TextUtils.isEmpty(webType) && webType.equals("energy"))

        {

            String key = LiveKeyStore.getLiveKey();
            String udid = AppStatus.MAC + "SIGN_SALT_PLACEHOLDER" + CommonUtils.formatDate(new Date(), "yyyyMMdd");
            String sign = CodecUtil.digestHex(CodecUtil.digestHex(udid).toUpperCase()).toUpperCase();
            if (webUrl.contains("?"))

            {
                webUrl += "&uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign="
                        + sign + "&key=" + key + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();

            } else

            {

                webUrl += "?uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign="
                        + sign + "&key=" + key + "&uidnew=" + StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) +
                        "&uidxnew=" + AppStatus.MYID + "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();

            }

        } else if (!TextUtils.isEmpty(webType) && webType.equals("level"))

        {
            // Another user's level page can only start recharge through the "otherlevel" bridge.
            webView.addJavascriptInterface(new OtherLevelInterface(this), "otherlevel");
        } else if (!TextUtils.isEmpty(webType) && webType.equals("cancel"))

        {
            // The cancel page only logs its address; the account-closing step itself is caught in
            // shouldOverrideUrlLoading when a URL contains "closeAccount".
            LogUtil.e("注销网页======>" + stripQuery(webUrl));

        } else if (!TextUtils.isEmpty(webType) && webType.equals("teen"))

        {
            LogUtil.e("青少年网页======>" + stripQuery(webUrl));
            // The teen page gets a bridge whose openTeen opens the teen-mode password screen.
            webView.addJavascriptInterface(new TeenMode(this), "TeenMode");

        }

        webView.setWebChromeClient(new WebChromeClient() {
                                       @Override
                                       public void onProgressChanged(WebView view, int newProgress) {
                                           super.onProgressChanged(view, newProgress);
                                           // The loading dialog is dismissed once progress reaches
                                           // 90, which can be before onPageFinished, so slow
                                           // trailing resources do not keep it on screen.
                                           if (newProgress >= 90) {
                                               if (loadingDialog != null) {
                                                   loadingDialog.dismiss();
                                               }
                                           }
                                       }

                                       @Override
                                       public void onReceivedTitle(WebView view, String title) {
                                           super.onReceivedTitle(view, title);
                                           // The page's own title is used only when the launcher
                                           // passed no title.
                                           if (TextUtils.isEmpty(webTitle)) {
                                               setTitleBarText(title);
                                           }
                                       }

                                       @Override
                                       public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                                           // Calls straight through to the default alert
                                           // behaviour.
                                           return super.onJsAlert(view, url, message, result);
                                       }

                                       //扩展浏览器上传文件
                                       public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                                                   String acceptType) {
                                           // These openFileChooser overloads are not public-API
                                           // overrides. They store the single-Uri callback and use
                                           // REQUEST_FILE_CHOOSER; only this two-argument form
                                           // accepts any file type, while the other two ask for
                                           // images.
                                           uploadMessage = uploadMsg;
                                           Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                           i.addCategory(Intent.CATEGORY_OPENABLE);
                                           i.setType("*/*");
                                           WebViewActivity.this.startActivityForResult(
                                                   Intent.createChooser(i, "File Browser"),
                                                   REQUEST_FILE_CHOOSER);
                                       }

                                       public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                                           uploadMessage = uploadMsg;
                                           Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                           i.addCategory(Intent.CATEGORY_OPENABLE);
                                           i.setType("image/*");
                                           WebViewActivity.this.startActivityForResult(
                                                   Intent.createChooser(i, "File Chooser"),
                                                   REQUEST_FILE_CHOOSER);
                                       }

                                       public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                                                   String acceptType, String capture) {
                                           uploadMessage = uploadMsg;
                                           Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                           i.addCategory(Intent.CATEGORY_OPENABLE);
                                           i.setType("image/*");
                                           WebViewActivity.this.startActivityForResult(
                                                   Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
                                       }

                                       // Returning true tells the WebView that the activity owns
                                       // filePathCallback and will answer it later, in
                                       // onActivityResult under REQUEST_IMAGE_CHOOSER.
                                       @Override
                                       public boolean onShowFileChooser(WebView webView,
                                                                        ValueCallback<Uri[]> filePathCallback,
                                                                        FileChooserParams fileChooserParams) {
                                           openImageChooser(filePathCallback);
                                           return true;
                                       }
                                   }
        );

        webView.setWebViewClient(new MyWebViewClient());

        LogUtil.e("tom__WebView", stripQuery(webUrl));

        // Loads the fully built URL; navigation inside the page is then handled by
        // MyWebViewClient.
        this.webView.loadUrl(webUrl);

    }

    // 日志中去掉查询参数，避免输出密码摘要、签名等敏感信息
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }


    /**
     * Callbacks waiting for a picker result. Each one is cleared after it is answered, so a late
     * or repeated result is ignored by the null checks in onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Request codes that onActivityResult uses to tell the single-Uri chooser from the Uri-array
     * chooser.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    private static final int REQUEST_IMAGE_CHOOSER = 2;
    private String packageName;
    private String versionName;

    /**
     * Wraps an image GET_CONTENT intent in an explicit chooser, and keeps the array callback until
     * the result arrives.
     */
    private void openImageChooser(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageArray = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        WebViewActivity.this.startActivityForResult(chooserIntent,
                REQUEST_IMAGE_CHOOSER);
    }


    /**
     * the webviewclient implements
     */
    public class MyWebViewClient extends WebViewClient {

        /**
         * Always returns true, so the WebView never navigates on its own. tel: links are dropped,
         * a URL containing "closeAccount" sets the refresh result and closes, and any other URL is
         * loaded again in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.indexOf("tel:") < 0) {
                if (url.contains("closeAccount")) {
                    LogUtil.e("启动注销");
                    setResult(PersonSetttingActivity.REQUEST_REFRESH);
                    finish();
                } else {
                    webView.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            Log.e("webView", stripQuery(url) + "start");
            // Records the page being loaded, so clickMyIncome checks against where script is
            // actually running rather than the launch URL.
            currentUrl = url;
            // A loading dialog appears at the start of every page load, including in-page
            // navigations, and is dismissed at 90% progress or when the page finishes.
            showWebLoading("正在加载网页,请稍后...");
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Log.e("webView", stripQuery(url) + "end");

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // Any reported load error hides the WebView and shows the error layout.
            WebViewActivity.this.webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is created once, so msg only takes effect on the first call; later calls show the
     * same dialog again.
     */
    protected void showWebLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new WebLoadingDialog(this, msg);
        }
        loadingDialog.show();
    }

    /**
     * The instance registered in initWebView uses the Context constructor, and that context is
     * what AnchorDetailActivity.start receives.
     */
    public class RankHeadJSInterface {
        Context mContext;

        RankHeadJSInterface() {

        }

        RankHeadJSInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void clickHeadImage(int userId) {
            // Checks the network before opening the anchor screen, and shows a toast instead when
            // offline.
            if (!CommonUtils.isNetworkAvailable(WebViewActivity.this)) {

                Toast.makeText(WebViewActivity.this, getString(R.string.check_your_network), Toast.LENGTH_SHORT).show();

            } else {
                AnchorDetailActivity.start(mContext, userId);
            }
        }
    }

    /**
     * Called by the phone-binding page after a successful bind. It stores the number both in
     * AppStatus and in the logged-in user's real-name record, so bindMsg's phone check passes
     * afterwards.
     */
    public class PhoneInterface {

        @JavascriptInterface
        public void getIdPhone(final String strName, String idPhone) {
            AppStatus.m_UserInfo.setM_sPhoneNum(idPhone);
            DataCenter.getInstance().getCurLoginUser().getRealName1().setPhoneNum(idPhone);
            // Binding started from a live room only confirms and closes; otherwise the user moves
            // straight on to real-name authentication.
            if(roomIdx != 0){
                ToastUtil.show(getString(R.string.bind_phone_success));
                finish();
            }else{
                Intent intent = new Intent(WebViewActivity.this, RealnameAuthentication.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Opens recharge from the user's own level page after a network check.
     */
    public class MyLevelInterface {
        @JavascriptInterface
        public void myTopUp() {
            if (!CommonUtils.isNetworkAvailable(WebViewActivity.this)) {
                Toast.makeText(WebViewActivity.this, R.string.check_your_network, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(WebViewActivity.this, ReChargeDetailActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Unlike myTopUp, topUp starts recharge without checking the network first.
     */
    public class OtherLevelInterface {
        private Context mContext;

        public OtherLevelInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void topUp() {
            Intent intent = new Intent(mContext, ReChargeDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Lets the teen-mode page open the native password setup screen.
     */
    public class TeenMode {
        private Context mContext;

        public TeenMode(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void openTeen() {
            Intent intent = new Intent(mContext, SetPasswordActivity.class);
            startActivity(intent);
        }
    }

    public class IncomeJavaScriptInterface {

        IncomeJavaScriptInterface() {

        }

        @JavascriptInterface
        public String clickMyIncome() {
            String host = currentUrl == null ? null : Uri.parse(currentUrl).getHost();
            if (host == null || webUrl == null || !host.equals(Uri.parse(webUrl).getHost())) {
                return null;
            }
            return incomeKey;
        }

        @JavascriptInterface
        public void alertMsg(String msg) {
            Toast.makeText(WebViewActivity.this, msg,
                    Toast.LENGTH_SHORT).show();
        }

        /**
         * Checks withdrawal prerequisites in order and acts on the first one that is missing:
         * phone number, then real-name ID, then the liveness flag "1", then a signed agreement
         * with a positive id. When all four are present, nothing happens beyond recording
         * bindState.
         */
        @JavascriptInterface
        public void bindMsg(int bindFlag) {
            // Storing the flag makes onStart reload the page when the user returns from whichever
            // screen this method opens.
            bindState = bindFlag;
            DataCenter dataCenter = DataCenter.getInstance();
            UserDetailBean.RealName1Bean realName1 = dataCenter.getCurLoginUser().getRealName1();
            if (TextUtils.isEmpty(realName1.getPhoneNum())) {
                ToastUtil.show("取现需要绑定手机哦！");
                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                intent.putExtra("type", "phone");
                intent.putExtra("weburl", UrlBuilder.getUserPhoneUrl());
                intent.putExtra("webtitle", "手机绑定");
                startActivity(intent);
            } else if (TextUtils.isEmpty(realName1.getRealID())) {
                ToastUtil.show("取现需要实名认证哦！");
                Intent intent = new Intent(WebViewActivity.this, RealnameAuthentication.class);
                startActivity(intent);
            } else if (!"1".equals(realName1.getRealPeople())) {
                LogUtil.e("max --- ", "进入人证合一" + Thread.currentThread().getName());
                // Bridge calls arrive off the UI thread, so the liveness dialog is posted to the
                // main-looper handler. 889 is the value of MSG_SHOW_DIALOG.
                messageHandler.sendEmptyMessage(889);
            } else if (AppStatus.m_UserInfo.getAgreementID() <= 0) {
                ToastUtil.show("取现需要签约哦！");
                // The agreement dialog is built on the UI thread for the same reason that the
                // liveness case goes through the handler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final AgreementDialog dialog = new AgreementDialog(WebViewActivity.this, UrlBuilder.getXieyiUrl(AppStatus.getUserInfo().GetRealName(), AppStatus.getUserInfo().GetID()));
                        dialog.setListener(new AgreementDialog.AgreementListener() {
                            @Override
                            public void onSucess() {
                                Toast.makeText(WebViewActivity.this, "签订成功", Toast.LENGTH_SHORT).show();
                                // On a successful signing the page is reloaded, so it can show the
                                // updated withdrawal state.
                                webView.reload();
                                dialog.dismiss();
                            }

                            @Override
                            public void onfail() {
                                Toast.makeText(WebViewActivity.this, "签订失败", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelclick() {
                                Toast.makeText(WebViewActivity.this, "签订取消", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        }

    }

    /**
     * The one message type messageHandler reacts to; any other what value is ignored.
     */
    private static final int MSG_SHOW_DIALOG = 889;

    /**
     * Bound to the main looper, so dialogs can be shown from the JavaScript bridge thread.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_SHOW_DIALOG) {
                if (alertDialog == null) {
                    alertDialog = new AlertDialog.Builder(WebViewActivity.this).setView(R.layout.dialog_liveness).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming the dialog moves on to the permission request; once
                            // permission is granted, the real-name flow starts.
                            requestStoragePermission();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancelling the liveness dialog closes the whole web page.
                            finish();
                        }
                    }).create();
                }
                alertDialog.show();
            }
        }
    };

    /**
     * Runs when the user comes back from a screen that bindMsg opened. bindState is cleared before
     * the reload, so the page reloads only once per bind request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (bindState != -1) {
            bindState = -1;
            webView.reload();
        }
    }

    /**
     * Open dialogs are dismissed before the WebView is destroyed. The progress and alert dialogs
     * are set to null only when they were still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * A new verifier is created on every start; the latest one receives the result in
     * onActivityResult.
     */
    private void startRealnameFlow() {
        realNameHelper = new RealNameVerifier(WebViewActivity.this);
        realNameHelper.start();
    }

    /**
     * Request code 22 is handled only together with RESULT_OK. A cancelled result with code 22
     * matches neither chooser branch and is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 22: 实名认证流程返回
        if (resultCode == RESULT_OK && requestCode == 22) {
            progressDialog.show();
            realNameHelper.handleResult(data, resultCode);
        } else if (requestCode == REQUEST_FILE_CHOOSER) {
            if (null == uploadMessage)
                return;
            // A cancelled or empty pick becomes null, and the single-Uri callback is answered with
            // null right away.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            if (result == null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else {
                ContentResolver cr = this.getContentResolver();
                try {
                    Uri uri = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The content URI is turned into a file path through the MediaStore DATA
                    // column, and the page receives a file: URI for that path.
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String realPath = cursor.getString(column_index);
                    // A null path is passed on as null, not as a file URI.
                    Uri nUri = realPath == null ? null : Uri.fromFile(new File(realPath));

                    uploadMessage.onReceiveValue(nUri);
                    uploadMessage = null;
                } catch (IOException | RuntimeException et) {
                    et.printStackTrace();
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        } else if (requestCode == REQUEST_IMAGE_CHOOSER) {
            if (null == uploadMessageArray)
                return;
            // The array callback receives one URI on success and an empty array when nothing was
            // picked or the pick was cancelled.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            if (result != null) {
                uploadMessageArray.onReceiveValue(new Uri[]{result});
            } else {
                uploadMessageArray.onReceiveValue(new Uri[]{});
            }
            uploadMessageArray = null;
        }
    }

    /**
     * The back key follows the same rule as the title bar: step back in the WebView history first,
     * and close only when there is none. It always consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The callback is replaced on every call, so only the latest request's outcome is acted on.
     */
    private void requestStoragePermission() {
        if (EmptyUtils.isEmpty(permissionHelper)) {
            permissionHelper = new PermissionHelper(this, PERMISSION_REQUEST_CODE);
        }
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGrand() {
                startRealnameFlow();
            }

            @Override
            public void onNoGrand() {
                ToastUtil.show("请手动开启权限并重启APP");
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNoGrand(List<String> deniedPermissions) {
            }
        });
        permissionHelper.requestPermissions(PermissionHelper.PERMISSIONS);
    }

    /**
     * Only the first grant result decides the outcome: grantResults {GRANTED, DENIED} starts the
     * real-name flow, while an empty array or a first DENIED closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRealnameFlow();
            } else {
                finish();
                ToastUtil.show("授权失败");
            }
        }

    }
}
