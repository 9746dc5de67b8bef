/*
 * Handles the recharge button: guests get a prompt whose register and cancel buttons use
 * RechargeRegisterListener and RechargeCancelListener, and they return before any login check. Other
 * users see PasswordChangeDialog when LoginPrefs reports a first VIP login for their user id;
 * otherwise ReChargeDetailActivity starts with vip_new set to 1 and masterid taken from the room
 * info.
 */
package happy;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;
import happy.util.LoginPrefs;
import happy.view.PasswordChangeDialog;

class RechargeClickListener implements android.view.View.OnClickListener {

    final ChatRoom room;

    RechargeClickListener(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onClick(View view) {
        if (AppStatus.isGuest) {
            (new AlertDialog.Builder(room)).setTitle("温馨提示").setMessage("您是游客，不能充值，请先进行注册登录！").setPositiveButton("注册", new RechargeRegisterListener(this)).setNegativeButton("取消",
                    new RechargeCancelListener(this)).create().show();

            return;
        }

        // AppStatus.userInfo must be set for every non-guest, since its userId is read here.
        boolean isFirstLogin = LoginPrefs.isVipFirstLogin(room, AppStatus.userInfo.getId());

        if (isFirstLogin) {
            PasswordChangeDialog.getInstance().show(room);
        } else {
            Intent intent = new Intent();
            intent.putExtra("vip_new", 1);
            intent.putExtra("masterid", room.roomSession.roomInfo.masterId);
            intent.setClass(room, ReChargeDetailActivity.class);
            room.startActivity(intent);
        }
    }
}
