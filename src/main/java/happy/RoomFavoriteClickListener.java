/*
 * Sends message 1168 to the room's second UI handler and shows the pressed invite drawable on the
 * first seat icon.
 */
package happy;

import android.view.View;

class RoomFavoriteClickListener implements View.OnClickListener {
	private final MoreMenuClickListener owner;

	RoomFavoriteClickListener(MoreMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.room.workHandler.sendMessage(owner.room.workHandler.obtainMessage(1168));
		owner.room.seatIconOne.setImageResource(R.drawable.invite_pressed);
	}
}
