/*
 * Dialog button handler that launches the Regist activity from the span's room, whichever button
 * was pressed.
 */
package happy;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeSpanRegisterListener implements DialogInterface.OnClickListener {
    final RechargeSpan span;

    RechargeSpanRegisterListener(RechargeSpan span) {
        this.span = span;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The span's room serves as the Context for both building and starting the Intent, so it
        // must be set before a click.
        Intent intent = new Intent(this.span.room, Regist.class);
        this.span.room.startActivity(intent);
    }
}
