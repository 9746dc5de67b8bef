/*
 * Handler bound to a given looper that forwards every message to the room's handleMessage after
 * the base handling.
 */
package happy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ChatHandler extends Handler {
	private final ChatRoom room;

	ChatHandler(ChatRoom room, Looper looper) {
		super(looper);
		this.room = room;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		room.handleMessage(msg);
	}
}
