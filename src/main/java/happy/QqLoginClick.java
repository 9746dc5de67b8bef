/*
 * Click handler that creates a new Tencent SDK instance on the application context and then
 * toggles QQ login on the login screen.
 */
package happy;

import android.view.View;

import com.tencent.tauth.Tencent;

class QqLoginClick implements View.OnClickListener {

	final Login login;

	QqLoginClick(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", login.getApplicationContext());
		login.toggleQqLogin();
	}

}
