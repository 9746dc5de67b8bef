/*
 * Toggles voice recognition on the room: it either closes it or sets its language with true, and
 * keeps isOpen in step.
 */
package happy;

import android.view.View;

class ToggleOptionListener implements View.OnClickListener {
	private final MoreMenuClickListener owner;

	ToggleOptionListener(MoreMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.room.isOpen) {
			owner.room.closeVoiceRecg(true);
			owner.room.isOpen = false;
		} else {
			owner.room.setVoiceRecgLanguage(true);
			owner.room.isOpen = true;
		}
	}
}
