/*
 * Runs when the refresh timer fires, on the Timer's background thread rather than the UI thread.
 * It cancels and clears the timer and task so they fire once, then restarts playback from the
 * first visible row.
 */
package happy;

import java.util.TimerTask;

class ScrollIdleTimerTask extends TimerTask {
	final RoomHistoryVoice voice;

	ScrollIdleTimerTask(RoomHistoryVoice historyVoice) {
		voice = historyVoice;
	}

	@Override
	public void run() {
		if (voice.refreshTimer != null) {
			voice.refreshTimer.cancel();
			voice.refreshTimer = null;
		}
		if (voice.refreshTask != null) {
			voice.refreshTask.cancel();
			voice.refreshTask = null;
		}
		if(voice.voiceManager != null) {
			try {
				voice.voiceManager.playFromIndex(voice.firstVisibleItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
