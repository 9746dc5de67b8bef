/*
 * Click handler for the register button that opens the Regist screen, passing the login screen's
 * fromFlag as the com_from extra, but only when the network is connected.
 */
package happy;

import android.content.Intent;
import android.view.View;

import happy.util.AppUtils;

class LoginRegisterClick implements View.OnClickListener {

	final Login login;

	LoginRegisterClick(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.ensureNetworkConnected(login)) {
			// The button is disabled only while the intent is built and started, and it is enabled
			// again right after.
			login.registerButton.setEnabled(false);
			Intent it = new Intent();
			it.setClass(login, Regist.class);
			it.putExtra("com_from", login.fromFlag);
			login.startActivity(it);
			login.registerButton.setEnabled(true);
		}
	}

}
