/*
 * Shows bottomPanel2 again and closes the left drawer without animation; leftDrawer must be
 * non-null.
 */
package happy;

import android.view.View;

class ClosePanelClickListener implements android.view.View.OnClickListener {
    final ChatRoom room;

    ClosePanelClickListener(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onClick(View view) {
        room.bottomPanel2.setVisibility(View.VISIBLE);
        room.leftDrawer.close();
    }
}
