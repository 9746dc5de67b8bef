/*
 * Reconnect timer task. While the app is not logged in, it marks the current server index as tried
 * and walks the address list. It connects to the first address that is neither tried nor recorded
 * as failed. Addresses that fail go into the global failedServers set and tried indices go into
 * the activity's serverList, and both keep growing across runs. When these cover every address,
 * the task posts code 1032 to errorHandler and stops the timer. Once logged in, it stops the timer
 * and closes the loading dialog.
 */
package happy;

import happy.application.AppStatus;
import happy.config.ServerAddresses;
import happy.util.LogUtil;

import java.util.TimerTask;

class ServerSwitchTask extends TimerTask
{
	final UserInfoActivity activity;
	
	ServerSwitchTask(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// 已经登录则退出
		if (!((AppStatus)activity.getApplicationContext()).isLoggedIn())
		{
			// 将当前登录的服务器添加到已尝试列表
			activity.serverList.add(AppStatus.serverIndex);
			// 当前连接的服务器不用测试
			for (int i = 0; i < ServerAddresses.addresses.length; i++)
			{
				// The two lists are keyed differently: failedServers holds address strings and
				// serverList holds indices.
				if (AppStatus.failedServers.contains(ServerAddresses.addresses[i]) || activity.serverList.contains(i))
				{
					continue;
				}
				
				activity.serverIp = ServerAddresses.addresses[i];
				// Every address is tried on the same fixed port.
				activity.serverPort = 7526;
				// On success the index becomes the global serverIndex and the loop stops, so later
				// addresses are not tested on this run.
				if (activity.connectServer())
				{
					AppStatus.serverIndex = i;
					break;
				}				
				AppStatus.failedServers.add(activity.serverIp);
			}
			
			/*
			 * 比较两个数量，当挂掉的服务器数量加上未连接的服务器数量达到总共的服务器数量时，
			 * 所有服务器都不可用
			 */
			if ((AppStatus.failedServers.size() >= ServerAddresses.addresses.length)
					|| ((AppStatus.failedServers.size() + activity.serverList.size()) >= ServerAddresses.addresses.length))
			{
				activity.errorHandler.sendMessage(activity.errorHandler.obtainMessage(1032));		
				LogUtil.info("UserInfoActivity", "m_Timer " + "所有服务器不是挂了就是没反应");
				
				if (activity.timer != null)
				{
					activity.timer.cancel();
					activity.timerTask = null;
					activity.timer = null;
				}
			}
			else
			{
				LogUtil.info("UserInfoActivity", "m_Timer " + "切换服务器登录:" + AppStatus.serverIndex);
			}
		}
		else
		{
			LogUtil.info("UserInfoActivity", "m_Timer " + "已经登录.");
			if (activity.timer != null)
			{
				activity.timer.cancel();
				activity.timerTask = null;
				activity.timer = null;
			}
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
		}
	}
}
