/*
 * Opens the recharge flow when clicked. A guest gets an alert offering to register or cancel. A
 * logged-in user on a VIP first login gets the password change dialog. Anyone else starts
 * ReChargeDetailActivity, with the room's master id passed as the "masterid" extra.
 */
package happy;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;
import happy.util.LoginPrefs;
import happy.view.PasswordChangeDialog;

class RechargeDialogClickListener implements View.OnClickListener {
    final ChatRoom room;

    RechargeDialogClickListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        if (AppStatus.isGuest) {
            // The room activity is the dialog's context, and both button listeners receive this
            // listener.
            AlertDialog dialog = new AlertDialog.Builder(room)
                    .setTitle("温馨提示")
                    .setMessage("您是游客，不能充值，请先进行注册登录！")
                    .setPositiveButton("注册",
                            new RechargeDialogRegisterListener(this))
                    .setNegativeButton("取消",
                            new RechargeDialogCancelListener(this))
                    .create();

            dialog.show();
        }
        else 
        {
        	if(LoginPrefs.isVipFirstLogin(room,  AppStatus.currentUser.id )){
        	PasswordChangeDialog.getInstance().show(room);
    	}else{
            Intent intent = new Intent();
            intent.putExtra("masterid", room.roomSession.roomInfo.masterId);
            intent.setClass(room, ReChargeDetailActivity.class);
            room.startActivity(intent);
        	}
        }

    }
}
