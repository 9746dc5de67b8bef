/*
 * Swaps between the second message input and the chat log: whichever is visible is hidden, the
 * other is shown, and the send icon changes to match. If neither is visible, the click does
 * nothing.
 */
package happy;

import android.view.View;

class ViewToggleListener implements View.OnClickListener {
	private final ChatRoom room;

	ViewToggleListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if (room.msgInputSecond.getVisibility() == View.VISIBLE) {
			room.msgInputSecond.setVisibility(View.GONE);
			room.chatLogView.setVisibility(View.VISIBLE);
			room.sendIcon.setImageResource(R.drawable.chart_btn);
		} else if (room.chatLogView.getVisibility() == View.VISIBLE) {
			room.msgInputSecond.setVisibility(View.VISIBLE);
			room.chatLogView.setVisibility(View.GONE);
			room.sendIcon.setImageResource(R.drawable.text_btn);
		}
	}
}
