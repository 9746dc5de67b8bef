/*
 * A web page for applying to become an angel: open starts it with a title and URL through the base
 * start helper, setupExtras adds a "key" header from LiveKeyStore, and configureSettings exposes a
 * bridge named "angle" that lets the page close the activity. The web cache is cleared, as
 * shouldClearCache returns true.
 */
package happy.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.webkit.JavascriptInterface;

import com.base.webview.FullSupportWebViewActivity;

import happy.util.LiveKeyStore;
import happy.util.ToastUtil;

import java.util.HashMap;

public class BeAngelWebActivity extends FullSupportWebViewActivity {

    public static void open(Context context, String title, String url) {
        start(context, title, url, BeAngelWebActivity.class);
    }

    @Override
    protected void setupExtras() {
        extraHeaders = new HashMap<>();
        extraHeaders.put("key", LiveKeyStore.getLiveKey());
    }

    @Override
    protected void configureSettings() {
        super.configureSettings();
        // Registered after the base settings so the bridge is added to the already configured
        // webView.
        webView.addJavascriptInterface(new AngleJsBridge(this), "angle");
    }

    @Override
    protected boolean shouldClearCache() {
        return true;
    }

    /* 供网页以 angle 名称调用，用于关闭当前页面 */
    private class AngleJsBridge {
        final Activity activity;

        AngleJsBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void popViewController() {
            // JavascriptInterface methods are not called on the UI thread, so finishing the
            // activity is posted to it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.finishAfterTransition(activity);
                }
            });
        }

        @JavascriptInterface
        public void popViewController(final String s) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(s);
                    ActivityCompat.finishAfterTransition(activity);
                }
            });
        }
    }
}
