/*
 * Chat-room click handler that sends a first-login VIP user to the password-change dialog and
 * everyone else to the recharge detail screen. The recharge Intent carries a payfor flag from the
 * current user's level plus the room master's id.
 */
package happy;

import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;
import happy.entity.RoomUser;
import happy.util.LoginPrefs;
import happy.view.PasswordChangeDialog;

class WorldPropRechargeClickListener implements View.OnClickListener {
    final ChatRoom room;

    WorldPropRechargeClickListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        if(LoginPrefs.isVipFirstLogin(room,  AppStatus.currentUser.id )){
        	PasswordChangeDialog.getInstance().show(room);
    	}else{
        final RoomUser uInfo = AppStatus.currentUser;
        Intent intent = new Intent();


        // Levels up to 10 map to payfor 0, higher ones to 1; for example, level 10 gives 0 and
        // level 11 gives 1.
        if (uInfo.getLevel() <= 10) {
            intent.putExtra("payfor", 0);
        } else {
            intent.putExtra("payfor", 1);
        }


        intent.putExtra("masterid", room.roomSession.roomInfo.masterId);


        intent.setClass(room, ReChargeDetailActivity.class);
        room.startActivity(intent);
    	}
    }
}
