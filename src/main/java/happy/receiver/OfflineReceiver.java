/*
 * Routes three broadcasts. Boot completion and an in-app request with this receiver's custom
 * action both start OfflineService. Shutdown tears down a running service's connection by calling
 * its onDestroy directly.
 */
package happy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import happy.application.AppStatus;
import happy.service.OfflineService;
import happy.util.LogUtil;

public class OfflineReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			LogUtil.info("OfflineReceiver", "开机启动服务");
			Intent i = new Intent(context, OfflineService.class);
			context.startService(i);
		} else if (intent.getAction().equals(
				"android.intent.action.ACTION_SHUTDOWN")) {
			LogUtil.info("OfflineReceiver", "关机广播");
			// Acts only when a service instance is registered in AppStatus and holds a socket;
			// otherwise there is no connection to close.
			if (AppStatus.offlineService != null && ((OfflineService) AppStatus.offlineService).connection != null) {
				AppStatus.offlineService.onDestroy();
			}
		} else if (intent.getAction().equals("com.happy.receiver.OfflineReceiver")) {
			LogUtil.info("OfflineReceiver", "MainActivity发送广播开启服务");
			Intent i = new Intent(context, OfflineService.class);
			context.startService(i);
		}
	}

}
