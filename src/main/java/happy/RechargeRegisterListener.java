/*
 * Register button of the guest recharge prompt; it starts the Regist activity, using the ChatRoom
 * reached through the RechargeClickListener as the launching context.
 */
package happy;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeRegisterListener implements android.content.DialogInterface.OnClickListener {
    final RechargeClickListener clickListener;

    RechargeRegisterListener(RechargeClickListener listener) {
        clickListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(clickListener.room, Regist.class);
        clickListener.room.startActivity(intent);
    }
}
