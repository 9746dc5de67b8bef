/*
 * Handles a tap in the prop grid. It records the tapped gift and its position on the room, marks
 * the cell as checked, and shows the per-item cost.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

import happy.entity.GiftItemEntity;
import happy.util.GameConfig;
import happy.view.IconItemHolder;

class PropItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoom room;

    PropItemClickListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onItemClick(AdapterView parent, View main, int grid, long extra) {
        if (GameConfig.isLargeAmount(room.roomSession.user.cash) && room.nicknameInput.hasFocus()) {
            room.nicknameInput.clearFocus();
        }

        IconItemHolder holder = (IconItemHolder) main.getTag();
        GiftItemEntity gift = (GiftItemEntity) room.tabAdapter.getItem(grid);
        room.selectedGift = gift;
        room.leftCount = grid;
        room.tabAdapter.setSelectedPosition(grid);
        holder.showCheckMark();

        // sScore is parsed and divided by 10000 with integer division, so "25000" shows as 2. A
        // non-numeric sScore throws NumberFormatException.
        int cost = Integer.parseInt(gift.sScore) / 10000;
        room.vipText.setText("单个世界道具费用为:" + cost + "万币");
    }
}
