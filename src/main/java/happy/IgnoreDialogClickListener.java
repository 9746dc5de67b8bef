package happy;

import android.content.DialogInterface;

class IgnoreDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
	}

	IgnoreDialogClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
