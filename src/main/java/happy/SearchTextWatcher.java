/*
 * Runs menuView.search with the trimmed passwordInput text whenever the watched text becomes
 * empty, using the value captured by onTextChanged for that edit.
 */
package happy;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final ChatRoom room;

    SearchTextWatcher(ChatRoom enclosing) {
        super();
        room = enclosing;
    }

    public void afterTextChanged(Editable editable) {
        if (lastText.length() == 0) {
            // Nothing happens when menuView is null, and non-empty text never starts a search
            // here.
            if (room.menuView != null)
                room.menuView.filterUsers(room.rightSearchInput.getText().toString().trim());
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        lastText = charsequence;
    }

    private CharSequence lastText;
}
