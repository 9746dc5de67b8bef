/*
 * Background service that attaches a CallStateListener to the phone's call-state changes when it
 * is created and detaches it when it is destroyed. Binding returns no interface, so the service
 * can only be started.
 */
package happy.application;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import happy.util.LogUtil;

public class PhoneListenerService extends Service {
	private TelephonyManager telephonyManager;
	private CallStateListener phoneListener;
	private int pendingState = 3;
	boolean started = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new CallStateListener(this);
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		LogUtil.info("PhoneListenerService", "创建监听线程");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// LISTEN_NONE detaches the same listener instance registered in onCreate; without this the
		// telephony manager would keep calling a listener tied to a destroyed service.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	}
}
