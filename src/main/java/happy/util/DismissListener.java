/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked.
 */
package happy.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
