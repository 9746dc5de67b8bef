/*
 * Runnable, started on a new thread, that fetches the QQ user profile with the token and openid
 * stored by QqLoginListener; an ApiException posts message 1032 to the UI handler.
 */
package happy;

import happy.exception.ApiException;

class QqLoginTokenTask implements Runnable {

	final QqLoginListener verifier;

	QqLoginTokenTask(QqLoginListener verifier) {
		this.verifier = verifier;
	}

	@Override
	public void run() {
		try {
			verifier.login.fetchQqUserInfo(verifier.login.accessToken, verifier.login.openId);	
		} catch (ApiException e) {
			verifier.login.uiHandler.sendMessage(verifier.login.uiHandler
					.obtainMessage(1032));
			e.printStackTrace();
			
		}
	}

}
