/*
 * Toggles a 3-second state on the room. If a timer is running, it is cancelled and message 1208 is
 * sent; otherwise message 1207 is sent and a daemon Timer runs TimerToggleTask after 3000 ms to
 * send 1208. Then, in portrait with AV ready, the current page's anchor name goes to
 * onTargetSelected.
 */
package happy;

import android.content.res.Configuration;
import android.view.View;

import java.util.Timer;

import happy.entity.RoomUser;

class TimerToggleListener implements View.OnClickListener {
	final ChatRoom room;

	TimerToggleListener(ChatRoom room) {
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
			// Any earlier task is cancelled first, so a stale task cannot fire into the new timer
			// state.
			if (room.refreshTask != null) {
				room.refreshTask.cancel();
			}
			room.refreshTask = new TimerToggleTask(this);
			room.refreshTimer = new Timer(true);
			room.refreshTimer.schedule(room.refreshTask, 3000L);
		}

		RoomUser anchor = null;
		int currentPage = room.currentPageIndex();
		// The anchor is looked up by the string id of the current page's anchor. A missing entry
		// leaves anchor null and skips the selection.
		if (anchor == null && room.roomSession.data.userMap != null && !room.roomSession.data.userMap.isEmpty()) {
			anchor = (RoomUser) room.roomSession.data.userMap.get(String.valueOf(room.anchorIds[currentPage]));
		}
		if (room.avInited) {
			if (room.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (anchor != null && !"".equals(anchor.getName())) {
					room.onTargetSelected(anchor.getName());
				}
			}
		}
	}
}
