/*
 * Watches a text field and, once its text becomes empty, clears room.isPlaying and puts the full
 * userList back into userSession with no row selected.
 */
package happy;

import android.text.Editable;
import android.text.TextWatcher;

class ListResetTextWatcher implements TextWatcher {

    final ChatRoom room;

    ListResetTextWatcher(ChatRoom enclosing) {
        super();
        room = enclosing;
    }

    public void afterTextChanged(Editable editable) {
        // lastText holds the text recorded by onTextChanged, which Android calls before
        // afterTextChanged for the same edit.
        if (lastText.length() == 0) {
            room.isPlaying = false;
            // Without a userList only the isPlaying flag changes.
            if (room.shownUsers != null) {
                room.userSession.setUserList(room.shownUsers);
                room.userSession.setHighlightPosition(-1);
                room.userSession.notifyDataSetChanged();
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        lastText = charsequence;
    }

    private CharSequence lastText;
}
