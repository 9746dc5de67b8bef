/*
 * On click, shows the login progress, then runs UserInfoRunnable on a new background thread to
 * connect.
 */
package happy;

import android.view.View;

class ReconnectClickListener implements View.OnClickListener {

	final MainActivity activity;

	ReconnectClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoginProgress();
		new Thread(new UserInfoRunnable(this)).start();
	}
}
