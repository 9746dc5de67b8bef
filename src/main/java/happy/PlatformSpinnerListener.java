/*
 * Spinner listener that clears the message text on every selection, and also clears the nickname
 * input on each selection after the first.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

class PlatformSpinnerListener implements
        AdapterView.OnItemSelectedListener {
    final ChatRoom room;
    int selectionCount;

    PlatformSpinnerListener(ChatRoom room) {
        this.room = room;
        selectionCount = 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View
            selectedItemView, int position, long id) {

        // Android reports an initial selection when the spinner is laid out. selectionCount lets
        // that first call keep the typed nickname.
        if (selectionCount == 0) {
            room.messageText.setText("");
            selectionCount = 1;
        } else {
            room.nicknameInput.setText("");
            room.messageText.setText("");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
