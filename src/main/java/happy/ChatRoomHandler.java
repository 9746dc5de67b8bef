/*
 * Handles ChatRoom UI messages: 1264 resets the room state and clears AppStatus.exitPending, and 0
 * shows msg.obj as text in dailyText.
 */
package happy;

import android.os.Handler;
import android.os.Message;

import happy.application.AppStatus;

class ChatRoomHandler extends Handler {
	
	final ChatRoom chatRoom;
	
	ChatRoomHandler(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int msgType = msg.what;
		Object info = msg.obj;
		switch (msgType) {
		case 1264: 
			chatRoom.resetRoomState(false);
			AppStatus.exitPending = false;
			break;
		case 0: 
			chatRoom.dailyText.setText(info + "");
			
			break;
		}
	}
}
