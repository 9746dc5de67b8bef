/*
 * Shows bottomPanel2 again and closes the right drawer with its animation; rightDrawer must be
 * non-null.
 */
package happy;

import android.view.View;

class AnimateClosePanelClickListener implements android.view.View.OnClickListener {
    final ChatRoom room;

    AnimateClosePanelClickListener(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onClick(View view) {
        room.bottomPanel2.setVisibility(View.VISIBLE);
        room.rightDrawer.animateClose();
    }
}
