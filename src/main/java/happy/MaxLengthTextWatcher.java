/*
 * Caps an EditText at 15 characters by trimming input as the user types; only afterTextChanged
 * does any work.
 */
package happy;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class MaxLengthTextWatcher implements TextWatcher {

	private final ChangePwd pwd;
	private final EditText text;

	MaxLengthTextWatcher(ChangePwd pwd, EditText text) {
		this.pwd = pwd;
		this.text = text;
	}

	public void afterTextChanged(Editable editable) {
		int i = text.getSelectionStart();
		int j = text.getSelectionEnd();
		// Past the limit, removes the character before the cursor. For example, with the cursor at
		// 16 the call is delete(15, 16), which leaves 15 characters.
		if (15 - editable.length() < 0) {
			editable.delete(i - 1, j);
			text.setTextKeepState(editable);
		}
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
