/*
 * Runs while ChangeAccount is not logged in, trying each host in ServerAddresses.hosts in order on
 * port 7526. It skips hosts already in AppStatus.failedHosts and indexes already in the owner's
 * pendingList. The first successful connect sets AppStatus.serverIndex; each failure adds its host
 * to failedHosts. Once logged in, it cancels the heartbeat timer and closes the loading dialog.
 */
package happy;

import happy.application.AppStatus;
import happy.config.ServerAddresses;
import happy.util.LogUtil;

import java.util.TimerTask;

/**
 * Timer task that retries the login on the other servers
 */
class ChangeAccountTimerTask extends TimerTask {

	final ChangeAccount owner;

	ChangeAccountTimerTask(ChangeAccount activity) {
		owner = activity;
	}

	@Override
	public void run() {
		AppStatus status = (AppStatus) (owner.getApplicationContext());

		// 还未登录成功
		if (!status.isLoggedIn()) {
			// The index in use goes into pendingList before the loop, so this pass skips it.
			owner.pendingList.add(Integer.valueOf(AppStatus.serverIndex));

			for (int i = 0; i < ServerAddresses.hosts.length; ++i) {
				// 未登录过和未连接过的地址
				if (!AppStatus.failedHosts.contains(ServerAddresses.hosts[i])
						&& !owner.pendingList.contains(i)) {
					owner.host = ServerAddresses.hosts[i];
					owner.port = 7526;
					// 连接登录
					if (owner.connect()) {
						AppStatus.serverIndex = i;
						break;
					} else {
						AppStatus.failedHosts.add(owner.host);
					}
				}
			}

			// 所有服务器都不可用
			if (AppStatus.failedHosts.size() >= ServerAddresses.hosts.length
					|| AppStatus.failedHosts.size() + owner.pendingList.size() >= ServerAddresses.hosts.length) {
				// Example with 3 hosts: 2 failed plus 1 pending makes 3, so no host remains; the
				// handler gets message 1032 and the heartbeat timer is cancelled.
				owner.handler
						.sendMessage(owner.handler
								.obtainMessage(1032));
				LogUtil.info("ChangeAccount", "m_Timer 所有服务器不是挂了就是没反应");
				if (owner.heartbeatTimer != null) {
					owner.heartbeatTimer.cancel();
					owner.heartbeatTask = null;
					owner.heartbeatTimer = null;
				}
				return;
			}

			LogUtil.info("ChangeAccount", "m_Timer 切换服务器登录:" + AppStatus.serverIndex);
		} else { // 已经登录了
			LogUtil.info("ChangeAccount", "m_Timer 已经登录.");
			if (owner.heartbeatTimer != null) {
				owner.heartbeatTimer.cancel();
				owner.heartbeatTask = null;
				owner.heartbeatTimer = null;
			}
			if (owner.loadingDialog != null) {
				owner.loadingDialog.dismiss();
			}
		}
	}
}
