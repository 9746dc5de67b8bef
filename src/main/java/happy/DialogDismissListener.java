/*
 * Closes the owner activity's dialog. It is cancelled first when topLayout is set, and dismissed
 * in every case.
 */
package happy;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final AvatarPickerClickListener owner;

	DialogDismissListener(AvatarPickerClickListener caller) {
		this.owner = caller;
	}

	public void onClick(View view) {
		if (this.owner.activity.topLayout != null)
			this.owner.activity.dialog.cancel();
		this.owner.activity.dialog.dismiss();
	}
}
