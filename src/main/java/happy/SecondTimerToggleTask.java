/*
 * Timer-thread task that ends the second toggle after 3 s: it posts message 1208, then cancels and
 * clears the room's refreshTask.
 */
package happy;

import java.util.TimerTask;

class SecondTimerToggleTask extends TimerTask {
	private final SecondTimerToggleListener owner;

	SecondTimerToggleTask(SecondTimerToggleListener owner) {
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
