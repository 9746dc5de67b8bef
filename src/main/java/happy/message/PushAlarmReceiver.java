/*
 * On each alarm broadcast, reads the logged-in account and its settings from the local chat
 * database. It then starts or stops PushService according to the pushEnabled setting. When a user
 * is logged in, it passes the user id and the sound and vibrate preferences as extras.
 */
package happy.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.ConfigInfo;
import happy.entity.User;
import happy.service.PushService;

public class PushAlarmReceiver extends BroadcastReceiver {
	/**
	 * Extras put on this intent stay on it across onReceive calls on the same receiver instance
	 * until they are overwritten.
	 */
	private Intent intent = new Intent("happy88.push.Notification_Receiver");

	@Override
	public void onReceive(Context context, Intent paramIntent) {
		Log.i("PushAlarmReceiver", "PushAlarmReceiver onReceive~");
		ConfigInfo mUserSettings = null;
		ChatDao mHelper = new ChatDao(context);
		try {
			// dbLock serialises this open/read/close sequence with other code that opens ChatDao
			// under the same lock.
			synchronized (AppStatus.dbLock) {
				mHelper.open();
				User user = mHelper.getLoginAccount();
				if ((user != null) && (user.id > 0L)) {
					mUserSettings = mHelper.getUserSetting(user.id);
					Bundle extras = new Bundle();
					extras.putLong("userid", user.id);
					extras.putBoolean("msgsound", mUserSettings.msgSound);
					extras.putBoolean("msgvibrate", mUserSettings.msgShake);
					this.intent.putExtras(extras);
				}else{
					mUserSettings = new ConfigInfo();
				}
				mHelper.close();
			}
		} catch (Exception e) {
			mHelper.close();
			e.printStackTrace();
		}
		// If the lookup threw before settings were assigned, default ConfigInfo values decide
		// whether the service is started.
		if (mUserSettings == null)
			mUserSettings = new ConfigInfo();
		this.intent.setClass(context, PushService.class);
		if (mUserSettings.pushEnabled) {
			context.startService(this.intent);
		} else {
			context.stopService(this.intent);
		}
	}

}
