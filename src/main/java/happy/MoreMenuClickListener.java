/*
 * Shows or hides the subFrame options list. On every click it also attaches listeners to three
 * items: the first seat icon, the background image and the frame image.
 */
package happy;

import android.view.View;
import android.widget.LinearLayout;

class MoreMenuClickListener implements View.OnClickListener {
	final ChatRoom room;

	MoreMenuClickListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		LinearLayout moreList = (LinearLayout) room.findViewById(R.id.subFrame);
		if (moreList.getVisibility() == View.VISIBLE) {
			moreList.setVisibility(View.GONE);
		} else {
			moreList.setVisibility(View.VISIBLE);
		}
		// The listeners are rebuilt on each click and reach the room through this object's room
		// field.
		room.seatIconOne.setOnClickListener(new RoomFavoriteClickListener(this));
		room.backgroundImage.setOnClickListener(new MicSwitchListener(this));
		room.frameImage.setOnClickListener(new ToggleOptionListener(this));
	}
}
