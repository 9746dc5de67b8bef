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

        IconItemHolder temp = (IconItemHolder) main.getTag();
        GiftItemEntity px = (GiftItemEntity) room.tabAdapter.getItem(grid);
        room.selectedGift = px;
        room.leftCount = grid;
        room.tabAdapter.setSelectedPosition(grid);
        temp.showCheckMark();

        int cost = Integer.parseInt(px.sScore) / 10000;
        room.vipText.setText("单个世界道具费用为:" + cost + "万币");
    }
}
