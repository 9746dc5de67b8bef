/*
 * Slides the right drawer open and hides bottomPanel2, but only when the drawer exists and is
 * closed; otherwise the click does nothing.
 */
package happy;

import android.view.View;

class OpenPanelClickListener implements android.view.View.OnClickListener {
    final ChatRoom room;

    OpenPanelClickListener(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onClick(View view) {
        if ((room.rightDrawer != null) && (!(room.rightDrawer.isOpened()))) {
            room.rightDrawer.animateOpen();
            room.bottomPanel2.setVisibility(View.GONE);
        }
    }
}
