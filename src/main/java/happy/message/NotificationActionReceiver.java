/*
 * Forwards the notification-receiver broadcast to a caller-supplied Handler as message code 1, so
 * the handling runs on that Handler's thread; any other action is ignored.
 */
package happy.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class NotificationActionReceiver extends BroadcastReceiver {

	private Handler handler;

	public NotificationActionReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("happy88.push.Notification_Receiver".equals(intent.getAction())) {
			handler.sendMessage(handler.obtainMessage(1));
		}
	}
}
