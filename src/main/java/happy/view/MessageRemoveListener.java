/*
 * Delete-button handler for one message row: it removes the conversation from storage and from the
 * adapter's list, then refreshes the list.
 */
package happy.view;

import android.view.View;

import happy.application.AppStatus;
import happy.message2.ChatMessage;

class MessageRemoveListener implements View.OnClickListener {

	final MessageListAdapter adapter;
	private int position;
	private MessageViewHolder holder;

	MessageRemoveListener(MessageListAdapter adapter, int position,
			MessageViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == holder.deleteButton.getId()) {
			adapter.deleteMessage(
					((ChatMessage) adapter.messages.get(position)).senderId,
					AppStatus.currentUserId);
			adapter.messages.remove(position);
			// When the last row goes, handler message code 3 is sent and showDelete resets to
			// true. adapter.handler must be non-null, so the adapter must have been built with a
			// Handler.
			if (adapter.isListEmpty()) {
				adapter.handler.sendMessage(adapter.handler.obtainMessage(
						3, 0, 0));
				adapter.showDelete = true;
			}
			adapter.notifyDataSetChanged();
		}
	}

}
