/*
 * Runnable that hides the two bottom bars of the chat room, bottomBar and bottomLayout2.
 */
package happy;

import android.view.View;

class HideViewsRunnable implements Runnable {

	HideViewsRunnable(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	@Override
	public void run() {
		chatRoom.bottomBar.setVisibility(View.GONE);
		chatRoom.bottomLayout2.setVisibility(View.GONE);	
	}
	final ChatRoom chatRoom;	
}
