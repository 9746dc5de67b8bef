package happy;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterDialogListener4 implements DialogInterface.OnClickListener {
    final RechargeDialogClickListener parent;

    RegisterDialogListener4(RechargeDialogClickListener rechargeDialog) {
        parent = rechargeDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent2 = new Intent(parent.room,
                Regist.class);
        parent.room.startActivity(intent2);
    }
}
