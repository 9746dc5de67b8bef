/*
 * Listens for connectivity-change broadcasts on behalf of PushService and reports the result
 * through its messageHandler: message 1 when a network is available, message 3 when none is.
 */
package happy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import happy.util.NetworkUtil;

/**
 * 网络改变接收器.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	final PushService service;

	NetworkChangeReceiver(PushService service) {
		super();
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			
			// While service.connecting is set, the next broadcast is only consumed: the flag is
			// cleared and no message is sent.
			if(service.connecting){
				service.connecting=false;
				return;
			}

			// 判断网络是否可用
			if (NetworkUtil.isNetworkAvailable((PushService) service)) {
				System.out.println("zed net work can reconnect");
				service.messageHandler.sendEmptyMessage(1);
				return;
			}

			service.messageHandler.sendEmptyMessage(3);

		}
	}
}
