/*
 * Handles a tap on a gift grid item. A guest gets a toast and the input area is hidden. Otherwise
 * the item with sIndex "2000" opens the number dialog, with input enabled only if the user's cash
 * passes isLargeAmount. Any other item is sent at once with sendItem. A successful send shows a
 * toast, and otherwise the view switches to the "MsgChat" tab with the input shown and the gift
 * panel hidden.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.GiftItemEntity;
import happy.util.GameConfig;

class UserListItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoom room;

    UserListItemClickListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        if (AppStatus.isGuest) {
            Toast.makeText(room,
                    "请先注册登录，然后再进行操作", 0).show();
            room.inputLayout.setVisibility(View.GONE);


        } else {
            GiftItemEntity gift = (GiftItemEntity) parent.getItemAtPosition(index);
            boolean res = true;
            if ("2000".equals(gift.sIndex)) {
                if (!GameConfig.isLargeAmount(room.roomSession.user.cash)) {
                    room.setInputEnabled(false);
                    room.fadeMessageView.setText("您的币不足，请充值");
                } else {
                    room.setInputEnabled(true);
                }
                room.showNumberDialog();
                // res is forced to false, so this path also takes the switch to the chat tab
                // below.
                res = false;
            } else {
                res = room.sendItem(gift);
            }
            if (res) {
                Toast.makeText(room, "赠送成功", 0).show();

            } else {
                room.tabHost.setCurrentTabByTag("MsgChat");
                room.inputLayout.setVisibility(View.VISIBLE);
                room.giftSendPanel.setVisibility(View.GONE);
            }
        }
    }
}
