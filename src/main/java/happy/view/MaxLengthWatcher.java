/*
 * Limits the password field to 15 characters. After any change that makes the text longer than
 * that, it deletes the character just before the cursor and writes the text back, keeping the
 * cursor state.
 */
package happy.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class MaxLengthWatcher implements TextWatcher {

	final EditText editText;
	final PasswordChangeDialog owner;

	MaxLengthWatcher(PasswordChangeDialog passwordChangeDialog,
			EditText passwordET) {
		owner = passwordChangeDialog;
		editText  = passwordET;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int nMaxLen = 15;
		int editStart = editText.getSelectionStart();
		int editEnd = editText.getSelectionEnd();
		if (nMaxLen - s.length() < 0) {
			// Example: typing a 16th character at the end leaves the cursor at 16, so the range
			// from 15 to 16 is removed.
			s.delete(editStart - 1, editEnd);
			editText.setTextKeepState(s);
		}
	}

}
