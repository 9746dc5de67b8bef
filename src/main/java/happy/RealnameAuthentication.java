package happy;

import android.content.Intent;
import android.text.TextUtils;

import com.base.webview.BaseWebViewActivity;

import happy.application.AppStatus;
import happy.net.ApiRequests;
import happy.util.UrlBuilder;

/**
 * Real-name check: the site's real-name page (UrlBuilder.getRealNameUrl) in the app's web view, asked with the user's
 * LoginKey as the app's requests are (RetrofitFactory).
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

    @Override
    protected void setupExtras() {
        extraHeaders.put("LoginKey", AppStatus.videoPlayKey);
    }

    /** The name and ID number given on the page reach the user's data, which the go-live gate and withdrawing read. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiRequests.loadCurrentUser(265);
    }
}
