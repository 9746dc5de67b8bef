/*
 * Schedules OfflineChatPollTask on a daemon Timer stored in the chat: first after 1 second, then
 * every 60 seconds. The thread ends as soon as scheduling is done.
 */
package happy;

import java.util.Timer;

class RefreshThread extends Thread {

	final ChatOffline chat;

	RefreshThread(ChatOffline chat) {
		super();
		this.chat = chat;
	}

	public void run() {
		this.chat.pollTask = new OfflineChatPollTask(this);
		this.chat.timer = new Timer(true);
		this.chat.timer.schedule(this.chat.pollTask, 1000L, 60000L);
	}

}
