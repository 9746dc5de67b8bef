/*
 * On tap, shows the nickname field's cursor and moves it to the end of the text, so new typing is
 * added after the existing text.
 */
package happy;

import android.view.View;

class EditTextClickListener implements View.OnClickListener {

	private final UserInfoActivity activity;

	EditTextClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.nicknameEdit.setCursorVisible(true);
		this.activity.nicknameEdit.setSelection(this.activity.nicknameEdit
				.getText().length());
	}
}
