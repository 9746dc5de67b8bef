/*
 * Runs on roomHandler after an enter-room click: it dismisses and clears the fragment's loading
 * dialog, then starts the chat room with enter type 1.
 */
package happy;

import android.content.Intent;

import happy.application.AppStatus;

class HallEnterRoomRunnable implements Runnable {
    final HallEnterRoomClickListener listener;

    HallEnterRoomRunnable(HallEnterRoomClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        if(this.listener.fragment.loadingDialog != null) {
            this.listener.fragment.loadingDialog.dismiss();
            // Clearing the field stops a later null check from dismissing the same dialog twice.
            this.listener.fragment.loadingDialog = null;
        }

        Intent inte = new Intent();
        inte.setClass(this.listener.fragment.getActivity(), ChatRoom.class);
        inte.putExtra(AppStatus.enterTypeKey, 1);
        this.listener.fragment.startActivity(inte);
    }
}
