/*
 * Dismisses the delete-all dialog and leaves every file, setting and database untouched.
 */
package happy;

import android.content.DialogInterface;

/**
 * implement click listener
 * 
 * @see SetFragment
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {

	final DeleteAllClickListener owner;

	CancelDeleteListener(DeleteAllClickListener clickListener) {
		owner = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
