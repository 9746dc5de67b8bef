/*
 * Stand-in for the app's ijkplayer-based video view com.zalveren.rtmpplay.media.IjkVideoView.
 * The native player is not rebuilt: the view takes a path and keeps the play state (reported to
 * its state listener), but decodes and shows nothing.
 */
package com.zalveren.rtmpplay.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_PAUSED = 3;

	private String path;
	private int state = STATE_IDLE;
	private OnStateChangeListener stateListener;

	public IjkVideoView(Context context) {
		super(context);
	}

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.stateListener = listener;
	}

	public void setVideoPath(String path) {
		this.path = path;
		setState(path == null || path.length() == 0 ? STATE_ERROR : STATE_PREPARING);
	}

	public void start() {
		if (path != null && state != STATE_ERROR) {
			setState(STATE_PLAYING);
		}
	}

	public void pause() {
		if (state == STATE_PLAYING) {
			setState(STATE_PAUSED);
		}
	}

	public void stopPlayback() {
		path = null;
		setState(STATE_IDLE);
	}

	public boolean isPlaying() {
		return state == STATE_PLAYING;
	}

	public void setMute(boolean mute) {
	}

	private void setState(int newState) {
		state = newState;
		if (stateListener != null) {
			stateListener.onStateChanged(newState);
		}
	}

	public interface OnStateChangeListener {
		void onStateChanged(int state);
	}
}
