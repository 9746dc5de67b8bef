/*
 * Listens for broadcasts carrying one specific action string and, when one arrives, posts message
 * code 1 to the Handler if one is set.
 */
package happy.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 消息接收广播
 */
public class NotificationReceiver extends BroadcastReceiver {

	private Handler handler;
	
	@Override
	public void onReceive(Context paramContext, Intent intent) {
		if ("happy88.push.Notification_Receiver".equals(intent.getAction())) { // 接收到消息
			// Without a handler the matching broadcast produces no message.
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
	}
}
