/*
 * Toggles the emoji grid and roomFacePanel together. A click while the grid is visible hides both.
 * Otherwise it shows both, hides the soft keyboard and calls showChatPanel.
 */
package happy;

import android.view.View;

class ToggleInputPanelListener implements View.OnClickListener {
    final ChatRoom room;

    ToggleInputPanelListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.room.emojiGrid.getVisibility() == 0) {
            this.room.emojiGrid.setVisibility(8);
            this.room.roomFacePanel.setVisibility(8);
            return;
        }
        this.room.roomFacePanel.setVisibility(0);
        this.room.emojiGrid.setVisibility(0);
        // The catch covers a null current focus, so showChatPanel still runs when nothing has
        // focus.
        try {
            if (this.room.inputMethodManager.isActive()) {
                this.room.inputMethodManager.hideSoftInputFromWindow(this.room.getCurrentFocus().getWindowToken(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.room.showChatPanel();
    }
}
