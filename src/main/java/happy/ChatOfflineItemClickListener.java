/*
 * Inserts the tapped emoticon into the offline chat. Each grid item's string form must be an
 * integer, or parseInt throws NumberFormatException.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

class ChatOfflineItemClickListener implements
		AdapterView.OnItemClickListener {
	
	private final ChatOffline chat;
	
	ChatOfflineItemClickListener(ChatOffline mainActivity) {
		this.chat = mainActivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		int faceValue = Integer.parseInt(adapterview.getItemAtPosition(i).toString());
		this.chat.insertEmoticon(faceValue);
	}
}
