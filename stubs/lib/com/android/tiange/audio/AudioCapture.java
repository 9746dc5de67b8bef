/*
 * Stand-in for the vendor SDK's com.android.tiange.audio.AudioCapture (microphone capture). The
 * device is not rebuilt: the capture keeps its running/paused state but delivers no audio.
 */
package com.android.tiange.audio;

public class AudioCapture {

	private final Callback callback;
	private boolean running;
	private boolean paused;
	private boolean released;

	public AudioCapture(Callback callback) {
		this.callback = callback;
	}

	public void start() {
		if (!released) {
			running = true;
			paused = false;
		}
	}

	public void stop() {
		running = false;
		paused = false;
	}

	public void pause() {
		if (running) {
			paused = true;
		}
	}

	public void resume() {
		if (running) {
			paused = false;
		}
	}

	/** True when not capturing. */
	public boolean isIdle() {
		return !running;
	}

	public void release() {
		stop();
		released = true;
	}

	public interface Callback {
		void onAudioData(byte[] buffer, int size);

		void onError(int errorCode);
	}
}
