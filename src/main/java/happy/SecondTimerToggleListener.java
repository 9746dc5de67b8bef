/*
 * Same toggle as TimerToggleListener, without the anchor selection. It either cancels a running
 * timer and sends 1208, or sends 1207 and schedules SecondTimerToggleTask on a daemon Timer for
 * 3000 ms.
 */
package happy;

import android.view.View;

import java.util.Timer;

class SecondTimerToggleListener implements View.OnClickListener {
	final ChatRoom room;

	SecondTimerToggleListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if (room.refreshTimer != null) {
			room.refreshTimer.cancel();
			room.refreshTimer = null;
			room.messageHandler.sendMessage(room.messageHandler.obtainMessage(1208));
		} else {
			room.messageHandler.sendMessage(room.messageHandler.obtainMessage(1207));
			// Cancelling the old task first keeps only one pending end-of-toggle task.
			if (room.refreshTask != null) {
				room.refreshTask.cancel();
			}

			room.refreshTask = new SecondTimerToggleTask(this);
			room.refreshTimer = new Timer(true);
			room.refreshTimer.schedule(room.refreshTask, 3000L);
		}
	}
}
