/*
 * Runs every 300 ms through the room's fadeTask. It shows the time since lastClickTime as HH:MM:SS
 * and, at the one-minute mark, swaps panels and restarts the upload task.
 */
package happy;

import android.view.View;

import java.util.HashMap;

class ElapsedTimeRunnable implements Runnable {
	private final ChatRoom room;
	private int lastSeconds = -1;

	ElapsedTimeRunnable(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void run() {
		long currentTime = System.currentTimeMillis();
		long elapsed = currentTime - room.lastClickTime;
		if (elapsed > 0) {
			int seconds = (int) (elapsed / 1000L);
			int previousSeconds = lastSeconds;
			lastSeconds = seconds;
			int minutes = seconds / 60;
			int hours = minutes / 60;
			// Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, shown as 01:02:05. The hours
			// field wraps at 24.
			room.balanceText.setText(String.format("%1$02d:%2$02d:%3$02d",
					hours % 24,
					minutes % 60,
					seconds % 60));
			// At a 300 ms tick, several runs can land in second 60. Only the first of them acts,
			// and any running task is cancelled before a new one starts.
			switch (seconds) {
				case 60:
					if (previousSeconds == 60) {
						break;
					}
					room.contentFrame.setVisibility(View.GONE);
					room.chatContainer.setVisibility(View.VISIBLE);
					room.lastRefreshTime = System.currentTimeMillis();
					if (room.voiceUploadTask != null) {
						room.voiceUploadTask.cancel(true);
						room.voiceUploadTask = null;
					}
					room.voiceUploadTask = new VoiceUploadTask(room, room);
					room.voiceUploadTask.execute(new HashMap[0]);
					room.uiHandler.sendMessage(room.uiHandler.obtainMessage(1264));
					break;
				default:
					break;
			}
		}
		room.uiHandler.postDelayed(room.fadeTask, 300L);
	}
}
