package happy;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterDialogListener5 implements DialogInterface.OnClickListener {
    final RechargeSpan span;

    RegisterDialogListener5(RechargeSpan span) {
        this.span = span;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.span.room, Regist.class);
        this.span.room.startActivity(intent);
    }
}
