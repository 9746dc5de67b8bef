/*
 * Dialog button listener for leaving the room: it hides the keyboard of extraInput, stops the
 * room's threads and then finishes the activity.
 */
package happy;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		chatRoom.inputMethodManager.hideSoftInputFromWindow(
				chatRoom.extraInput.getWindowToken(), 0);
		chatRoom.closeThreads();
		chatRoom.finish();
	}

	ExitDialogClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
