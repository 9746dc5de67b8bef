/*
 * Timer body scheduled by startReconnectTask. Each tick passes the current reconnectCount to
 * reconnect, which returns at once while the service is online.
 */
package happy.service;

import java.util.TimerTask;

import happy.util.LogUtil;

class ReconnectTask extends TimerTask{
	final OfflineService offlineService;

	ReconnectTask(OfflineService offlineservice){
		offlineService = offlineservice;
	}
	
	@Override
	public void run() {
		LogUtil.debug("OfflineService", "m_TimerTask count:"+offlineService.reconnectCount);
		offlineService.reconnect(offlineService.reconnectCount);
	}

}
