package happy.webPage;

import android.content.Intent;

import com.base.webview.BaseWebViewActivity;

/**
 * Daily star pages, opened with the "weburl" extra.
 */
public class WebViewDailyActivity extends BaseWebViewActivity {

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent.getStringExtra("weburl") != null) {
            url = intent.getStringExtra("weburl");
        }
    }
}
