/*
 * Dialog key listener that consumes no key, so every key event falls through to the dialog's
 * default handling.
 */
package happy;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NoOpKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		return false;
	}

	NoOpKeyListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
