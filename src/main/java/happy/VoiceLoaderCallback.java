/*
 * Loads one page of room voices and shows it. onWork calls HappyApi.getRoomVoice with roomId,
 * topicId and pageIndex and keeps the result in a field, which onFinish then reads. Page 1, or -1
 * when a keyword is set, replaces the adapter and sends message 9 to start playback. Any other
 * page is appended to both the adapter and the play manager.
 */
package happy;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import happy.entity.SearchResultList;
import happy.task.TaskCallback;
import happy.util.HappyApi;
import happy.util.LogUtil;

/**
 * 加载语音的CALLBACK
 * 
 */
class VoiceLoaderCallback implements TaskCallback {
	final RoomHistoryVoice voice;
	/**
	 * Stays null when the request throws, and onFinish treats that as no data.
	 */
	Object result = null;

	VoiceLoaderCallback(RoomHistoryVoice historyVoice) {
		voice = historyVoice;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onWork() {
		try {
			// A non-empty keyword forces pageIndex to -1, which onFinish treats like the first
			// page.
			if(voice.keyword.trim().length() > 0) {
				voice.currentPage = -1;
			}
			/* 调用服务端接口获取语音列表 */
			result = HappyApi.getInstance().getRoomVoice(
					voice.roomId, voice.topId, voice.currentPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		if (result == null) {
			// A failed first page shows the empty icon view and hides the list and refresh view. A
			// failed later page only shows a toast saying there is no more data.
			if(voice.currentPage == 1 || voice.currentPage == -1) {
				voice.iconView.setVisibility(View.VISIBLE);
				voice.voiceList.setVisibility(View.GONE);
				voice.refreshView.setVisibility(View.GONE);
			} else {
				Toast.makeText(voice, "暂无更多数据可供加载",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			voice.voiceRoom = (SearchResultList) result;
			voice.voiceItems = voice.voiceRoom
					.getResults();
			if(voice.currentPage == 1 || voice.currentPage == -1) {
				// loadedCount counts the rows shown so far and is the row scrolled to after the
				// next append.
				voice.loadedCount = voice.voiceRoom.getResults() != null
						? voice.voiceRoom.getResults().size() : 0;
				if (voice.voiceRoom.getResults() == null
						|| voice.voiceRoom
								.getResults().size() <= 0) {
					voice.iconView.setVisibility(View.VISIBLE);
					voice.voiceList.setVisibility(View.GONE);
					voice.refreshView
							.setVisibility(View.GONE);
				} else {
					RoomHistoryVoice.voiceIconAdapter = new HistoryVoiceAdapter(voice,
							voice, voice.voiceRoom.getResults());
					voice.voiceList.setAdapter(RoomHistoryVoice.voiceIconAdapter);
					voice.workHandler.sendMessage(voice.workHandler
							.obtainMessage(9));
				}
			} else {
				// An empty later page changes nothing.
				if(voice.voiceItems == null || voice.voiceItems.size() <= 0) {
					/* 没有要加载的了*/
				} else {
					LogUtil.info("RoomHistoryVoice", "不是第一页");
					if(RoomHistoryVoice.voiceIconAdapter != null) {
						RoomHistoryVoice.voiceIconAdapter.addItems(voice.voiceItems);
						RoomHistoryVoice.voiceIconAdapter.notifyDataSetChanged();
					}
					if(voice.voiceManager != null) {
						voice.voiceManager.appendVoices(voice.voiceItems);
					}
					// Scrolls to the first new row. For example, with 20 rows loaded and 10
					// appended it scrolls to row 20, then loadedCount becomes 30.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						voice.voiceList.smoothScrollToPositionFromTop(voice.loadedCount,
								0);
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						voice.voiceList.smoothScrollToPosition(voice.loadedCount, 0);
					} else {
						voice.voiceList.setSelectionFromTop(voice.loadedCount, 0);
					}
					voice.loadedCount += voice.voiceItems.size();
				}
			}
		}
	}
}
