/*
 * Posted 2000 ms after message 6; calls scheduleRefresh on the voice screen with argument 3.
 */
package happy;

class DelayedReloadTask implements Runnable {
	final VoicePlayerHandler handler;

	DelayedReloadTask(VoicePlayerHandler playNextThread) {
		handler = playNextThread;
	}

	@Override
	public void run() {
		handler.voice.scheduleRefresh(3);
	}
}
