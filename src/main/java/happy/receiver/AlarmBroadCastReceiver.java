package happy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating watch alarm that PushService sets through AlarmScheduler
 * ("com.alarm.watch.action", every 10 minutes) and passes it on to the service's own receiver as
 * "com.testing.action", which reconnects the push socket when its heartbeat has stopped.
 */
public class AlarmBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.alarm.watch.action".equals(intent.getAction())) {
			context.sendBroadcast(new Intent("com.testing.action"));
		}
	}
}
