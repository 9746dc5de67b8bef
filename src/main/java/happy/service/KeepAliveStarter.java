/*
 * Creates the daemon keep-alive timer and stores it back in the service. The first heartbeat goes
 * out after ten seconds, then one every thirty.
 */
package happy.service;

import java.util.Timer;

class KeepAliveStarter extends Thread{
	final OfflineService offlineService;

	KeepAliveStarter(OfflineService offlineservice){
		offlineService = offlineservice;
	}
	
	@Override
	public void run(){
		offlineService.keepAliveTask = new KeepAliveTask(this);
		offlineService.keepAliveTimer = new Timer(true);
		offlineService.keepAliveTimer.schedule(offlineService.keepAliveTask, 10000, 30000);
	}
}
