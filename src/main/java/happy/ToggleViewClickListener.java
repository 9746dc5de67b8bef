/*
 * Hides the room layout and shows the send icon when the attached view is clicked.
 */
package happy;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {
    final ChatRoom room;

    ToggleViewClickListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        room.roomLayout.setVisibility(View.GONE);
        room.sendIcon.setVisibility(View.VISIBLE);
    }
}
