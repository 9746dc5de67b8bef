/*
 * Dialog button listener that opens the Login screen with com_from set to 4. It then calls
 * confirmExit(false) on the chat room.
 */
package happy;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(chatRoom, Login.class);
		intent.putExtra("com_from", 4);
		chatRoom.startActivity(intent);
		chatRoom.confirmExit(false);
	}
	LoginRedirectClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
