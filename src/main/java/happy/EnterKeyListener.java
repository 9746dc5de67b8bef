/*
 * Editor action listener that consumes an action only when it arrives with an Enter key event, so
 * other editor actions keep their default handling.
 */
package happy;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {
    final ChatRoom room;

    EnterKeyListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions may arrive without a key event
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
