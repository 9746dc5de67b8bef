/*
 * Switches the chat room's bottom input area between modes picked by menu position: 1 temporary
 * notice, 2 trumpet message, 3 direct chat, 4 gift, 5 recharge. Modes 1 to 3 show the MsgChat tab
 * and the input controls, and write a marker text into diamondText. SendMessageClickListener later
 * compares that text literally to choose how to send. Mode 4 moves to the GiftChat tab instead,
 * and mode 5 leaves the panels alone and routes to a dialog or activity. Any other position does
 * nothing.
 */
package happy;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;
import happy.util.LoginPrefs;
import happy.view.OnMenuItemSelectedListener;
import happy.view.PasswordChangeDialog;

class ChatModeListener implements OnMenuItemSelectedListener {
    /**
     * Owning chat room whose widgets and session every branch reads and changes;
     * ChatModeRegisterListener also reaches it through this field.
     */
    final ChatRoom room;

    ChatModeListener(ChatRoom room) {
        this.room = room;
    }

    @Override // happy.view.OnMenuItemSelectedListener
    public void onItemSelected(int position) {
        switch (position) {
            case 1:
                this.room.tabHost.setCurrentTabByTag("MsgChat");
                // This mode shows the input, action, at and control rows, and hides both gift panels.
                this.room.inputLayout.setVisibility(View.VISIBLE);
                this.room.actionLayout.setVisibility(View.VISIBLE);
                this.room.giftSendPanel.setVisibility(View.GONE);
                this.room.roomFacePanel.setVisibility(View.GONE);
                this.room.atPanel.setVisibility(View.VISIBLE);
                this.room.controlLayout.setVisibility(View.VISIBLE);
                this.room.chatInputMain.setVisibility(View.VISIBLE);
                // This exact text is the marker that SendMessageClickListener matches to call
                // sendNotice, so a change here must be made there too.
                this.room.diamondText.setText("发送临时公告");
                this.room.nameSpinner.setVisibility(View.GONE);
                this.room.muteCheck.setVisibility(View.GONE);
                this.room.cameraIcon.setVisibility(View.VISIBLE);
                this.room.coinHint.setVisibility(View.GONE);
                return;
            case 2:
                this.room.tabHost.setCurrentTabByTag("MsgChat");
                this.room.inputLayout.setVisibility(View.VISIBLE);
                this.room.actionLayout.setVisibility(View.VISIBLE);
                this.room.giftSendPanel.setVisibility(View.GONE);
                this.room.roomFacePanel.setVisibility(View.GONE);
                this.room.atPanel.setVisibility(View.VISIBLE);
                this.room.controlLayout.setVisibility(View.VISIBLE);
                this.room.chatInputMain.setVisibility(View.VISIBLE);
                // Marker matched in SendMessageClickListener to call sendTrumpetMessage; the same
                // text is the visible price hint.
                this.room.diamondText.setText("发送喇叭消息： 1000币一条");
                this.room.nameSpinner.setVisibility(View.GONE);
                this.room.muteCheck.setVisibility(View.GONE);
                this.room.cameraIcon.setVisibility(View.VISIBLE);
                this.room.coinHint.setVisibility(View.GONE);
                this.room.cameraIcon.setVisibility(View.VISIBLE);
                this.room.coinHint.setVisibility(View.GONE);
                return;
            case 3:
                // When the name spinner sits on its last entry, the one OpenOnLastItemListener
                // uses to open the drawer, the selection moves to index 1. With only one entry the
                // switch is abandoned. Example: with a count of 4 and selection 3, 3+1 equals 4,
                // so the selection becomes 1.
                if (this.room.nameSpinner != null && this.room.nameSpinner.getSelectedItemPosition() + 1 == this.room.nameAdapter.getCount()) {
                    if (this.room.nameAdapter.getCount() == 1) {
                        return;
                    }
                    this.room.nameSpinner.setSelection(1);
                }
                this.room.tabHost.setCurrentTabByTag("MsgChat");
                this.room.inputLayout.setVisibility(View.VISIBLE);
                this.room.actionLayout.setVisibility(View.VISIBLE);
                this.room.giftSendPanel.setVisibility(View.GONE);
                this.room.roomFacePanel.setVisibility(View.GONE);
                this.room.atPanel.setVisibility(View.VISIBLE);
                this.room.controlLayout.setVisibility(View.VISIBLE);
                this.room.chatInputMain.setVisibility(View.VISIBLE);
                // Direct-chat marker, which SendMessageClickListener pairs with a send-interval
                // check. The recipient spinner and mute check are shown only in this mode.
                this.room.diamondText.setText("您正在对");
                this.room.nameSpinner.setVisibility(View.VISIBLE);
                this.room.muteCheck.setVisibility(View.VISIBLE);
                this.room.cameraIcon.setVisibility(View.VISIBLE);
                this.room.coinHint.setVisibility(View.GONE);
                return;
            case 4:
                // This is the same last-entry guard for the gift spinner. The switch is abandoned
                // when rankAdapter is null or holds a single entry; otherwise the selection moves
                // to index 1.
                if (this.room.giftSpinner != null && this.room.giftSpinner.getSelectedItemPosition() + 1 == this.room.nameAdapter.getCount()) {
                    if (this.room.rankAdapter == null || this.room.rankAdapter.getCount() == 1) {
                        return;
                    }
                    this.room.giftSpinner.setSelection(1);
                }
                this.room.tabHost.setCurrentTabByTag("GiftChat");
                this.room.inputLayout.setVisibility(View.VISIBLE);
                this.room.actionLayout.setVisibility(View.GONE);
                this.room.giftSendPanel.setVisibility(View.VISIBLE);
                this.room.roomFacePanel.setVisibility(View.VISIBLE);
                // The emoji grid is hidden so it does not show beside the gift send panel.
                // diamondText is not changed in this mode.
                if (this.room.emojiGrid.getVisibility() == 0) {
                    this.room.emojiGrid.setVisibility(View.GONE);
                }
                this.room.giftSendPanel.setVisibility(View.VISIBLE);
                this.room.atPanel.setVisibility(View.VISIBLE);
                this.room.controlLayout.setVisibility(View.GONE);
                this.room.muteCheck.setVisibility(View.VISIBLE);
                this.room.cameraIcon.setVisibility(View.VISIBLE);
                this.room.coinHint.setVisibility(View.GONE);
                this.room.showGiftPanel();
                return;
            case 5:
                // The checks run in order. A first-login VIP user gets the password change dialog,
                // a guest gets a register prompt, and only a registered user reaches the recharge
                // screen with the room's master id.
                if (LoginPrefs.isVipFirstLogin(this.room, AppStatus.userInfo.getId())) {
                    PasswordChangeDialog.getInstance().show(this.room);
                    return;
                } else if (AppStatus.isGuest) {
                    // Register starts the registration activity through ChatModeRegisterListener,
                    // while cancel only dismisses the prompt.
                    new AlertDialog.Builder(this.room).setTitle("温馨提示").setMessage("您是游客，不能充值，请先进行注册登录！").setPositiveButton("注册", new ChatModeRegisterListener(this)).setNegativeButton("取消", new ChatModeCancelListener(this)).create().show();
                    return;
                } else {
                    Intent intent = new Intent(this.room, ReChargeDetailActivity.class);
                    intent.putExtra("masterid", this.room.roomSession.roomInfo.masterId);
                    this.room.startActivity(intent);
                    return;
                }
            default:
                return;
        }
    }
}
