/*
 * Register button of the guest recharge prompt; it starts the Regist activity, using the ChatRoom
 * reached through the RechargeClickListener as the launching context.
 */
package happy;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterDialogListener3 implements android.content.DialogInterface.OnClickListener {
    final RechargeClickListener clickListener;

    RegisterDialogListener3(RechargeClickListener rechargeclicklistener1) {
        clickListener = rechargeclicklistener1;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(clickListener.room, Regist.class);
        clickListener.room.startActivity(intent);
    }
}
