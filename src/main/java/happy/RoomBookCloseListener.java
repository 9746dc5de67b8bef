/*
 * Closes the room-booking screen by finishing its owning activity; no other state is touched.
 */
package happy;

import android.view.View;

/**
 * implement click listener for button close
 * 
 * @see RoomBook
 */
class RoomBookCloseListener implements View.OnClickListener {

	final RoomBook owner;

	RoomBookCloseListener(RoomBook activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
