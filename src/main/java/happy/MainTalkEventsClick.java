/*
 * Click handler for talk events. Guests are sent to the Login screen, while signed-in users get
 * SpecialActivitiesActivity with a webUrl extra.
 */
package happy;

import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;

class MainTalkEventsClick implements View.OnClickListener {

	final MainActivity activity;

	MainTalkEventsClick(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppStatus.guest) {
			Intent intent = new Intent(activity, Login.class);
			activity.startActivity(intent);
		} else {
			// testMode picks the test server page instead of the live one.
			String webUrl = (AppStatus.testMode ? "http://mtest.sample.example/v2/Room/talkevents.aspx"
					: "http://m.app.example/v2/Room/talkevents.aspx");
			Intent intent = new Intent();
			intent.setClass(activity, SpecialActivitiesActivity.class);
			intent.putExtra("webUrl", webUrl);
			activity.startActivity(intent);
		}
	}

}
