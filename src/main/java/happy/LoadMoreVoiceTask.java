/*
 * Loads the next page when no keyword is set; keyword results use pageIndex -1 as a single page,
 * so in that case it only shows a toast. The footer is completed either way.
 */
package happy;

import android.widget.Toast;

/**
 * 加载更多
 * 
 */
class LoadMoreVoiceTask implements Runnable {
	final RoomHistoryVoice voice;

	LoadMoreVoiceTask(RoomHistoryVoice historyVoice) {
		voice = historyVoice;
	}

	@Override
	public void run() {
		if (voice.keyword.trim().length() == 0) {
			voice.currentPage = voice.currentPage + 1;
			voice.startLoadTask();
		} else {
			Toast.makeText(voice, "没有更多语音可供加载",
					Toast.LENGTH_SHORT).show();
		}
		voice.refreshView.onFooterComplete();
	}
}
