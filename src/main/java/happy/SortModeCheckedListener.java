/*
 * Switches the user-list sort mode when one of the title buttons becomes checked.
 */
package happy;

import android.widget.CompoundButton;

import happy.util.LogUtil;

class SortModeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking is ignored, so a switch between buttons acts once, on the newly checked one.
		// Nothing happens unless level icons are shown and the left drawer is open.
		if (isChecked)
			if ((chatRoom.showLevelIcons) && (chatRoom.leftDrawer.isOpened())) {
				LogUtil.info("ChatRoom", "checkedChangeListener searchUserInput.getText():" + chatRoom.nameInput.getText() + "::");
				// An unknown id leaves pageCount unchanged but still refreshes the list.
				switch (buttonView.getId()) {
				default:
					break;
				case R.id.roomUserListTitleManage:
					chatRoom.pageCount = 901;
					break;
				case R.id.roomUserListTitleUsers:
					chatRoom.pageCount = 902;
					break;
				case R.id.roomUserListTitleArrange:
					chatRoom.pageCount = 904;
					break;
				}
				chatRoom.refreshUserList();
			}
	}

	SortModeCheckedListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
