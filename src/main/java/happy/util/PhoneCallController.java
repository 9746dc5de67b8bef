/*
 * Registers and unregisters a PhoneCallListener for call-state changes through the system
 * TelephonyManager, passing it the Handler given at construction. startListening must run before
 * stopListening, since it sets both fields the latter uses.
 */
package happy.util;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 手机电话监听（Controller）
 */
public class PhoneCallController {
	private TelephonyManager telephonyManager;
	private PhoneCallListener phoneListener;
	private Context context;
	private Handler handler;

	public PhoneCallController(Context context, Handler handler) {
		this.context = context;	
		this.handler = handler;	
	}

	/**
	 * 开始监听来电
	 */
	public void startListening() {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A new listener is created on each start, and stopListening unregisters only the most
		// recent one.
		phoneListener = new PhoneCallListener(this, handler);
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void stopListening() {
		LogUtil.verboseWithTag("MyPhoneCallController", "stop listener. ");
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_NONE);
	}
}
