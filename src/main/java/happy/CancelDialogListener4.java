package happy;

import android.content.DialogInterface;

class CancelDialogListener4 implements DialogInterface.OnClickListener {
    final RechargeDialogClickListener parent;

    CancelDialogListener4(RechargeDialogClickListener rechargeDialog) {
        parent = rechargeDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
