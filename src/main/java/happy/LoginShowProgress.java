/*
 * Runnable that shows the progress dialog on the login screen.
 */
package happy;

class LoginShowProgress implements Runnable {

	final Login login;
	
	LoginShowProgress(Login login)
	{
		this.login = login;
	}
	
	@Override
	public void run() {
		login.showProgress("正在登录,请稍候…");
	}

}
