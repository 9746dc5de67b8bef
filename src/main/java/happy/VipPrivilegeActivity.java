/*
 * Shows a web page in a WebView with a progress bar. The URL comes from the "tipurl" extra, or
 * from a fixed default page when the extra is missing. JavaScript and file access are enabled, and
 * zoom is supported without built-in controls. The WebViewClient keeps every link navigation
 * inside this WebView and shows the bar from page start until page finish. The WebChromeClient
 * passes load progress to the bar and leaves dialogs to default handling.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalveren.hz.happy88.R;

/**
 * VIP特权页
 */
public class VipPrivilegeActivity extends Activity {

    private WebView webView;
    ProgressBar progressBar;
    private String tipUrl = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        // A missing extra leaves tipUrl at its initial value, and that value selects the default
        // page below.
        if (getIntent().getStringExtra("tipurl") != null) {
            tipUrl = getIntent().getStringExtra("tipurl");
        }
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        WebSettings webSettings = webView.getSettings();


        /*
         * 设置
         */
        webSettings.setJavaScriptEnabled(true);

        // 控制webView是否可以访问文件
        webSettings.setAllowFileAccess(true);


        // 设置缩放工具
        // 设置支持缩放
        webSettings.setSupportZoom(true);

        // 设置默认缩放方式尺寸:
        // ZoomDensity.FAR=远;ZoomDensity.MEDIUM=中等;ZoomDensity.CLOSE=近;
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        //是否使用内置缩放机制
        webSettings.setBuiltInZoomControls(false);

        // Sets the default font size to 20 for pages that do not set their own size.
        webSettings.setDefaultFontSize(20);


        /*
		 * 打开方式
		 */
        // 加载需要显示的网页
        // 如果当前控件是用在Activity中,请一定设置 Android:INTERNET 访问网络权限!
        String homeUrl = tipUrl.equals("") ? "http://mroom.example/Profile/cu.html" : tipUrl;
        webView.loadUrl(homeUrl); // 网站


        /*
		 * 设置 Listener
		 */
        // 自定义某些监听, 只需复写其中的某些方法即可
        // 设置接受web界面请求事件的监听器:监听在WebView中发生各种事件
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 在同一个 WebView中直接打开新的 web网页， 而不是打开系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Loading the URL into the same view and returning true means the WebView does not
                // hand the link to another app.
                view.loadUrl(url);
                return true; // 在本WebView中打开, 而不是调用系统浏览器
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 显示进度条
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });

        // 处理 JavaScript 警告,对话框,载入进度条等等
        webView.setWebChromeClient(new WebChromeClient() {

            // 处理 JavaScript警告:
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                // Each dialog hook returns the superclass result, so alerts, confirms and prompts
                // behave as with a plain WebChromeClient.
                return super.onJsAlert(view, url, message, result);
            }

            // 处理 JavaScript的确认对话框:
            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            // 处理 JavaScript 输入提示框:
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            //获取载入 web网页的进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Passes the WebView's progress value, which runs from 0 to 100, straight to the
                // bar.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            // 获取 Web 页面的 title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }
}
