/*
 * Click handler that shows the login progress, then connects for the pending account on a new
 * thread.
 */
package happy;

import android.view.View;

class MainRefreshClick implements View.OnClickListener {

	final MainActivity activity;

	MainRefreshClick(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoginProgress();
		new Thread(new MainRefreshTask(this)).start();
	}

}
