/*
 * Enter-room button handler. It hides the gift panel and refuses if the user is logged out.
 * Otherwise it loads the room whose id is in levelText and, if that room's rid is nonzero, shows
 * progress, hides any open chat room, and posts the chat room start to roomHandler.
 */
package happy;

import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;

class HallEnterRoomClickListener implements View.OnClickListener {
    final HallFragment fragment;

    HallEnterRoomClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.giftLayout.setVisibility(View.GONE);
        if(!((AppStatus)fragment.getActivity().getApplicationContext()).isLoggedIn()) {
            Toast.makeText(fragment.getActivity(), "您还未登录...", Toast.LENGTH_SHORT).show();
        } else {
            // levelText must hold an integer, or parseInt throws.
            AppStatus.currentRoom = fragment.loadAreaById(Integer.parseInt(fragment.levelText));
            if(AppStatus.currentRoom.rid.intValue() == 0) {
                Toast.makeText(fragment.getActivity(), "房间异常，请重试...", Toast.LENGTH_SHORT).show();
            } else {
            	fragment.showProgress("正在进入房间...");
                if(AppStatus.chatRoom != null) {
                    fragment.hideChatRoom();
                }

                fragment.roomHandler.post(new HallEnterRoomRunnable(this));
            }
        }

    }
}
