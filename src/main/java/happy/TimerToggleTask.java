/*
 * Runs on the Timer thread 3 s after scheduling: it sends message 1208, then cancels and clears
 * the room's timer, which ends the toggle.
 */
package happy;

import java.util.TimerTask;

class TimerToggleTask extends TimerTask {
	private final TimerToggleListener owner;

	TimerToggleTask(TimerToggleListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.room.messageHandler.sendMessage(owner.room.messageHandler.obtainMessage(1208));
		if (owner.room.refreshTask != null) {
			owner.room.refreshTask.cancel();
		}
		owner.room.refreshTask = null;
		if (owner.room.refreshTimer != null) {
			owner.room.refreshTimer.cancel();
		}
		owner.room.refreshTimer = null;
	}
}
