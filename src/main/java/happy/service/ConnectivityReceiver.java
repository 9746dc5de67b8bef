/*
 * Registered by OfflineService while the device has no network: on the first connectivity change
 * that brings a network back, it stops listening and lets the service connect.
 */
package happy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {
	final OfflineService service;

	ConnectivityReceiver(OfflineService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			try {
				service.unregisterReceiver(this);
			} catch (IllegalArgumentException e) {
				// already unregistered
			}
			service.connectIfNetworkAvailable();
		}
	}
}
