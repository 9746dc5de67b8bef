/*
 * Click handler that hides the soft keyboard, if the input method is active, using the window
 * token of the dialog's focused view, and then dismisses that dialog.
 */
package happy.view;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardDismissListener implements View.OnClickListener {
	final PasswordChangeDialog host;
	final InputMethodManager inputManager;
	final Dialog dialog;

	KeyboardDismissListener(PasswordChangeDialog host, 
			InputMethodManager inputManager, Dialog dialog) {
		this.host = host;
		this.inputManager = inputManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView) {
		if (inputManager.isActive() && this.dialog.getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(this.dialog
					.getCurrentFocus().getWindowToken(), 2);
		// The dialog is dismissed whether or not the keyboard was hidden.
		this.dialog.dismiss();
	}
}
