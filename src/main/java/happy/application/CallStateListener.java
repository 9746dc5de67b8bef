package happy.application;

import android.telephony.PhoneStateListener;

import happy.util.LogUtil;

/** PhoneListenerService's listener of the phone's call state: logs each change. */
class CallStateListener extends PhoneStateListener {

	CallStateListener(PhoneListenerService service) {
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		LogUtil.info("PhoneListenerService", "电话状态：" + state);
		super.onCallStateChanged(state, incomingNumber);
	}
}
