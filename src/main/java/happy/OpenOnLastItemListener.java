/*
 * Watches a spinner whose entry at nameAdapter's last index acts as a command. Picking it hides
 * the input layout, opens leftDrawer and hides the second bottom panel. Other positions, and an
 * empty selection, do nothing.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

class OpenOnLastItemListener implements AdapterView.OnItemSelectedListener {
    final ChatRoom room;

    OpenOnLastItemListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // the last entry opens the drawer
        if (position == this.room.nameAdapter.getCount() - 1) {
            // Example: with four names, position 3 opens the drawer and positions 0 to 2 pass
            // through.
            if (this.room.inputLayout.getVisibility() == 0) {
                this.room.inputLayout.setVisibility(8);
            }
            this.room.leftDrawer.open();
            this.room.bottomPanel2.setVisibility(8);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView parent) {
    }
}
