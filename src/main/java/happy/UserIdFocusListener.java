/*
 * Validates the typed ID and the selected platform when the user ID field loses focus, then asks
 * the room session for that user's info. An empty ID shows a fade message. An unknown platform or
 * a non-numeric ID writes a message to messageText instead.
 */
package happy;

import android.view.View;

import happy.util.GameConfig;

class UserIdFocusListener implements View.OnFocusChangeListener {
    final ChatRoom room;

    UserIdFocusListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String uid = room.nicknameInput.getText().toString();
            if (uid == null || "".equals(uid)) {
                room.showFadeMessage("请输入的用户ID");
                return;
            }
            // The platform name is read from giftCountSpinner's current item and mapped to a
            // channel id. A null result means no channel matched.
            String platform = GameConfig
                    .getChannelIdByName(room.giftCountSpinner.getSelectedItem().toString());
            if (platform == null) {
                room.messageText.setText("请选择平台");
            } else {
                try {
                    int userId = Integer.parseInt(uid);
                    int pid = Integer.parseInt(platform);
                    // parseInt("03") yields 3.
                    int groupId = Integer.parseInt("03");

                    room.roomSession.requestUserInfo(userId, pid, groupId);
                } catch (NumberFormatException err3) {
                    room.messageText.setText("你输入的用户ID有误，请重新填写");
                }
            }
        }

    }
}
