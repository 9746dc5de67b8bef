/*
 * The chat room's receiver object (ChatRoom.registerReceivers creates one, unregisterReceivers
 * clears its abort flag). The room registers it for no action, so it receives nothing; a
 * broadcast delivered to it is only logged.
 */
package happy.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import happy.util.LogUtil;

public class RoomReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.info("RoomReceiver", "received " + intent.getAction());
	}
}
