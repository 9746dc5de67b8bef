/*
 * A worker that connects to the offline server only when AppStatus.config.receiveOffline is set.
 * On success it starts the keep-alive timer, then sends either a one-time unhook request or, for a
 * known user, the hook request and login. On failure it waits 3,000 ms and calls checkNetwork,
 * which starts a new thread, so retries continue until a connect succeeds or the network is lost.
 * closeConnections interrupts the thread, which then makes no further retry.
 */
package happy.service;

import happy.application.AppStatus;
import happy.util.LogUtil;

class OfflineConnectThread extends Thread
{

	final OfflineService service;
	
	OfflineConnectThread(OfflineService service)
	{
		this.service = service;
	}

	public void run() 
	{
		if(AppStatus.config.receiveOffline)//接收离线消息
		{
			LogUtil.info("OfflineService", "接收离线消息");
			if(service.connectToServer()){//连接离线推送服务器
				LogUtil.info("OfflineService", "连接离线服务器成功");
				service.startHeartbeat();
				if(service.connection != null)
				{
					LogUtil.info("OfflineService", "开始申请离线挂机");
					// The pending-unhook flag is cleared as the unhook is sent, so the next run
					// hooks normally. A userId of -1 means there is no account, and nothing is
					// sent.
					if(AppStatus.pendingUnhook){
						AppStatus.pendingUnhook = !AppStatus.pendingUnhook;
						service.connection.applyHook("0");
					}else{
						if(AppStatus.userId!=-1)
						{
							service.connection.applyHook("1");
							LogUtil.info("OfflineService", "申请挂机结束");
							service.connection.sendLogin();
							LogUtil.info("OfflineService", "登录离线服务器结束");
							service.loggedIn = true;
						}else {
					   		LogUtil.info("OfflineService", "没有用户名可用");
						}
					}
				}
			}else {
		   		LogUtil.info("OfflineService", "连接离线服务器失败，重新连接离线服务器");
		   		try {
					sleep(3000);
				} catch (InterruptedException e) {
					return;
				}
		   		service.connectIfNetworkAvailable();
		   	}
		}
	}

}
