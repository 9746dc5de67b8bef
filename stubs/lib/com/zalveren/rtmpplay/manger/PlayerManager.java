/*
 * Stand-in for the app's ijkplayer controller com.zalveren.rtmpplay.manger.PlayerManager. It
 * drives an IjkVideoView (which decodes nothing) and passes the view's play states
 * (IjkVideoView.STATE_*; 2 = playing) on to its listener.
 */
package com.zalveren.rtmpplay.manger;

import android.app.Activity;

import com.zalveren.rtmpplay.media.IjkVideoView;

public class PlayerManager {

	private final IjkVideoView videoView;
	private PlayerStateListener stateListener;

	public PlayerManager(Activity activity, IjkVideoView videoView) {
		this.videoView = videoView;
		videoView.setOnStateChangeListener(new IjkVideoView.OnStateChangeListener() {
			@Override
			public void onStateChanged(int state) {
				if (stateListener != null) {
					stateListener.onPlayerState(state);
				}
			}
		});
	}

	public void setPlayerStateListener(PlayerStateListener listener) {
		this.stateListener = listener;
	}

	public boolean isPlayerSupport() {
		return true;
	}

	public void play(String url) {
		videoView.setVideoPath(url);
		videoView.start();
	}

	public void stop() {
		videoView.pause();
	}

	public void resume() {
		videoView.start();
	}

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	public void setMute(boolean mute) {
		videoView.setMute(mute);
	}

	public void release() {
		videoView.stopPlayback();
		videoView.setOnStateChangeListener(null);
	}

	public interface PlayerStateListener {
		void onPlayerState(int state);
	}
}
