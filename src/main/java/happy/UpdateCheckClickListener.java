/*
 * Starts an update check from the About screen. It builds an AppUpdater with the activity context
 * and the version code and name stored on AboutActivity.
 */
package happy;

import android.view.View;

import happy.exception.ApiException;
import happy.util.AppUpdater;

class UpdateCheckClickListener implements View.OnClickListener {

	UpdateCheckClickListener(AboutFragment aboutFragment) {
		this.aboutHolder = aboutFragment;
	}

	@Override
	public void onClick(View v) {
		AppUpdater appConfig = new AppUpdater(aboutHolder.activity.context,
				 AboutActivity.versionCode,
				 AboutActivity.versionName);
		
		// Failures are only printed, and the click has no other effect.
		try {
			appConfig.checkUpdate(true);
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final AboutFragment aboutHolder;
}
