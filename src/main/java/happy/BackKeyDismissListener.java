/*
 * Closes the owning chat room when Back is pressed in a dialog, and returns false so the dialog
 * still handles the key itself.
 */
package happy;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

	BackKeyDismissListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			chatRoom.finish();
		return false;
	}

	final ChatRoom chatRoom;
}
