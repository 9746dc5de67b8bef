/*
 * Flips the static ChatRoom.enabled flag. Turning it off cancels all audio; turning it on marks
 * the seat as pressed and opens audio for the current mic.
 */
package happy;

import android.view.View;

import happy.util.LogUtil;

class MicSwitchListener implements View.OnClickListener {
	private final MoreMenuClickListener owner;

	MicSwitchListener(MoreMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (ChatRoom.enabled) {
			ChatRoom.enabled = false;
			owner.room.cancelAllAudio();
		} else {
			ChatRoom.enabled = true;
			owner.room.backgroundImage.setImageResource(R.drawable.anchor_seat_state_pressed);
			if (owner.room.lastMessage != null) {
				// Audio opens only if the last mic id matches the anchor on the current page.
				if (owner.room.lastMessage.equals(owner.room.anchorIds[owner.room.currentPageIndex()])) {
					owner.room.openAudioShow(owner.room.lastMessage);
				}
			} else {
				LogUtil.error("ChatRoom", "onMicID为null，进房间后未自动切换到当前麦上的视频");
				// With no known mic id, openAudioShow is called with null.
				owner.room.openAudioShow(null);
			}
		}
	}
}
