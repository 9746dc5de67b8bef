/*
 * Reacts to a sliding drawer opening: it posts message 1148 to the room's workHandler, shows the
 * hide overlay and left list, disables sending and hides the second bottom panel.
 */
package happy;

import android.os.Message;
import android.view.View;
import android.widget.SlidingDrawer;

class ChatRoomDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final ChatRoom room;

    ChatRoomDrawerOpenListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.widget.SlidingDrawer.OnDrawerOpenListener
    public void onDrawerOpened() {
        Message message = this.room.workHandler.obtainMessage(1148);
        this.room.workHandler.sendMessage(message);
        this.room.hideView.setVisibility(View.VISIBLE);
        this.room.leftList.setVisibility(View.VISIBLE);
        // Sending stays disabled until ChatRoomDrawerCloseListener enables it again.
        this.room.sendButton.setEnabled(false);
        this.room.bottomPanel2.setVisibility(View.GONE);
    }
}
