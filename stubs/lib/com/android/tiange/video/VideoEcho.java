/*
 * Stand-in for the vendor SDK's com.android.tiange.video.VideoEcho (camera preview with beauty
 * filters and H.264 encoding onto a GLSurfaceView). The camera, renderer and encoder are not
 * rebuilt: it keeps its running state and frame rate; the other settings have no effect, and it
 * shows no preview and encodes no data.
 */
package com.android.tiange.video;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class VideoEcho {

	public static final int MODE_PUSH = 1;

	private int frameRate;
	private boolean running;
	private boolean released;

	public VideoEcho(Activity activity, GLSurfaceView view, EncodeCallback callback, int previewWidth,
			int previewHeight, int encodeWidth, int encodeHeight, int bitRate) {
	}

	public void setMode(int mode) {
	}

	public void start() {
		if (!released) {
			running = true;
		}
	}

	public void stop() {
		running = false;
	}

	public void pause() {
		running = false;
	}

	public void pauseEncoder() {
	}

	/** True when not running. */
	public boolean isIdle() {
		return !running;
	}

	public void release() {
		running = false;
		released = true;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setEchoEnabled(boolean enabled) {
	}

	public void setSmoothLevel(float level) {
	}

	public void setWhitenLevel(float level) {
	}

	public void setRuddyLevel(float level) {
	}

	public void setSharpenLevel(float level) {
	}

	public void setBigEyeLevel(float level) {
	}

	public void setFaceSlimLevel(float level) {
	}

	public void setFilter(String path) {
	}

	public void setEffect(String effectFileName) {
	}

	public interface EncodeCallback {
		void onEncodedData(byte[] buffer, int size, int flags);

		void onError(int errorCode);
	}
}
