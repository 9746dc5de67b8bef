/*
 * Handles the dialog's cancel button: it hides the soft keyboard if the input method is active,
 * then dismisses the dialog without sending anything to the activity.
 */
package happy.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

		final ExchangeDialog dialog;

		CancelClickListener(ExchangeDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {

			if (dialog.inputMethodManager.isActive()) {
				dialog.inputMethodManager.hideSoftInputFromWindow(
						dialog.numberInput.getWindowToken(), 0);
			}

			dialog.dismiss();
		}
	}
