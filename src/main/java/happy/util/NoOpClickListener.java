/*
 * Dialog button handler that takes no action when clicked.
 */
package happy.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* 无操作 */
	}
}
