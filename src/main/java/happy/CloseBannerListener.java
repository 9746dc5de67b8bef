/*
 * Hides the room's bottom bar, then calls the room's goToMainActivity.
 */
package happy;

import android.view.View;

class CloseBannerListener implements View.OnClickListener {
	private final ChatRoom room;

	CloseBannerListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		room.bottomBar.setVisibility(View.GONE);
		room.goToMainActivity();
	}
}
