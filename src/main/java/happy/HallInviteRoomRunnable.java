/*
 * Opens the room named by the stored referrer. It hides any open chat room, resets the area data,
 * builds the current room from the referrer, dismisses the loading dialog, starts the chat room
 * and cancels the invite dialog.
 */
package happy;

import android.content.Intent;

import happy.application.AppStatus;
import happy.entity.RoomEntity;

class HallInviteRoomRunnable implements Runnable {
    final HallEnterRoomDialogListener listener;

    HallInviteRoomRunnable(HallEnterRoomDialogListener listener) {
        this.listener = listener;
    }

    public void run() {
        if(AppStatus.chatRoom != null) {
            this.listener.fragment.hideChatRoom();
        }

        this.listener.fragment.resetAreaData();
        // The trimmed referrer content must be a whole number, because it becomes the room id.
        AppStatus.currentRoom = new RoomEntity(Integer.valueOf(AppStatus.referrer.content.trim()), "邀请房间", AppStatus.referrer.datePush, String.valueOf(AppStatus.referrer.status));
        if(this.listener.fragment.loadingDialog != null) {
            this.listener.fragment.loadingDialog.dismiss();
            this.listener.fragment.loadingDialog = null;
        }

        Intent inte = new Intent(this.listener.fragment.getActivity(), ChatRoom.class);
        this.listener.fragment.startActivity(inte);
        this.listener.fragment.inviteDialog.cancel();
    }
}
