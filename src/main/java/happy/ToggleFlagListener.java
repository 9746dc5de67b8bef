/*
 * Flips the room's isReady flag and swaps the avatar drawable. It calls voiceRecg when leaving the
 * ready state and startVoiceRecg when entering it.
 */
package happy;

import android.view.View;

class ToggleFlagListener implements View.OnClickListener {
	private final ChatRoom room;

	ToggleFlagListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if (room.isReady) {
			room.isReady = false;
			room.avatarIcon.setImageResource(R.drawable.m_c_ready);
			room.voiceRecg(room);
		} else {
			room.isReady = true;
			room.avatarIcon.setImageResource(R.drawable.m_c_hlready);
			room.startVoiceRecg(room);
		}
	}
}
