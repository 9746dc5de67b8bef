/*
 * Caps the message input at 40 units of display length and reports how many remain. The remaining
 * count goes through the room's UI handler as a what=0 message whose obj is the hint text.
 */
package happy;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import happy.util.GameConfig;

class RemainingCharWatcher implements TextWatcher {
    final ChatRoom room;

    RemainingCharWatcher(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int start = room.messageInput.getSelectionStart();
        int end = room.messageInput.getSelectionEnd();

        String content = s.toString();
        // Length is measured by GameConfig.countDisplayLength rather than by char count.
        int remaining = 40 - GameConfig.countDisplayLength(content);
        if (remaining < 0) {
            // When over the limit, the text from start-1 to end is removed, that is, the character
            // just before the cursor. Deleting fires this watcher again, which repeats the trim
            // until the text fits.
            s.delete(start - 1, end);
            room.messageInput.setTextKeepState(s);
        } else {
            Message msg = room.uiHandler.obtainMessage();
            msg.what = 0;
            msg.obj = "还剩" + remaining + "个字符";
            room.uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
