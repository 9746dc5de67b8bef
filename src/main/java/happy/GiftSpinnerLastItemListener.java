/*
 * Gives a second spinner the same reaction as OpenOnLastItemListener. Picking the entry at
 * nameAdapter's last index hides the input layout, opens leftDrawer and hides the second bottom
 * panel. Any other position, or an empty selection, does nothing.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

class GiftSpinnerLastItemListener implements AdapterView.OnItemSelectedListener {
    final ChatRoom room;

    GiftSpinnerLastItemListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // the last entry opens the drawer
        if (position == this.room.nameAdapter.getCount() - 1) {
            if (this.room.inputLayout.getVisibility() == 0) {
                this.room.inputLayout.setVisibility(8);
            }
            // Example: a nameAdapter count of 1 makes position 0 the trigger, so the only entry
            // always opens the drawer.
            this.room.leftDrawer.open();
            this.room.bottomPanel2.setVisibility(8);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView parent) {
    }
}
