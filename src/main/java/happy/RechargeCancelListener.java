/*
 * Cancel button of the guest recharge prompt; it only dismisses the dialog and never uses the
 * stored RechargeClickListener.
 */
package happy;

import android.content.DialogInterface;

class RechargeCancelListener implements android.content.DialogInterface.OnClickListener {
    final RechargeClickListener clickListener;

    RechargeCancelListener(RechargeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
