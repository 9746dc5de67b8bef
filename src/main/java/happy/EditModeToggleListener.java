/*
 * Flips the offline chat between edit and normal mode, swapping the button label and the editReady
 * flag on each click.
 */
package happy;

import android.view.View;

class EditModeToggleListener implements View.OnClickListener {

	private final ChatOffline chat;

	EditModeToggleListener(ChatOffline mainActivity) {
		this.chat = mainActivity;
	}

	public void onClick(View view) {
		if (this.chat.editReady) { // change edit mode
			this.chat.editButton.setText("完成");
			// reverse editReady flag
			this.chat.editReady = false;
			// The adapter is changed only when it exists and reports that it is not in edit mode;
			// otherwise only the label and the flag change.
			if (this.chat.chatAdapter != null
					&& !this.chat.chatAdapter.isEditMode())
				this.chat.chatAdapter.setEditMode(true);
		} else {
			this.chat.editButton.setText("编辑");
			// reverse editReady flag
			this.chat.editReady = true;
			if (this.chat.chatAdapter != null
					&& this.chat.chatAdapter.isEditMode())
				this.chat.chatAdapter.setEditMode(false);
		}
	}
}
