/*
 * Disables the submit button before calling submit, so a second tap can't start a duplicate
 * submission.
 */
package happy;

import android.view.View;

class ChangePwdSubmitListener implements View.OnClickListener {

	private final ChangePwd pwd;

	ChangePwdSubmitListener(ChangePwd pwd) {
		this.pwd = pwd;
	}

	public void onClick(View view) {
		this.pwd.submitButton.setEnabled(false);
		this.pwd.submit();
	}
}
