/*
 * Shows or masks all three password fields of the change-password screen from one checkbox, so the
 * fields always switch together.
 */
package happy;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	private final ChangePwd pwd;

	PasswordVisibilityListener(ChangePwd pwd) {
		this.pwd = pwd;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// When checked, the characters are shown through HideReturnsTransformationMethod; when
		// unchecked, they are masked again with PasswordTransformationMethod. Both come from
		// shared getInstance singletons.
		if (flag) {
			this.pwd.oldPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			this.pwd.newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			this.pwd.confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			this.pwd.oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			this.pwd.newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			this.pwd.confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
}
