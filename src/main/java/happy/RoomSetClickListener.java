/*
 * The room header's settings button (room_set): shows or hides the row with the favorite, voice
 * and video switches (favoriteLayout).
 */
package happy;

import android.view.View;

class RoomSetClickListener implements View.OnClickListener {
	final ChatRoom room;

	RoomSetClickListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if (room.avatarLayout.getVisibility() == View.VISIBLE) {
			room.avatarLayout.setVisibility(View.GONE);
		} else {
			room.avatarLayout.setVisibility(View.VISIBLE);
		}
	}
}
