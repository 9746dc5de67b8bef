package happy;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

	BackKeyDismissListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	@Override
	public boolean onKey(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt, KeyEvent paramAnonymousKeyEvent) {
		// 4 is the back key
		if (paramAnonymousInt == 4)
			chatRoom.finish();
		return false;
	}

	final ChatRoom chatRoom;
}
