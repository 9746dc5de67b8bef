/*
 * Closes the change-password screen by finishing its activity on click.
 */
package happy;

import android.view.View;

class ChangePwdCloseListener implements View.OnClickListener {

	private final ChangePwd pwd;

	ChangePwdCloseListener(ChangePwd pwd) {
		this.pwd = pwd;
	}

	public void onClick(View view) {
		this.pwd.finish();
	}
}
