/*
 * Builds a User from the stored account id and password, publishes it in AppStatus and asks the
 * activity to connect with it.
 */
package happy;

import happy.application.AppStatus;
import happy.entity.User;

class UserInfoRunnable implements Runnable {

	final ReconnectClickListener listener;

	UserInfoRunnable(ReconnectClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		User user = new User();
		// A non-numeric stored id throws NumberFormatException and ends the thread before it
		// connects.
		user.id = Long.parseLong(AppStatus.accountStore.getUserId());
		user.password = AppStatus.accountStore.getPassword();
		AppStatus.account = user;
		// While this flag is set, MainActivityHandler's network-available case does not close
		// threads.
		AppStatus.loginStarted = true;
		listener.activity.connectToServer(user);
	}
}
