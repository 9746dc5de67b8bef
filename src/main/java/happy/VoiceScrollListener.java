/*
 * Tracks the visible row range of the voice list and decides, when scrolling stops, whether
 * playback should follow. Any scroll cancels a pending refresh timer and task. Going idle with the
 * playing row off screen schedules a new refresh.
 */
package happy;

import android.widget.AbsListView;

/**
 * 滚动事件监听器
 * 
 */
class VoiceScrollListener implements AbsListView.OnScrollListener {
	final RoomHistoryVoice voice;

	VoiceScrollListener(RoomHistoryVoice historyVoice) {
		voice = historyVoice;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		voice.firstVisibleItem = firstVisibleItem;
		// lastVisible is clamped to the last row. For example, first 8, 5 visible and 10 total
		// gives 12, which is clamped to 9.
		voice.visibleItemCount = firstVisibleItem + visibleItemCount - 1;
		if (voice.visibleItemCount >= totalItemCount) {
			voice.visibleItemCount = totalItemCount - 1;
		}
		if (voice.refreshTimer != null) {
			voice.refreshTimer.cancel();
			voice.refreshTimer = null;
		}
		if (voice.refreshTask != null) {
			voice.refreshTask.cancel();
			voice.refreshTask = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Inclusive range check against the positions stored by onScroll.
			if (voice.selectedIndex >= voice.firstVisibleItem && voice.selectedIndex <= voice.visibleItemCount) {
				/* 当前语音在页面可视范围内，则应该一直播放 */
				RoomHistoryVoice.firstLoad = true;
			} else {
				/* 不在可视范围内，要启动定时器 */
				voice.scheduleRefresh(5);
			}
		} else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			RoomHistoryVoice.firstLoad = false;
		}
	}
}
