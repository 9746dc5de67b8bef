/*
 * Back button for the special-activities page: it steps back in web history when possible.
 * Otherwise, when started from "Start", it opens MainActivity and adds the owner to
 * AppStatus.activityList without finishing it; in every other case it finishes.
 */
package happy;

import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;

/**
 * implement click listener for back to home page
 * 
 * @see SpecialActivitiesActivity
 */
class SpecialBackClickListener implements View.OnClickListener {

	final SpecialActivitiesActivity owner;

	SpecialBackClickListener(SpecialActivitiesActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		if (owner.webView.canGoBack()) {
			owner.webView.goBack();
		} else {
			if (owner.startFrom != null
					&& owner.startFrom.equals("Start")) {
				Intent intent = new Intent(owner, MainActivity.class);
				owner.startActivity(intent);
				AppStatus.activityList.add(owner);
			} else {
				owner.finish();
			}
		}
	}
}
