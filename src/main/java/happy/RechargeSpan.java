/*
 * Clickable text that starts a payment flow of the type given at construction. Guests get a dialog
 * offering registration. If LoginPrefs.isVipFirstLogin is true for the current user, the password
 * change dialog opens. Otherwise "办理vip" and "升级vip" open the recharge screen with payfor 1, "充值"
 * sets payfor by level, and any other type does nothing.
 */
package happy;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import happy.application.AppStatus;
import happy.entity.RoomUser;
import happy.util.LoginPrefs;
import happy.view.PasswordChangeDialog;

class RechargeSpan extends ClickableSpan {
    final ChatRoom room;
    private String payType;

    public RechargeSpan(ChatRoom room, String type) {
        super();
        this.room = room;
        this.payType = type;
    }

    public void onClick(View view) {
        // paytype must not be null, since equals is called on it below.
        String paytype = this.payType;
        if(AppStatus.isGuest) {
            (new AlertDialog.Builder(this.room)).setTitle("温馨提示").setMessage("您是游客，不能充值或升级vip，请先进行注册登录！").setPositiveButton("注册", new RechargeSpanRegisterListener(this)).setNegativeButton("取消", new RechargeSpanCancelListener(this)).create().show();
        } else {
            final AppStatus appstatus;
            if(LoginPrefs.isVipFirstLogin(this.room, AppStatus.currentUser.getId())) {
                PasswordChangeDialog.getInstance().show(this.room);
            } else {
                if(!paytype.equals("办理vip") && !paytype.equals("升级vip")) {
                    if(paytype.equals("充值")) {
                        appstatus = (AppStatus)this.room.getApplicationContext();
                        RoomUser entityUser = AppStatus.currentUser;
                        Intent intent = new Intent();
                        // Levels up to 10 send payfor 0 and higher levels send 1; for example,
                        // level 10 gives 0 and level 11 gives 1.
                        if(entityUser.getLevel() <= 10) {
                            intent.putExtra("payfor", 0);
                        } else {
                            intent.putExtra("payfor", 1);
                        }

                        // The room master's id is passed in both recharge paths.
                        intent.putExtra("masterid", this.room.roomSession.roomInfo.masterId);
                        intent.setClass(this.room, ReChargeDetailActivity.class);
                        this.room.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("payfor", 1);
                    intent.putExtra("masterid", this.room.roomSession.roomInfo.masterId);
                    intent.setClass(this.room, ReChargeDetailActivity.class);
                    this.room.startActivity(intent);
                }
            }
        }

    }
}
