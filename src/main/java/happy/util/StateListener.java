/*
 * Watches the network for the chat room while it is open (register / unregister): when the
 * connection is lost it posts message 1132 with a notice to the room's handler, and when a
 * network comes back, message 1267.
 */
package happy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public class StateListener extends BroadcastReceiver {
	private final Context context;
	private final Handler handler;
	private boolean registered;

	public StateListener(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void register() {
		if (!registered) {
			context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			registered = true;
		}
	}

	public void unregister() {
		if (registered) {
			context.unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			handler.sendMessage(handler.obtainMessage(1132, "网络未连接，请重设网络！"));
		} else {
			handler.sendMessage(handler.obtainMessage(1267));
		}
	}
}
