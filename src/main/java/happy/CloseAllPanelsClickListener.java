/*
 * Closes whichever of the two drawers is open, then always shows bottomPanel2; unlike handler code
 * 1267, both drawers must be non-null here.
 */
package happy;

import android.view.View;

class CloseAllPanelsClickListener implements android.view.View.OnClickListener {

    final ChatRoom room;

    CloseAllPanelsClickListener(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onClick(View view) {
        if (room.leftDrawer.isOpened())
            room.leftDrawer.close();
        if (room.rightDrawer.isOpened())
            room.rightDrawer.close();
        room.bottomPanel2.setVisibility(View.VISIBLE);
    }
}
