/*
 * Timer task that looks for a reachable login server while the user is not logged in. Each run
 * marks the current serverIndex as tried, then probes every host that is neither tried nor failed
 * on a fixed port, and keeps the first reachable one as serverIndex. When the tried and failed
 * hosts together cover the host list, it posts message 1032 to the UI handler and stops the timer.
 * Once logged in, it stops the timer and closes the progress dialog.
 */
package happy;

import happy.application.AppStatus;
import happy.config.ServerAddresses;
import happy.util.LogUtil;

import java.util.TimerTask;

class LoginServerProbeTask extends TimerTask {

	final Login login;

	LoginServerProbeTask(Login login) {
		this.login = login;
	}

	@Override
	public void run() {
		boolean loggedIn = ((AppStatus) login.getApplicationContext()).isLoggedIn();

		if (!loggedIn) {	
			
			// tryHosts holds indexes while failedHosts holds host strings, so each candidate is
			// checked against both.
			login.tryHosts.add(AppStatus.serverIndex);

			for (int i = 0; i < ServerAddresses.hosts.length; i++) {

				if (!AppStatus.failedHosts
						.contains(ServerAddresses.hosts[i])
						&& !login.tryHosts.contains(i)) {
					login.host = ServerAddresses.hosts[i];
					login.port = 7526;
					// isServerReachable is called only after host and port are set, so it probes
					// this candidate.
					if (login.isServerReachable()) {
						AppStatus.serverIndex = i;
						break;
					} else {
						AppStatus.failedHosts
								.add(login.host);
					}
				}
			}

			// Example: with 4 hosts, 1 tried plus 3 failed gives 4, so probing ends.
			if (AppStatus.failedHosts.size() >= ServerAddresses.hosts.length
					|| (AppStatus.failedHosts.size() + login.tryHosts.size()) >= ServerAddresses.hosts.length) {

				login.uiHandler
						.sendMessage(login.uiHandler
								.obtainMessage(1032));
				LogUtil.info("Login", "m_Timer 所有服务器不是挂了就是没反应");

				if (login.timer != null) {
					login.timer.cancel();
					login.timerTask = null;
					login.timer = null;
				}
			} else {
				LogUtil.info("Login", "m_Timer 切换服务器登录:"
						+ AppStatus.serverIndex);
			}
		} else {
			LogUtil.info("Login", "m_Timer 已经登录.");
			if (login.timer != null) {
				login.timer.cancel();
				login.timer = null;
			}
			login.timerTask = null;
			if (login.progressDialog != null) {
				login.progressDialog.dismiss();
			}
		}
	}

}
