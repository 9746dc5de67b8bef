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
		if (HistoryVoice_1.voiceIconAdapter != null) {
			HistoryVoice_1.voiceIconAdapter.notifyDataSetChanged();
			handler.voice.voiceList
					.smoothScrollToPosition(HistoryVoice_1.voiceIconAdapter.getCount() - 1);
		}
	}
}
