/*
 * Collapses the input layout, hides the soft keyboard, and then opens or closes the left drawer
 * depending on its current state.
 */
package happy;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardToggleListener implements View.OnClickListener {
	private final ChatRoom room;

	KeyboardToggleListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if (room.inputLayout.getVisibility() == View.VISIBLE) {
			room.inputLayout.setVisibility(View.GONE);
		}

		// getCurrentFocus can return null when no view has focus. The catch stops that failure
		// from skipping the drawer toggle below.
		try {
			if (room.inputMethodManager.isActive()) {
				room.inputMethodManager.hideSoftInputFromWindow(
						room.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (room.leftDrawer != null) {
			if (room.leftDrawer.isOpened()) {
				room.leftDrawer.close();
			} else {
				room.leftDrawer.open();
			}
		}
	}
}
