package happy.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import happy.application.AppStatus;
import happy.db.DatabaseHelper;
import happy.entity.CurrentUser;
import happy.entity.UserSettings;

public class PushAlarmReceiver extends BroadcastReceiver {
	private Intent intent = new Intent("happy88.push.Notification_Receiver");

	@Override
	public void onReceive(Context context, Intent paramIntent) {
		Log.i("PushAlarmReceiver", "PushAlarmReceiver onReceive~");
		UserSettings mUserSettings = null;
		DatabaseHelper mHelper = new DatabaseHelper(context);
		try {
			synchronized (AppStatus.dbLock) {
				mHelper.open();
				CurrentUser localCurrentUser = mHelper.queryCurrentUser();
				if ((localCurrentUser != null) && (localCurrentUser.userId > 0L)) {
					mUserSettings = mHelper.queryUserSettings(localCurrentUser.userId);
					Bundle localBundle = new Bundle();
					localBundle.putLong("userid", localCurrentUser.userId);
					localBundle.putBoolean("msgsound", mUserSettings.messageSound);
					localBundle.putBoolean("msgvibrate", mUserSettings.messageVibrate);
					this.intent.putExtras(localBundle);
				}else{
					mUserSettings = new UserSettings();
				}
				mHelper.close();
			}
		} catch (Exception e) {
			mHelper.close();
			e.printStackTrace();
		}
		if (mUserSettings == null)
			mUserSettings = new UserSettings();
		if (mUserSettings.pushEnabled) {
			context.startService(this.intent);
		} else {
			context.stopService(this.intent);
		}
	}

}
