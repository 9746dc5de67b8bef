/*
 * Forwards page-load progress to the activity's progress bar, scaling 0–100 by 100 into the
 * 0–10000 range, e.g. 50 becomes 5000.
 */
package happy;

import android.webkit.WebView;

/**
 * implement customed web chrome client
 *
 */
class SpecialWebChromeClient extends ActivityChromeClient {

	final SpecialActivitiesActivity owner;

	SpecialWebChromeClient(SpecialActivitiesActivity activity) {
		super(activity);
		owner = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		owner.setProgress(newProgress * 100);
	}
}
