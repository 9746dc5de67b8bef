/*
 * Applies a download state update: it stores isDown as the playState of the item at downloadIndex
 * and refreshes the adapter.
 */
package happy;

import happy.entity.RoomVoiceInfo;

import android.widget.Toast;

class ShowDownloadErrorTask implements Runnable {
	final VoicePlayerHandler handler;
	final String result;

	ShowDownloadErrorTask(VoicePlayerHandler voicePlayerHandler, String result) {
		this.result = result;
		handler = voicePlayerHandler;
	}

	@Override
	public void run() {
		if (RoomHistoryVoice.voiceIconAdapter != null) {
			if(RoomHistoryVoice.voiceIconAdapter.getItems() != null && handler.voice.downloadIndex < RoomHistoryVoice.voiceIconAdapter.getItems().size()) {
				((RoomVoiceInfo) RoomHistoryVoice.voiceIconAdapter.getItems().get(handler.voice.downloadIndex)).isDown = handler.voice.isDown;
				// A result of "-1" shows a not-found toast. The toast sits inside the bounds
				// check, so an out-of-range index shows nothing.
				if (result.equals("-1")) {
					Toast.makeText(handler.voice, "下载失败，该语音不存在",
							Toast.LENGTH_SHORT).show();
				}
			}
			RoomHistoryVoice.voiceIconAdapter.notifyDataSetChanged();
		}
	}
}
