/*
 * Saves the alarm flag, then schedules or cancels a repeating broadcast to PushAlarmReceiver
 * through AlarmManager. Cancelling works because the PendingIntent is rebuilt with the same
 * request code 0 and the same component intent as the one scheduled.
 */
package happy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import happy.application.AppStatus;
import happy.message.PushAlarmReceiver;

/**
 * implement checked change listener for alarm
 * 
 * @see SetFragment
 */
class SetAlarmCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetFragment owner;

	SetAlarmCheckListener(SetFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppStatus.userSetting.alarmEnabled = isChecked;
		owner.saveSettingsToStorage();
		// 定时提醒
		if (isChecked) {
			AlarmManager am = (AlarmManager) owner.owner.getSystemService(Context.ALARM_SERVICE);
			// The first broadcast fires now, then every 60 * 60 * 1000 = 3,600,000 ms (one hour);
			// RTC_WAKEUP wakes the device for it.
			am.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis(), 60 * 60 * 1000L, PendingIntent
							.getBroadcast(owner.owner,
									0,
									new Intent(owner.owner,
											PushAlarmReceiver.class), 0));
		} else {
			((AlarmManager) owner.owner.getSystemService(Context.ALARM_SERVICE))
					.cancel(PendingIntent.getBroadcast(owner.owner, 0,
							new Intent(owner.owner,
									PushAlarmReceiver.class), 0));
		}
	}
}
