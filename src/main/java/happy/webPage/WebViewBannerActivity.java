package happy.webPage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.webview.FullSupportWebViewActivity;

/**
 * Banner, event and game pages. Opened through BaseWebViewActivity.start, or with the "weburl",
 * "webtitle" and "type" extras that WebViewActivity reads.
 */
public class WebViewBannerActivity extends FullSupportWebViewActivity {

    public static void start(Context from, String title, String url) {
        start(from, title, url, WebViewBannerActivity.class);
    }

    public static void start(Context from, String title, String url, String type) {
        start(from, title, url, type, WebViewBannerActivity.class);
    }

    /** With jump 1 the page can be shared (jumpLink, shareTitle, shareInfo), else a plain page. */
    public static void start(Context from, String title, String url, String type, String jumpLink,
                             String shareTitle, String shareInfo, int jump) {
        if (jump == 1) {
            start(from, title, url, type, jumpLink, shareInfo, shareTitle, WebViewBannerActivity.class);
        } else {
            start(from, title, url, type, WebViewBannerActivity.class);
        }
    }

    public static void startWithShare(Context from, String title, String url, String type, String shareTitle,
                                      String shareInfo, String shareImage, String shareUrl) {
        start(from, title, url, type, shareUrl, shareInfo, shareTitle, WebViewBannerActivity.class);
    }

    public static void openPage(Context from, String title, String url) {
        start(from, title, url);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (TextUtils.isEmpty(url) && intent.getStringExtra("weburl") != null) {
            url = intent.getStringExtra("weburl");
            title = TextUtils.isEmpty(intent.getStringExtra("webtitle")) ? "" : intent.getStringExtra("webtitle");
            type = TextUtils.isEmpty(intent.getStringExtra("type")) ? "" : intent.getStringExtra("type");
        }
    }
}
