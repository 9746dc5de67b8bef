/*
 * Applies offline-chat updates on the thread that created it. what 1 displays the ChatMessage in
 * obj, 2 copies arg1 into pageNo (which the send button reads), and 3 resets the edit button.
 * Other codes are ignored and errors are only logged.
 */
package happy;

import android.os.Handler;
import android.os.Message;

import happy.message2.ChatMessage;

class ChatOfflineHandler extends Handler {

	private final ChatOffline chat;

	ChatOfflineHandler(ChatOffline mainActivity) {
		super();
		this.chat = mainActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			switch (message.what) {
			case 1:
				ChatMessage msg = (ChatMessage) message.obj;
				this.chat.displayMessage(msg);
				break;
			case 2:
				this.chat.pageNo = message.arg1;
				break;
			case 3: // edit button reset
				this.chat.resetEditButton();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
