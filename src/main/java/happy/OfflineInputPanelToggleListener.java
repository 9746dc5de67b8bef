/*
 * Toggles the offline chat's emoticon panel. A visible panel is hidden; otherwise the panel is
 * shown, the soft keyboard is closed and the emoticon grid is set up.
 */
package happy;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class OfflineInputPanelToggleListener implements View.OnClickListener {

	private final ChatOffline chat;

	OfflineInputPanelToggleListener(ChatOffline chat) {
		this.chat = chat;
	}

	public void onClick(View view) {
		if (this.chat.inputLayout.getVisibility() == 0) {
			this.chat.inputLayout.setVisibility(View.GONE);
		} else {
			this.chat.inputLayout.setVisibility(View.VISIBLE);
			// A failure while hiding the keyboard, such as having no focused view, is only logged,
			// so the grid is still set up.
			try {
				if (this.chat.inputMethodManager.isActive()) {
					// hide keyboard if it is opened
					this.chat.inputMethodManager.hideSoftInputFromWindow(
							this.chat.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// open emoticon chooser layout
			this.chat.ensureEmojiGrid();
		}
	}
}
