/*
 * Negative button of the guest prompt on a blocked mic page; it only dismisses the dialog.
 */
package happy;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	private final ChatRoomPageChangeListener owner;

	CancelDialogListener(ChatRoomPageChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
