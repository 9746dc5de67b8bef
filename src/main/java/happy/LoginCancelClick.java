/*
 * Click handler that closes the login screen by finishing the Login activity.
 */
package happy;

import android.view.View;

class LoginCancelClick implements View.OnClickListener {

	final Login login;

	LoginCancelClick(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.finish();
	}

}
