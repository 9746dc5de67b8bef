/*
 * Dialog button handler whose click just dismisses the dialog that raised it, without touching the
 * parent listener.
 */
package happy;

import android.content.DialogInterface;

class RechargeDialogCancelListener implements DialogInterface.OnClickListener {
    final RechargeDialogClickListener parent;

    RechargeDialogCancelListener(RechargeDialogClickListener rechargeDialog) {
        parent = rechargeDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
