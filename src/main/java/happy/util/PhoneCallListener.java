/*
 * Turns phone call-state changes into Handler messages: ringing or off-hook posts 1204 at once and
 * marks a call as in progress, and a return to idle after such a call posts 1205 two seconds
 * later. The inCall flag means an idle report with no ringing or off-hook before it posts nothing.
 */
package happy.util;

import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
	
	private boolean inCall = false;
	private Handler handler;
	final PhoneCallController controller;

	public PhoneCallListener(PhoneCallController controller, Handler handler) {
		this.controller = controller;
		this.handler = handler;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		// 电话空闲
		case TelephonyManager.CALL_STATE_IDLE:
			LogUtil.infoWithTag("MyPhoneCallListener", "电话挂断");
			LogUtil.infoWithTag("MyPhoneCallListener", "handler ："+ handler);
			LogUtil.infoWithTag("MyPhoneCallListener", "bIsPhoneTel ："+ inCall);
			
			if(handler != null && inCall) {
				LogUtil.errorWithTag("sang", "准备开始加载视频");
				handler.sendEmptyMessageDelayed(1205, 2000);
			}
			// Cleared so a later idle report without a new call does not post 1205 again.
			inCall = false;
			break;
		// 来电
		case TelephonyManager.CALL_STATE_RINGING:
			LogUtil.infoWithTag("MyPhoneCallListener", "电话铃声响了");
			if(handler != null) {
				handler.sendEmptyMessage(1204);
			}
			inCall = true;
			break;
		// 接听
		case TelephonyManager.CALL_STATE_OFFHOOK:
			LogUtil.infoWithTag("MyPhoneCallListener", "电话接起来了");
			if(handler != null) {
				handler.sendEmptyMessage(1204);
			}
			inCall = true;
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
