/*
 * Dialog button handler that ends the process with status 0 when clicked.
 */
package happy.util;

import android.content.DialogInterface;

final class ExitAppClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
		dialog.dismiss();
	}
}
