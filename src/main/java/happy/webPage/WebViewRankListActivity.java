package happy.webPage;

import android.content.Context;

import com.base.webview.BaseWebViewActivity;

/**
 * Rank pages (my rank, week/month stars, a user's rank panel).
 */
public class WebViewRankListActivity extends BaseWebViewActivity {

    public static void start(Context from, String title, String url) {
        start(from, title, url, WebViewRankListActivity.class);
    }
}
