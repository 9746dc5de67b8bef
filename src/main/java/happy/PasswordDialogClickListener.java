/*
 * Handles confirming the room password typed into extraInput.
 */
package happy;

import android.content.DialogInterface;

class PasswordDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		chatRoom.hostName = chatRoom.extraInput.getText().toString();
		// The limit is in bytes, not characters. Seven three-byte UTF-8 characters make 21 bytes
		// and are rejected, with connectState 2 and message 1135.
		if (chatRoom.hostName.getBytes().length > 20) {
			chatRoom.connectState = 2;
			chatRoom.messageHandler.sendMessage(chatRoom.messageHandler.obtainMessage(1135, 2, 0,
					"房间密码长度太长"));
		} else {
			if ((chatRoom.inputMethodManager != null)
					&& (chatRoom.inputMethodManager.isActive())) {
				chatRoom.inputMethodManager.hideSoftInputFromWindow(
						chatRoom.extraInput.getWindowToken(), 2);
			}
			// Only valid input reaches this point: the keyboard is hidden and message 1031 is
			// queued on workHandler.
			chatRoom.workHandler.sendMessage(chatRoom.workHandler
					.obtainMessage(1031));
		}
	}

	PasswordDialogClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
