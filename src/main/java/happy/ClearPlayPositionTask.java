/*
 * Sets playState to -1 on the item at currentPosition, checking both bounds, and refreshes the
 * adapter. VoicePlayerHandler posts it for message 6, before the delayed reload.
 */
package happy;

import happy.entity.RoomVoiceInfo;

class ClearPlayPositionTask implements Runnable {
	final VoicePlayerHandler handler;

	ClearPlayPositionTask(VoicePlayerHandler playNextThread) {
		handler = playNextThread;
	}

	@Override
	public void run() {
		if (RoomHistoryVoice.voiceIconAdapter != null) {
			if(RoomHistoryVoice.voiceIconAdapter.getItems() != null && handler.voice.selectedIndex < RoomHistoryVoice.voiceIconAdapter.getItems().size() && handler.voice.selectedIndex >= 0) {
				((RoomVoiceInfo) RoomHistoryVoice.voiceIconAdapter.getItems().get(handler.voice.selectedIndex)).isDown = -1;
			}
			RoomHistoryVoice.voiceIconAdapter.notifyDataSetChanged();
		}
	}
}
