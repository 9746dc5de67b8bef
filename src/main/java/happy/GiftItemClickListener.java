/*
 * Maps a clicked gift list position through rankAdapter's getMappedPosition and marks the result
 * selected in giftCategoryAdapter. A click in one list therefore selects the matching item in the other
 * adapter.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoom room;

    GiftItemClickListener(ChatRoom room) {
        this.room = room;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        int category = this.room.rankAdapter.selectTab(position);
        this.room.giftCategoryAdapter.selectCategory(category);
    }
}
