package happy;

import android.content.Intent;
import android.text.TextUtils;

import com.base.webview.BaseWebViewActivity;

import happy.util.UrlBuilder;

/**
 * Real-name check: the site's real-name page (UrlBuilder.getRealNameUrl) in the app's web view.
 */
public class RealnameAuthentication extends BaseWebViewActivity {

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (TextUtils.isEmpty(url)) {
            url = UrlBuilder.getRealNameUrl();
            title = "实名认证";
        }
    }
}
