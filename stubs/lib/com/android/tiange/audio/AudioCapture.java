/*
 * Stand-in for the vendor SDK's com.android.tiange.audio.AudioCapture (microphone capture). The
 * device is not rebuilt: the capture keeps its running state but delivers no audio.
 */
package com.android.tiange.audio;

public class AudioCapture {

	private boolean running;
	private boolean released;

	public AudioCapture(Callback callback) {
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
	}

	public void resume() {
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
