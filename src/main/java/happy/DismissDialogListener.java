/*
 * Dialog button handler that closes the dialog it is attached to, whatever button index was
 * pressed.
 */
package happy;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ChatRoomPageChangeListener listener;

    DismissDialogListener(ChatRoomPageChangeListener listener) {
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
