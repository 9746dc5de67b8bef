/*
 * Shows the title of each page the WebView receives in the activity's title text, replacing the
 * previous title.
 */
package happy;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityChromeClient extends WebChromeClient {
	ActivityChromeClient(SpecialActivitiesActivity activity) {
		super();
		this.activity = activity;
	}
	
	final SpecialActivitiesActivity activity;
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleText.setText(title);
	}
}
