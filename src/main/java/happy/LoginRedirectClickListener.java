package happy;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent localIntent = new Intent();
		localIntent.setClass(chatRoom, Login.class);
		localIntent.putExtra("com_from", 4);
		chatRoom.startActivity(localIntent);
		chatRoom.confirmExit(false);
	}
	LoginRedirectClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
