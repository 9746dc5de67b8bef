/*
 * Dialog button handler that opens the recharge screen for the current chat room. It reaches the
 * room through the page-change listener it holds.
 */
package happy;

import android.content.DialogInterface;
import android.content.Intent;

class ReChargeClickListener implements DialogInterface.OnClickListener {
    final ChatRoomPageChangeListener listener;

    ReChargeClickListener(ChatRoomPageChangeListener listener) {
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // The extras carry a payfor value of 1 and the room's master id, read from the session at
        // click time, so the session must already hold room info.
        intent.putExtra("payfor", 1);
        intent.putExtra("masterid", this.listener.room.roomSession.roomInfo.masterId);
        intent.setClass(this.listener.room, ReChargeDetailActivity.class);
        this.listener.room.startActivity(intent);
    }
}
