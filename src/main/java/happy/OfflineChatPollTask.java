/*
 * On each tick, from the timer's thread, posts message 1228 with the current sessionKey to the
 * chat's main handler, the same request the send button makes.
 */
package happy;

import java.util.TimerTask;

class OfflineChatPollTask extends TimerTask {

	private final RefreshThread thread;
	
	OfflineChatPollTask(RefreshThread thread) {
		super();
		this.thread = thread;
	}

	public void run() {
		// send a message to update chat status
		this.thread.chat.mainHandler
				.sendMessage(this.thread.chat.mainHandler
						.obtainMessage(
								1228,
								0, 0, this.thread.chat.sessionKey));
	}

}
