/*
 * Dialog button handler that opens the Regist screen, using the parent listener's chat room as the
 * launching context.
 */
package happy;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeDialogRegisterListener implements DialogInterface.OnClickListener {
    final RechargeDialogClickListener parent;

    RechargeDialogRegisterListener(RechargeDialogClickListener rechargeDialog) {
        parent = rechargeDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The parent's room is the Context for this explicit Intent and also starts it; the dialog
        // is not dismissed here.
        Intent intent = new Intent(parent.room,
                Regist.class);
        parent.room.startActivity(intent);
    }
}
