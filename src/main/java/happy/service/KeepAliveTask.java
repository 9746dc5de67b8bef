/*
 * Sends one heartbeat per tick through the service's current connection, reached via the starter.
 * Ticks are skipped while no connection exists.
 */
package happy.service;

import java.util.TimerTask;

class KeepAliveTask extends TimerTask{
	final KeepAliveStarter starter;

	KeepAliveTask(KeepAliveStarter keepAliveStarter){
		starter  = keepAliveStarter;
	}

	@Override
	public void run() {
		if(starter.offlineService.connection != null)
			starter.offlineService.connection.sendHeartbeat();
	}

}
