/*
 * Clickable span for a user name in chat text. Clicking it makes that user the chat target and
 * opens the input area. An unknown name other than "您" is first added through updateUserName, then
 * both spinners move to the name's adapter position. The panels shown depend on the current tab:
 * tab 1 shows the gift send and face panels and hides the chat controls, while any other tab shows
 * the action layout and mute check.
 */
package happy;

import android.text.style.ClickableSpan;
import android.view.View;

class NameSpanClickListener extends ClickableSpan implements View.OnClickListener {
    private String name = "";
    private int userId = 0;
    final ChatRoom room;

    public NameSpanClickListener(ChatRoom room, String name, int userId) {
        super();
        this.room = room;

        this.name = name;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        // A negative getPosition means the name is not yet in nameAdapter. The "您" entry is never
        // added this way.
        if (!name.equals("您") && room.nameAdapter.getPosition(name) < 0) {
            room.updateUserName(userId, name);
        }
        room.nameSpinner.setSelection(room.nameAdapter.getPosition(name));
        // giftSpinner is positioned with the index looked up in nameAdapter, not in its own
        // adapter.
        room.giftSpinner.setSelection(room.nameAdapter.getPosition(name));

        room.coinHint.setVisibility(View.GONE);
        room.inputLayout.setVisibility(View.VISIBLE);
        room.atPanel.setVisibility(View.VISIBLE);
        room.controlLayout.setVisibility(View.VISIBLE);

        room.selectedTab = room.tabHost.getCurrentTab();
        if (room.selectedTab == 1) {
            room.giftSendPanel.setVisibility(View.VISIBLE);
            room.actionLayout.setVisibility(View.GONE);
            room.initGiftPanel();
            room.roomFacePanel.setVisibility(View.VISIBLE);
            if (room.emojiGrid.getVisibility() == View.VISIBLE) {
                room.emojiGrid.setVisibility(View.GONE);
            }
            room.controlLayout.setVisibility(View.GONE);
            room.nameSpinner.setVisibility(View.GONE);
            room.muteCheck.setVisibility(View.GONE);
        } else {
            room.giftSendPanel.setVisibility(View.GONE);
            room.actionLayout.setVisibility(View.VISIBLE);
            room.roomFacePanel.setVisibility(View.GONE);
            room.muteCheck.setVisibility(View.VISIBLE);

        }
        room.diamondText.setText("您正在对");
        room.nameSpinner.setVisibility(View.VISIBLE);
        room.cameraIcon.setVisibility(View.VISIBLE);
        room.chatInputMain.setVisibility(View.VISIBLE);

        if (room.satelliteMenu.isOpen) {
            room.satelliteMenu.close();
        }
    }
}
