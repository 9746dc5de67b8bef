/*
 * Copies the handler's isDown into the playState of the item at currentPosition, refreshes the
 * adapter, then scrolls that item into view. The scroll runs even when there is no adapter.
 */
package happy;

import happy.entity.RoomVoiceInfo;

import android.os.Build;

class ScrollToPlayPositionTask implements Runnable {
	final VoicePlayerHandler handler;

	ScrollToPlayPositionTask(VoicePlayerHandler voicePlayerHandler) {
		handler = voicePlayerHandler;
	}

	@Override
	public void run() {
		if (RoomHistoryVoice.voiceIconAdapter != null) {
			if(RoomHistoryVoice.voiceIconAdapter.getItems() != null && handler.voice.selectedIndex < RoomHistoryVoice.voiceIconAdapter.getItems().size()) {
				((RoomVoiceInfo) RoomHistoryVoice.voiceIconAdapter.getItems().get(handler.voice.selectedIndex)).isDown = handler.voice.isDown;
			}
			RoomHistoryVoice.voiceIconAdapter.notifyDataSetChanged();
		}
		// Picks the scroll call by API level. From Honeycomb it uses a top-aligned smooth scroll,
		// from Froyo a plain smooth scroll, and before that an instant setSelectionFromTop.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			handler.voice.voiceList.smoothScrollToPositionFromTop(
					handler.voice.selectedIndex, 0);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			handler.voice.voiceList
					.smoothScrollToPosition(handler.voice.selectedIndex);
		} else {
			handler.voice.voiceList.setSelectionFromTop(
					handler.voice.selectedIndex, 0);
		}
	}
}
