/*
 * Opens a screen for a tapped entry in the message fragment's list. Entries with a level from 10
 * to 12 open the SystemMsg screen. Any other entry opens ChatOffline with that entry's sender id,
 * receiver name and room id.
 */
package happy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import happy.message2.ChatMessage;

import java.util.List;

class ChatItemClickListener implements AdapterView.OnItemClickListener {

	final MessageFragment fragment;

	ChatItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<ChatMessage> bgMessages = fragment.adapter.getMessages();
		if (bgMessages.get(position).level >= 10
				&& bgMessages.get(position).level <= 12) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), SystemMsg.class);
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), ChatOffline.class);
			intent.putExtra("from_userid", bgMessages.get(position).senderId);
			intent.putExtra("from_user", bgMessages.get(position).receiverName);
			intent.putExtra("to_roomid", bgMessages.get(position).roomId);
			fragment.startActivity(intent);
			// Runs after the chat screen is started and clears the extra flag on the entry object
			// taken from the adapter's message list.
			bgMessages.get(position).extraFlag = 0;
		}
	}
}
