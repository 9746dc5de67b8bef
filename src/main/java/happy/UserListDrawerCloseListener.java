/*
 * On closing the user-list drawer, this hides the overlay, shows the second bottom panel whatever
 * tab is current, and hides the soft keyboard.
 */
package happy;

import android.widget.SlidingDrawer;

class UserListDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final ChatRoom room;

    UserListDrawerCloseListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.widget.SlidingDrawer.OnDrawerCloseListener
    public void onDrawerClosed() {
        this.room.hideView.setVisibility(8);
        this.room.bottomPanel2.setVisibility(0);
        // The catch covers a null current focus. Because this step comes last, a failure here
        // leaves the visibility changes above in place.
        try {
            if (this.room.inputMethodManager.isActive()) {
                this.room.inputMethodManager.hideSoftInputFromWindow(this.room.getCurrentFocus().getWindowToken(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
