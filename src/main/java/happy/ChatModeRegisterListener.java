/*
 * Register-button handler for the guest recharge prompt built in ChatModeListener. It starts the
 * Regist activity from the chat room held by that listener.
 */
package happy;

import android.content.DialogInterface;
import android.content.Intent;

class ChatModeRegisterListener implements DialogInterface.OnClickListener {
    final ChatModeListener listener;

    ChatModeRegisterListener(ChatModeListener listener) {
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.listener.room, Regist.class);
        this.listener.room.startActivity(intent);
    }
}
