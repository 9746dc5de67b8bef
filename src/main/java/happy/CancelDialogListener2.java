/*
 * Cancel-button handler for the guest recharge prompt built in ChatModeListener; it only dismisses
 * the dialog and leaves the guest in the room.
 */
package happy;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final ChatModeListener listener;

    CancelDialogListener2(ChatModeListener listener) {
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
