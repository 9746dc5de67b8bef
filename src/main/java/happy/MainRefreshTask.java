/*
 * Runnable that connects to the server for AppStatus.pendingAccount, run off the UI thread by
 * MainRefreshClick.
 */
package happy;

import happy.application.AppStatus;
import happy.entity.User;

class MainRefreshTask implements Runnable {

	final MainRefreshClick clickListener;

	MainRefreshTask(MainRefreshClick clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.activity.connectToServer((User) AppStatus.pendingAccount);
	}

}
