/*
 * Dialog button listener that does nothing, so the button only closes the dialog.
 */
package happy;

import android.content.DialogInterface;

class IgnoreDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	IgnoreDialogClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
