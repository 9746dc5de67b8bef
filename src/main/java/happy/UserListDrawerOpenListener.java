/*
 * When the user-list drawer opens, this hides the input, coin hint and second bottom panel, shows
 * the overlay and binds the session's users to rightList. The adapter is created on the first open
 * and kept in menuView. Later opens call mergeUsers with the current users and the trimmed
 * passwordInput text.
 */
package happy;

import android.widget.SlidingDrawer;

import happy.view.UserListAdapter;

class UserListDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final ChatRoom room;

    UserListDrawerOpenListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.widget.SlidingDrawer.OnDrawerOpenListener
    public void onDrawerOpened() {
        this.room.inputLayout.setVisibility(8);
        this.room.coinHint.setVisibility(8);
        this.room.bottomPanel2.setVisibility(8);
        this.room.hideView.setVisibility(0);
        // Without a session nothing is bound, and menuView stays null, so the next open tries to
        // create the adapter again.
        if (this.room.menuView == null) {
            if (this.room.roomSession != null) {
                this.room.menuView = new UserListAdapter(this.room, this.room.roomSession.roomInfo.users);
                this.room.rightListView.setAdapter(this.room.menuView);
                return;
            }
            return;
        }
        if (this.room.roomSession != null) {
            this.room.menuView.mergeUsers(this.room.roomSession.roomInfo.users, this.room.rightSearchInput.getText().toString().trim());
        }
    }
}
