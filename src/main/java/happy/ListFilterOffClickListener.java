/*
 * Turns the list filter off on the shared model and clears isConnected. It then shows the second
 * bottom panel, hides the menu panel and scrolls to the last row.
 */
package happy;

import android.view.View;

class ListFilterOffClickListener implements View.OnClickListener {
	private final ChatRoom room;

	ListFilterOffClickListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if (ChatRoom.mainViewModel != null) {
			ChatRoom.mainViewModel.setSelectMode(false, room.isFinished);
			room.isConnected = false;
			room.bottomPanel2.setVisibility(View.VISIBLE);
			ChatRoom.mainViewModel.notifyDataSetChanged();
			// With an empty list, this selects position -1.
			room.messageList.setSelection(ChatRoom.mainViewModel.getCount() - 1);
			// The emoji button is shown only when the list is empty.
			if (ChatRoom.mainViewModel != null && ChatRoom.mainViewModel.getCount() == 0) {
				room.emojiButton.setVisibility(View.VISIBLE);
			} else {
				room.emojiButton.setVisibility(View.GONE);
			}
			room.menuPanel.setVisibility(View.GONE);
		}
	}
}
