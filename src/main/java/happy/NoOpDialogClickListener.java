package happy;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
	}

	NoOpDialogClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
