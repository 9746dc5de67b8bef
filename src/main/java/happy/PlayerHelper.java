/*
 * Registered by the chat room for CLOSE_SYSTEM_DIALOGS: when the user presses Home (reason
 * "homekey") the room is told it went to the background (ChatRoom.notifyBackground).
 */
package happy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerHelper extends BroadcastReceiver {
	final ChatRoom room;

	PlayerHelper(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			room.notifyBackground();
		}
	}
}
