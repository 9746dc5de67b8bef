/*
 * Send-button handler that first closes the keyboard, input layout and emoji panels. It refuses to
 * send while disconnected, and otherwise acts on the marker text ChatModeListener wrote into
 * diamondText. Direct chat goes through sendChatMessage behind a rate limit, the notice marker
 * calls sendNotice and the trumpet marker calls sendTrumpetMessage. Any other text sends nothing.
 */
package happy;

import android.view.View;
import android.widget.Toast;

class SendMessageClickListener implements View.OnClickListener {
    final ChatRoom room;

    SendMessageClickListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // All the panel hiding sits in one try. If the current focus is null, the later hides are
        // skipped but the send still goes ahead.
        try {
            if (this.room.inputMethodManager.isActive()) {
                this.room.inputMethodManager.hideSoftInputFromWindow(this.room.getCurrentFocus().getWindowToken(), 2);
            }
            if (this.room.inputLayout.getVisibility() == 0) {
                this.room.inputLayout.setVisibility(8);
            }
            if (this.room.emojiGrid.getVisibility() == 0) {
                this.room.emojiGrid.setVisibility(8);
                this.room.roomFacePanel.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!this.room.connected) {
            // Toast duration 1 is LENGTH_LONG.
            Toast.makeText(this.room, "网络断开，请稍候！", 1).show();
            return;
        }
        String sendTo = this.room.diamondText.getText().toString();
        if (sendTo.equals("您正在对")) {
            // The rate limit applies only below level 11. Example: with sendIntervalMs at 5000, a
            // level-5 user sending 3000 ms after lastSendTime is refused, moved to privateChat and
            // shown a system notice. A level-11 user sends at once.
            if (System.currentTimeMillis() - this.room.lastSendTime < this.room.sendIntervalMs && this.room.roomSession.currentUser.getLevel() < 11) {
                this.room.tabHost.setCurrentTabByTag("privateChat");
                this.room.displaySysInfoMessage(true, "游客发言必须间隔5秒，需要升级vip才能无限制发言哦！");
                return;
            }
            this.room.sendChatMessage();
        } else if (sendTo.equals("发送临时公告")) {
            this.room.sendNotice();
        } else if (sendTo.equals("发送喇叭消息： 1000币一条")) {
            this.room.sendTrumpetMessage();
        }
    }
}
