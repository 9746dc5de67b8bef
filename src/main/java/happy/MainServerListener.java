/*
 * Config listener that loads the hall content and shows the hall top bar when a non-null result
 * arrives; start and finish do nothing.
 */
package happy;

import android.view.View;

import happy.task.ConfigListener;

class MainServerListener implements ConfigListener {

	final MainActivity activity;

	MainServerListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResult(String result) {
		if (result != null) {
			activity.refreshLoginState();
			HallFragment.topBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFinish() {

	}

}
