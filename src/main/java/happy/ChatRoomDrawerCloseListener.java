/*
 * Undoes ChatRoomDrawerOpenListener when the drawer closes. It refreshes the online count, sets
 * the bottom panel from the current tab, hides the overlay and list, enables sending again and
 * hides the soft keyboard.
 */
package happy;

import android.view.View;
import android.widget.SlidingDrawer;

import happy.util.LogUtil;

class ChatRoomDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final ChatRoom room;

    ChatRoomDrawerCloseListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.widget.SlidingDrawer.OnDrawerCloseListener
    public void onDrawerClosed() {
        // The online user list is read under the session lock, so its size is taken while other
        // holders of the lock cannot change it. The count is written only when level icons are
        // shown and the list exists.
        synchronized (this.room.roomSession.lock) {
            if (this.room.showLevelIcons && this.room.roomSession.roomInfo.onlineUsers != null) {
                LogUtil.verbose("ChatRoom", "onlineButton set.");
                this.room.infoCloseButton.setText(this.room.roomSession.roomInfo.onlineUsers.size() + "");
            }
        }
        // The second bottom panel comes back only on tabs other than MsgChat and GiftChat.
        if (!this.room.tabHost.getCurrentTabTag().equals("MsgChat") && !this.room.tabHost.getCurrentTabTag().equals("GiftChat")) {
            this.room.bottomPanel2.setVisibility(View.VISIBLE);
        } else {
            this.room.bottomPanel2.setVisibility(View.GONE);
        }
        this.room.hideView.setVisibility(View.GONE);
        this.room.leftList.setVisibility(View.GONE);
        this.room.sendButton.setEnabled(true);
        // getCurrentFocus returns null when nothing has focus. The catch keeps that from breaking
        // the close, and flag 2 is HIDE_NOT_ALWAYS.
        try {
            if (this.room.inputMethodManager.isActive()) {
                this.room.inputMethodManager.hideSoftInputFromWindow(this.room.getCurrentFocus().getWindowToken(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
