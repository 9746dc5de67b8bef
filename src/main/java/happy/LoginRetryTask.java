/*
 * Runnable that starts the login again with the stored account and password, passing false as the
 * last argument.
 */
package happy;

class LoginRetryTask implements Runnable {

	final Login login;

	LoginRetryTask(Login login) {
		this.login = login;
	}

	@Override
	public void run() {
		login.startLogin(login.account, login.password, false);
	}

}
