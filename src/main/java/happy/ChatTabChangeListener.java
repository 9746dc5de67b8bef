/*
 * Restyles the tab labels and the bottom area when the chat room's tab changes. The selected tab's
 * label turns black (-16777216 is opaque black) and the other turns white (-1). MsgChat and
 * GiftChat show the satellite menu and hide both bottom bars, and other tabs hide an open input
 * layout.
 */
package happy;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;

class ChatTabChangeListener implements TabHost.OnTabChangeListener {
    final ChatRoom room;

    ChatTabChangeListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.widget.TabHost.OnTabChangeListener
    public void onTabChanged(String tabId) {
        if (tabId.equals("MsgChat")) {
            this.room.micText.setTextColor(Color.BLACK);
            this.room.satelliteMenu.setVisibility(View.VISIBLE);
            this.room.bottomPanel2.setVisibility(View.GONE);
            this.room.bickerToolLayout.setVisibility(View.GONE);
        } else {
            this.room.micText.setTextColor(Color.WHITE);
            if (this.room.inputLayout.getVisibility() == 0) {
                this.room.inputLayout.setVisibility(View.GONE);
            }
        }
        if (tabId.equals("GiftChat")) {
            this.room.giftTabText.setTextColor(Color.BLACK);
            this.room.satelliteMenu.setVisibility(View.VISIBLE);
            this.room.bottomPanel2.setVisibility(View.GONE);
            this.room.bickerToolLayout.setVisibility(View.GONE);
            // On GiftChat the close icon is shown only while chatLog holds no text after trimming.
            // Both paths return early, so the gift label is never reset to white on this tab.
            if (this.room.chatLog.getEditableText().toString().trim().equals("")) {
                this.room.closeIcon.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        // Every tab except GiftChat reaches this point, MsgChat included. So switching to MsgChat
        // also ends with the input layout hidden.
        this.room.giftTabText.setTextColor(Color.WHITE);
        if (this.room.inputLayout.getVisibility() == 0) {
            this.room.inputLayout.setVisibility(View.GONE);
        }
    }
}
