/*
 * On a selection, shows the adapter view and copies countSpinner's selected item text into
 * chatInput, skipping empty text; clearing a selection changes nothing.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final ChatRoom room;

    SpinnerSelectionListener(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        adapterview.setVisibility(View.VISIBLE);
        // The text comes from countSpinner, not from the adapterview argument, and its selected
        // item must be non-null.
        String s = room.countSpinner.getSelectedItem().toString();
        if (!s.equals(""))
            room.chatInput.setText(s);
    }

    public void onNothingSelected(AdapterView adapterview) {
    }
}
