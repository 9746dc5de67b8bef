/*
 * Dialog button handler that just dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package happy;

import android.content.DialogInterface;

class RechargeSpanCancelListener implements DialogInterface.OnClickListener {
    final RechargeSpan span;

    RechargeSpanCancelListener(RechargeSpan span) {
        this.span = span;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
