/*
 * Applies the filter with the room's finished flag and sets isConnected. It then shows the menu
 * panel, hides the banner and both bottom bars, redraws the list and scrolls to the last row.
 */
package happy;

import android.view.View;

class ListFilterOnClickListener implements View.OnClickListener {
	private final ChatRoom room;

	ListFilterOnClickListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if (ChatRoom.mainViewModel != null) {
			ChatRoom.mainViewModel.setSelectMode(true, room.isFinished);
			room.isConnected = true;
			room.menuPanel.setVisibility(View.VISIBLE);
			room.bannerLayout.setVisibility(View.GONE);
			room.bickerToolLayout.setVisibility(View.GONE);
			room.bottomPanel2.setVisibility(View.GONE);
			ChatRoom.mainViewModel.notifyDataSetChanged();
			room.messageList.setSelection(ChatRoom.mainViewModel.getCount() - 1);
			// The emoji button appears only when the filter leaves no rows.
			if (ChatRoom.mainViewModel != null && ChatRoom.mainViewModel.getCount() == 0) {
				room.emojiButton.setVisibility(View.VISIBLE);
			} else {
				room.emojiButton.setVisibility(View.GONE);
			}
		}
	}
}
