/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechRecognizer. Speech recognition is a
 * device/cloud service and is not rebuilt: the recogniser initialises and takes its parameters,
 * but every startListening reports an error to the listener and never listens.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

	/** Error code reported by startListening: no recognition engine. */
	static final int ERROR_ENGINE_NOT_AVAILABLE = 20999;

	private SpeechRecognizer() {
	}

	/** The listener hears about the finished initialisation on the main thread, as a later event. */
	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(RecognizerListener listener) {
		if (listener != null) {
			listener.onError(new SpeechError(ERROR_ENGINE_NOT_AVAILABLE, "语音识别服务不可用"));
		}
		return ERROR_ENGINE_NOT_AVAILABLE;
	}

	public void stopListening() {
	}

	public void cancel() {
	}

	public boolean isListening() {
		return false;
	}

	public boolean destroy() {
		return true;
	}
}
