/*
 * Intercepts link loads in the special-activities web view. Links with the payment prefix open
 * ReChargeDetailActivity, but guests and users who are not logged in get a toast instead. All
 * other links load in the same web view. Returning true means the WebView never handles navigation
 * on its own.
 */
package happy;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toast;

import happy.application.AppStatus;

/**
 * implement customed webview client
 *
 *
 * @see SpecialActivitiesActivity
 */
class SpecialWebViewClient extends ActivityWebViewClient {

	final SpecialActivitiesActivity owner;

	SpecialWebViewClient(SpecialActivitiesActivity activity) {
		super(activity);
		owner = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://pay.example/")) {
			if (AppStatus.isGuest) {
				Toast.makeText(owner, "您是游客，不能充值，请先登录或注册!",
						Toast.LENGTH_LONG).show();
			} else {
				// Guest status is checked before login state, so a guest always sees the guest
				// message.
				if (!((AppStatus) owner.getApplicationContext()).isLoggedIn()) {
					Toast.makeText(owner, "您还未登录",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(owner,
							ReChargeDetailActivity.class);
					owner.startActivity(intent);
				}
			}
		} else {
			owner.webView.loadUrl(url);
		}
		return true;
	}

}
