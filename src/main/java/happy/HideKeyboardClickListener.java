/*
 * Hides the soft keyboard when the input method is active, then always hides roomFacePanel and
 * inputLayout.
 */
package happy;

import android.view.View;

class HideKeyboardClickListener implements android.view.View.OnClickListener {

    final ChatRoom room;

    HideKeyboardClickListener(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onClick(View view) {

        // getCurrentFocus() can return null; the try keeps that failure from stopping the two
        // panels below from hiding.
        try {
            if (room.inputMethodManager.isActive()) {
                room.inputMethodManager.hideSoftInputFromWindow(room.getCurrentFocus().getWindowToken(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        room.roomFacePanel.setVisibility(View.GONE);
        room.inputLayout.setVisibility(View.GONE);
    }
}
