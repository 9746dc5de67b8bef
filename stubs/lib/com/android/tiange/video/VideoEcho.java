/*
 * Stand-in for the vendor SDK's com.android.tiange.video.VideoEcho (camera preview with beauty
 * filters and H.264 encoding onto a GLSurfaceView). The camera, renderer and encoder are not
 * rebuilt: it keeps its state and settings but shows no preview and encodes no data.
 */
package com.android.tiange.video;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class VideoEcho {

	public static final int MODE_PREVIEW = 0;
	public static final int MODE_PUSH = 1;

	private final EncodeCallback callback;
	private int mode = MODE_PREVIEW;
	private int frameRate;
	private boolean running;
	private boolean encoderPaused;
	private boolean released;
	private boolean echoEnabled = true;
	private float smoothLevel;
	private float whitenLevel;
	private float ruddyLevel;
	private float sharpenLevel;
	private float bigEyeLevel;
	private float faceSlimLevel;
	private String filter;
	private String effect;

	public VideoEcho(Activity activity, GLSurfaceView view, EncodeCallback callback, int previewWidth,
			int previewHeight, int encodeWidth, int encodeHeight, int bitRate) {
		this.callback = callback;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void start() {
		if (!released) {
			running = true;
			encoderPaused = false;
		}
	}

	public void stop() {
		running = false;
	}

	public void pause() {
		running = false;
	}

	public void pauseEncoder() {
		encoderPaused = true;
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
		this.echoEnabled = enabled;
	}

	public void setSmoothLevel(float level) {
		smoothLevel = level;
	}

	public void setWhitenLevel(float level) {
		whitenLevel = level;
	}

	public void setRuddyLevel(float level) {
		ruddyLevel = level;
	}

	public void setSharpenLevel(float level) {
		sharpenLevel = level;
	}

	public void setBigEyeLevel(float level) {
		bigEyeLevel = level;
	}

	public void setFaceSlimLevel(float level) {
		faceSlimLevel = level;
	}

	public void setFilter(String path) {
		filter = path;
	}

	public void setEffect(String effectFileName) {
		effect = effectFileName;
	}

	public interface EncodeCallback {
		void onEncodedData(byte[] buffer, int size, int flags);

		void onError(int errorCode);
	}
}
