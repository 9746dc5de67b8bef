/*
 * Dialog button handler with an empty body, so pressing the button only lets the dialog close.
 */
package happy;

import android.content.DialogInterface;

class HallNoOpDialogListener implements DialogInterface.OnClickListener {
    final HallFragment fragment;

    HallNoOpDialogListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
