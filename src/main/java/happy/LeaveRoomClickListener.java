/*
 * Dialog button listener that stops the room's threads and closes the chat room.
 */
package happy;

import android.content.DialogInterface;

class LeaveRoomClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			chatRoom.closeThreads();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This is in finally, so the activity still finishes if closeThreads throws.
			chatRoom.finish();
		}
	}

	LeaveRoomClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
