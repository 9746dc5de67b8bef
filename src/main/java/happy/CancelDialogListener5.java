package happy;

import android.content.DialogInterface;

class CancelDialogListener5 implements DialogInterface.OnClickListener {
    final RechargeSpan span;

    CancelDialogListener5(RechargeSpan span) {
        this.span = span;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
