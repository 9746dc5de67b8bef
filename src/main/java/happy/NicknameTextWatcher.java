/*
 * Watches a one-line name or id input (the profile nickname of UserInfoActivity, the target user
 * id of the chat room's gift dialog): a line break typed or pasted into it is removed, so the value
 * stays on one line when it is sent.
 */
package happy;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

class NicknameTextWatcher implements TextWatcher {
	final Activity activity;

	NicknameTextWatcher(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		for (int i = s.length() - 1; i >= 0; i = Math.min(i, s.length()) - 1) {
			char c = s.charAt(i);
			if (c == '\n' || c == '\r') {
				s.delete(i, i + 1);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
