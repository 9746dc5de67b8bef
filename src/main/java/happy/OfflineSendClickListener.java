/*
 * Handles the offline chat's send button. It refreshes the session key and posts it to the main
 * handler as message 1228, then hides the keyboard and the emoticon panel. It sends only if the
 * other side is online, the offline server is connected, the user is in offline status and the
 * text isn't blank.
 */
package happy;

import android.view.View;
import android.widget.Toast;

class OfflineSendClickListener implements View.OnClickListener {

	private final ChatOffline chat;

	OfflineSendClickListener(ChatOffline chat) {
		this.chat = chat;
	}

	public void onClick(View view) {
		// Parsing "03" as an int drops the leading zero, so the key looks like 3_101_202 for
		// sender 101 and room 202.
		this.chat.sessionKey = Integer
				.parseInt("03")
				+ "_"
				+ this.chat.fromUserId + "_" + this.chat.toRoomId;
		this.chat.mainHandler
				.sendMessage(this.chat.mainHandler.obtainMessage(
						1228, 0, 0,
						this.chat.sessionKey));
		// restore input layout
		try {
			// Errors while hiding the keyboard or the panel are only logged; the status checks and
			// the send still run.
			if (this.chat.inputMethodManager.isActive() && this.chat.getCurrentFocus() != null) {
				// hide keyboard
				this.chat.inputMethodManager.hideSoftInputFromWindow(
						this.chat.getCurrentFocus().getWindowToken(), 2);
			}
			if (this.chat.inputLayout.getVisibility() == 0) {
				// hide emoticon panel
				this.chat.inputLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// check status of the other party
		if (this.chat.pageNo == 0) { // 对方离线
			Toast.makeText(this.chat, "对方当前不在线...", Toast.LENGTH_SHORT)
					.show();
		} else if (!happy.application.AppStatus.offlineServerConnected) { // 连接断开;
			Toast.makeText(this.chat, "您与离线服务器断开连接，正在重新连接",
					Toast.LENGTH_SHORT).show();
		} else if (happy.application.AppStatus.offlineStatus == -1
				&& happy.application.AppStatus.offlineServerConnected) {
			Toast.makeText(this.chat, "您尚未处于离线状态", Toast.LENGTH_SHORT)
					.show();
		} else {
			// disable emoticon toggle button
			this.chat.emojiToggleButton.setEnabled(false);
			// get message content from text box
			String messageText = this.chat.messageInput.getText().toString();
			// check message content
			if (messageText != null && !messageText.trim().equals("")) {
				
				this.chat.sendMessage();
				
				// release emoticon button
				this.chat.emojiToggleButton.setEnabled(true);
			} else {
				this.chat.messageInput.requestFocus();
				Toast.makeText(this.chat, "不能发送空消息...", Toast.LENGTH_SHORT)
						.show();
				// Clears whitespace-only input after the warning.
				this.chat.messageInput.setText("");
				this.chat.emojiToggleButton.setEnabled(true);
			}
		}
	}
}
