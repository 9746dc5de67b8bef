/*
 * Listens to the phone while the chat room is open: during a call the room's audio is muted
 * (AudioManager music stream) and after the call it is restored.
 */
package happy.util;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneListener extends PhoneStateListener {
	private final Context context;
	private boolean muted;

	public PhoneListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audio == null) {
			return;
		}
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (muted) {
				audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
				muted = false;
			}
		} else if (!muted) {
			audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
			muted = true;
		}
	}
}
