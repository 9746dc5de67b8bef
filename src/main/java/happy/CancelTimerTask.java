/*
 * Timer task that sends what-code 1 to the fragment's adapter handler, then cancels the fragment's
 * tip timer and clears both tip fields.
 */
package happy;

import java.util.TimerTask;

class CancelTimerTask extends TimerTask {

	final MessageFragment fragment;

	CancelTimerTask(MessageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.adapterHandler.sendEmptyMessage(1);
		if (fragment.tipTimer != null) {
			fragment.tipTimer.cancel();
		}
		fragment.tipTask = null;
		fragment.tipTimer = null;
	}
}
