/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePlayer (native live-stream player).
 * Nothing is fetched or decoded. The player keeps its play state: startPlay with a URL puts it in
 * the playing state and tells the listener (on the main thread) that playback began; no video
 * frame ever arrives, so a snapshot has no picture.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

	/** Event code for "playback began". */
	private static final int PLAY_EVT_PLAY_BEGIN = 2004;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ITXLivePlayListener listener;
	private String url;
	private boolean playing;

	public TXLivePlayer(Context context) {
	}

	public void setPlayerView(TXCloudVideoView view) {
	}

	public void setConfig(TXLivePlayConfig config) {
	}

	public void setRenderMode(int mode) {
	}

	public void setPlayListener(ITXLivePlayListener listener) {
		this.listener = listener;
	}

	public void setMute(boolean mute) {
	}

	/** Returns 0, or -1 for an empty URL. */
	public int startPlay(String playUrl, int playType) {
		if (playUrl == null || playUrl.length() == 0) {
			return -1;
		}
		url = playUrl;
		playing = true;
		notifyEvent(PLAY_EVT_PLAY_BEGIN);
		return 0;
	}

	public int stopPlay(boolean clearLastFrame) {
		playing = false;
		url = null;
		return 0;
	}

	public void pause() {
		playing = false;
	}

	public void resume() {
		if (url != null) {
			playing = true;
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void snapshot(final ITXSnapshotListener snapshotListener) {
		if (snapshotListener != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					snapshotListener.onSnapshot(null);
				}
			});
		}
	}

	private void notifyEvent(final int event) {
		final ITXLivePlayListener l = listener;
		if (l != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					l.onPlayEvent(event, new Bundle());
				}
			});
		}
	}

	public interface ITXSnapshotListener {
		void onSnapshot(Bitmap bitmap);
	}
}
