/*
 * Timer task that retries the room connection up to three times. After that it posts a notice to
 * messageHandler, stops pollTimer and resets the shared clickCount.
 */
package happy;

import java.util.TimerTask;

import happy.util.LogUtil;

class ConnectRetryTask extends TimerTask {

	ConnectRetryTask(ChatRoom chatRoom) {
		super();
		this.chatRoom = chatRoom;
	}

	@Override
	public void run() {
		LogUtil.error("ChatRoom", "m_TimerTask count:" + chatRoom.clickCount);
		// This is a post-increment: counts 0, 1 and 2 reconnect with 1, 2 and 3. At 3 the count
		// becomes 4, and the notice reports 4 - 1 = 3 attempts.
		if (chatRoom.clickCount++ < 3) {
			chatRoom.reconnect(chatRoom.clickCount);
		} else {
			String notice = "已经尝试了" + (chatRoom.clickCount - 1)
					+ "次连接了，未能连接上服务器，请检查您的网络或者咨询我们的客服！";
			chatRoom.messageHandler.sendMessage(chatRoom.messageHandler.obtainMessage(1132,
					notice));

			if (chatRoom.pollTimer != null) {
				chatRoom.pollTimer.cancel();
			}
			chatRoom.clickCount = 0;
		}
	}

	final ChatRoom chatRoom;
}
