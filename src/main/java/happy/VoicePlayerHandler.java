/*
 * Dispatches playback messages for RoomHistoryVoice on the given looper, keyed by msg.what. It
 * stores state in shared fields (currentPosition, isDown, downloadIndex, scrollTarget), then posts
 * a task to uiHandler that reads those fields when it runs. Any exception is printed and not
 * rethrown.
 */
package happy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import happy.util.LogUtil;
import happy.util.PlayVoiceManager;

class VoicePlayerHandler extends Handler {

	final RoomHistoryVoice voice;
	
	VoicePlayerHandler(RoomHistoryVoice voice, Looper looper) {
		super(looper);
		this.voice = voice;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			// Sent when playback finishes at arg1. It releases the manager, scrolls to the end,
			// then advances pageIndex and loads the next page.
			case 3:
				// 播放结束，加载下一页
				voice.selectedIndex = msg.arg1;
				LogUtil.info("RoomHistoryVoice", "结束播放");
				if (voice.voiceManager != null) {
					voice.voiceManager.pause();
					voice.voiceManager.release();
				}
				voice.uiHandler.post(new ScrollToEndTask(this));
				voice.currentPage ++;
				voice.startLoadTask();
				break;
			// arg1 is the item now playing and arg2 its play state, kept in isDown for
			// ScrollToPlayPositionTask.
			case 4:
				// 当前播放位置变化
				LogUtil.info("RoomHistoryVoice", "播放到第" + msg.arg1 + "条");
				voice.selectedIndex = msg.arg1;
				voice.isDown = msg.arg2;
				LogUtil.info("RoomHistoryVoice", "currentPlayPosition="
						+ voice.selectedIndex + ", isDown = "
						+ voice.isDown);
				voice.uiHandler.post(new ScrollToPlayPositionTask(this));
				break;
			// arg1 is the item whose download state changed and arg2 that state. obj must be
			// non-null, and a text of "-1" leads to the missing-voice toast.
			case 5:
				// 下载状态更新
				voice.isDown = msg.arg2;
				voice.downloadIndex = msg.arg1;
				final String result = msg.obj.toString();
				voice.uiHandler.post(new ShowDownloadErrorTask(this, result));
				break;
			// Clears the play marker now and schedules a refresh 2000 ms later through
			// DelayedReloadTask.
			case 6:
				voice.uiHandler.post(new ClearPlayPositionTask(this));
				voice.uiHandler.postDelayed(new DelayedReloadTask(this), 2000);
				break;
			// Sent by VoiceLoaderCallback after a first page's adapter is set. The manager is
			// created once and reused, and it plays from the start only when autoPlay is set.
			case 9:
				// 创建播放管理器并开始播放
				if (voice.voiceManager == null) {
					voice.voiceManager = PlayVoiceManager.create(
							voice.voiceItems,
							voice.workHandler, voice, voice.voiceFileDir);
				}
				if (voice.autoPlay) {
					try {
						voice.voiceManager.playFromStart();
					} catch (Exception e) {
					}
				}
				break;
			case 1242:
				if(voice.voiceManager != null) {
					/* 停止这一条的播放 */
					voice.voiceManager.stopCurrent();
				}
				break;
			case 1250:
				// Targets outside 0 to count-1, or with no adapter, are ignored; for example, arg1
				// 10 with 8 items posts nothing.
				voice.scrollTarget = msg.arg1;
				if (RoomHistoryVoice.voiceIconAdapter != null
						&& voice.scrollTarget >= 0
						&& RoomHistoryVoice.voiceIconAdapter.getCount() != 0
						&& voice.scrollTarget < RoomHistoryVoice.voiceIconAdapter.getCount()) {
					voice.uiHandler.post(new ScrollToPositionTask(this));
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
