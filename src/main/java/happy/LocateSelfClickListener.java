/*
 * Scrolls the user list to the current user and highlights that row. It does this only when level
 * icons are shown and the user is found.
 */
package happy;

import android.view.View;

import happy.util.LogUtil;

class LocateSelfClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (chatRoom.showLevelIcons) {
			int nSelectedIndex = chatRoom.findUserIndex(chatRoom.myId,
					chatRoom.userSession.getUserList());
			LogUtil.info("ChatRoom", "我在哪儿：" + nSelectedIndex);
			if (nSelectedIndex >= 0) {
				// Invalidating first makes the list rebind its rows, so the old highlight is
				// cleared before the new position is set and announced.
				chatRoom.userSession.notifyDataSetInvalidated();
				chatRoom.userSession.setHighlightPosition(nSelectedIndex);
				chatRoom.userSession.notifyDataSetChanged();
				chatRoom.userListView.setSelection(nSelectedIndex);
			}
		}
	}

	LocateSelfClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
