/*
 * Passes any click on this view on to countSpinner through performClick, as if the spinner itself
 * were tapped.
 */
package happy;

import android.view.View;

class ClickForwardListener implements android.view.View.OnClickListener {

    final ChatRoom room;

    ClickForwardListener(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onClick(View view) {
        room.countSpinner.performClick();
    }
}
