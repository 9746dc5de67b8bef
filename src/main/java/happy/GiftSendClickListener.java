/*
 * Validates and sends a gift to the user whose numeric ID is typed into the nickname field, then
 * resets the gift form. The checks run in order: enough cash, a non-empty ID, a picked grid item
 * with a gift, and an ID that parses. Each failure shows a fade message and stops.
 */
package happy;

import android.view.View;

import happy.util.GameConfig;

class GiftSendClickListener implements View.OnClickListener {
    final ChatRoom room;

    GiftSendClickListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        if (!GameConfig.isLargeAmount(room.roomSession.user.cash)) {
            room.showFadeMessage("您的币不足，请充值");
            return;
        }
        if (room.nicknameInput.hasFocus()) {
            room.nicknameInput.clearFocus();
        }
        String name = room.nicknameInput.getText().toString();
        if (name == null || "".equals(name)) {
            room.showFadeMessage("请输入用户的数字ID");
            return;
        }

        // Both the grid position stored in leftCount and selectedGift must be set. A parse failure
        // returns before the form is reset, so the typed ID stays for correction.
        if (room.leftCount != -1 && room.selectedGift != null) {
            try {
                int userId = Integer.parseInt(room.nicknameInput.getText()
                        .toString());
                room.sendGift(
                        userId, 1,
                        room.selectedGift);
            } catch (NumberFormatException err0) {
                room.showFadeMessage("你输入的用户ID有误，请重新填写");
                return;
            }
            room.nicknameInput.setText("");
            room.messageInput.setText("");
            room.fadeMessageView.setText("");
            room.messageText.setText(" ");
            // After a send, the grid selection goes back to position 0 and the spacecraft prop,
            // and the cost label shows the configured value for code 2001.
            room.tabAdapter.setSelectedPosition(0);
            room.selectedGift = GameConfig.getSpacecraftProp();

            int cost = Integer.parseInt(GameConfig.getDefaultCode(2001));
            room.vipText.setText("单个世界道具费用为:" + cost + "万币");
            room.dismissGiftDialog();
        } else {
            room.showFadeMessage("请选中道具");
        }
    }


}
