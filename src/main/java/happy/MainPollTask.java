/*
 * Timer task that posts message 1262 to the activity's mainHandler, so the message is handled on
 * that handler's thread.
 */
package happy;

import java.util.TimerTask;

class MainPollTask extends TimerTask {

	final MainActivity activity;

	MainPollTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mainHandler
				.obtainMessage(1262).sendToTarget();
	}

}
