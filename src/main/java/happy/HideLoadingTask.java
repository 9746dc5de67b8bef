/*
 * Ends the pull-down header refresh state of the voice screen's refresh view.
 */
package happy;

class HideLoadingTask implements Runnable {
	final RoomHistoryVoice voice;

	HideLoadingTask(RoomHistoryVoice historyVoice) {
		voice = historyVoice;
	}

	@Override
	public void run() {
		voice.refreshView.onHeaderComplete();
	}
}
