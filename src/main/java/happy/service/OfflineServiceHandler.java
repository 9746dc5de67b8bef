/*
 * Handles the results of the two status loads on the main thread and decides when the offline
 * service connects. Message 1 comes from OfflineInitThread. If that load found no status, this
 * handler posts OfflineStatusRunnable. Message 2 then connects whether or not the second load
 * found anything.
 */
package happy.service;

import android.os.Handler;
import android.os.Message;

import happy.application.AppStatus;
import happy.util.LogUtil;

class OfflineServiceHandler extends Handler{
	final OfflineService offlineService;

	OfflineServiceHandler(OfflineService offlineservice){
		offlineService = offlineservice;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what) {
		case 1:
			offlineService.startupThread = null;
			if(offlineService.currentUser != null){
				AppStatus.userId = offlineService.currentUser.id;
				LogUtil.debug("OfflineService", "运行3次");
				if(offlineService.connection == null)
					offlineService.connectIfNetworkAvailable();
			}else{
				//没有登陆信息就去读取登陆信息
				offlineService.messageHandler.post(offlineService.checkTask);
			}
			break;
		case 2:
			if(offlineService.currentUser != null){
				AppStatus.userId = offlineService.currentUser.id;
			}
			LogUtil.debug("OfflineService", "运行2次");
			if(offlineService.connection == null)
				offlineService.connectIfNetworkAvailable();
			offlineService.messageHandler.removeCallbacks(offlineService.checkTask);//移除线程
			break;
		}
	}
}
