/*
 * Dialog button handler that shows the entering-room progress and posts the invite-room opening to
 * the fragment's roomHandler.
 */
package happy;

import android.content.DialogInterface;

class HallEnterRoomDialogListener implements DialogInterface.OnClickListener {
    final HallFragment fragment;

    HallEnterRoomDialogListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
    	fragment.showProgress("正在进入房间...");
        fragment.roomHandler.post(new HallInviteRoomRunnable(this));
    }
}
