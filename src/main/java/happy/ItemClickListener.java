/*
 * Reads the clicked item's text as an integer and passes it to insertEmoticon; non-numeric text
 * throws NumberFormatException, which is not caught here.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ChatRoom room;

    ItemClickListener(ChatRoom enclosing) {
        room = enclosing;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        int tag = Integer.parseInt(adapterview.getItemAtPosition(i).toString());
        room.insertEmoticon(tag);
    }
}
