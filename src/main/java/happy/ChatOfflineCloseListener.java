/*
 * Closes the offline chat screen by finishing its activity on click.
 */
package happy;

import android.view.View;

class ChatOfflineCloseListener implements View.OnClickListener {

	private final ChatOffline chat;

	ChatOfflineCloseListener(ChatOffline mainActivity) {
		this.chat = mainActivity;
	}

	public void onClick(View view) {
		this.chat.finish();
	}
}
