/*
 * Dialog button listener that only dismisses the dialog; the stored chat room is not used.
 */
package happy;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();	
	}

	DismissDialogClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
