package happy;

import android.widget.CompoundButton;

import happy.util.LogUtil;

class SortModeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
		if (paramAnonymousBoolean)
			if ((chatRoom.showLevelIcons) && (chatRoom.leftDrawer.isOpened())) {
				LogUtil.info("ChatRoom", "checkedChangeListener searchUserInput.getText():" + chatRoom.nameInput.getText() + "::");
				switch (paramAnonymousCompoundButton.getId()) {
				default:
					break;
				case 2131361954:
					chatRoom.pageCount = 901;
					break;
				case 2131361955:
					chatRoom.pageCount = 902;
					break;
				case 2131361956:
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
