/*
 * Scrolls the voice list to scrollTarget, which VoicePlayerHandler has already range-checked
 * against the adapter before posting. The scroll call is chosen by API level, as in
 * ScrollToPlayPositionTask.
 */
package happy;

import android.os.Build;

class ScrollToPositionTask implements Runnable {
	final VoicePlayerHandler handler;

	ScrollToPositionTask(VoicePlayerHandler voicePlayerHandler) {
		handler = voicePlayerHandler;
	}

	@Override
	public void run() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			handler.voice.voiceList.smoothScrollToPositionFromTop(handler.voice.scrollTarget, 0);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			handler.voice.voiceList.smoothScrollToPosition(handler.voice.scrollTarget);
		} else {
			handler.voice.voiceList.setSelectionFromTop(handler.voice.scrollTarget, 0);
		}
	}
}
