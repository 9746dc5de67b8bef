/*
 * Refreshes the voice adapter and smoothly scrolls the list to its last row. With an empty adapter
 * the target is -1.
 */
package happy;

class ScrollToEndTask implements Runnable {
	final VoicePlayerHandler handler;

	ScrollToEndTask(VoicePlayerHandler playNextThread) {
		handler = playNextThread;
	}

	@Override
	public void run() {
		if (RoomHistoryVoice.voiceIconAdapter != null) {
			RoomHistoryVoice.voiceIconAdapter.notifyDataSetChanged();
			handler.voice.voiceList
					.smoothScrollToPosition(RoomHistoryVoice.voiceIconAdapter.getCount() - 1);
		}
	}
}
