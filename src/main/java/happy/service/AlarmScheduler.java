/*
 * Schedules and cancels repeating wakeup alarms that broadcast a given action to
 * AlarmBroadCastReceiver. Both methods build the PendingIntent the same way, with request code 0
 * and the action, so cancelAlarm matches the alarm that startAlarm set for that action.
 */
package happy.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import happy.receiver.AlarmBroadCastReceiver;

public class AlarmScheduler {

	public static void cancelAlarm(Context context,String action) {     
		Intent intent = new Intent(context, AlarmBroadCastReceiver.class);     
		intent.setAction(action);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);     
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);     
		am.cancel(sender); 
	}
	/**
	 * A triggerAtTime of 0 means now on the elapsed-realtime clock, and an interval of 0 falls
	 * back to 5,000 ms. For example, startAlarm(ctx, a, 0, 600000) fires at once and then every 10
	 * minutes, waking the device.
	 */
	public static void startAlarm(Context context,String action,long triggerAtTime,long interval) {
		Intent intent = new Intent(context, AlarmBroadCastReceiver.class);
		intent.setAction(action);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		long firstime = 0;
		if(triggerAtTime == 0){
			firstime = SystemClock.elapsedRealtime(); 
		}else{
			firstime = triggerAtTime;
		}
		long intervals = 0;
		if(interval == 0){
			intervals = 5*1000;
		}else{
			intervals = interval;
		}
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating( AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, intervals, sender);
	}     
}
