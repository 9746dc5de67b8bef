/*
 * Cancel-button handler for the guest recharge prompt built in ChatModeListener; it only dismisses
 * the dialog and leaves the guest in the room.
 */
package happy;

import android.content.DialogInterface;

class ChatModeCancelListener implements DialogInterface.OnClickListener {
    final ChatModeListener listener;

    ChatModeCancelListener(ChatModeListener listener) {
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
