/*
 * Handler bound to the given looper that forwards every message to Login.dispatchMessage.
 */
package happy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoginHandler extends Handler {

	final Login login;

	LoginHandler(Login login, Looper uiLooper) {
		super(uiLooper);
		this.login = login;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		login.dispatchMessage(msg);
	}

}
