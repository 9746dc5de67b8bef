/*
 * Handles a tap on a room row in the hall. It hides the gift layout and shows a toast when the
 * user is not logged in. It reopens the existing chat when the tapped room is the current one.
 * Otherwise it shows progress, closes any current chat and posts an EnterRoomTask to the room
 * handler.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.RoomEntity;
import happy.message2.ChatSession;

class HallItemEnterListener implements
		android.widget.AdapterView.OnItemClickListener {
	final HallFragment fragment;

	HallItemEnterListener(HallFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (fragment.giftLayout != null && fragment.giftLayout.getVisibility() == View.VISIBLE) {
				fragment.giftLayout.setVisibility(View.GONE);
		}
		if (!((AppStatus) fragment.getActivity().getApplicationContext()).isLoggedIn()) {
			Toast.makeText(fragment.getActivity(), "您还未登录...",
					Toast.LENGTH_SHORT).show();
		} else {
			// Reuse needs the same rid, a live currentChat and ChatSession.state of 0; any other
			// state falls through to a fresh enter.
			if (AppStatus.currentRoom != null
					&& ((RoomEntity) HallFragment.roomAdapter.getItems().get(position)).getRid() == AppStatus.currentRoom
							.getRid() && AppStatus.chatRoom != null && ChatSession.state == 0) {
				// 已经在当前房间了
				fragment.startActivity(AppStatus.chatRoom.getIntent());
				HallFragment.chatBar.setVisibility(View.GONE);
			} else {
				fragment.showProgress("正在进入房间...");
				if (AppStatus.chatRoom != null) {
					fragment.hideChatRoom();
				}
				// EnterRoomTask carries no room, so the chosen room is passed only through this
				// shared static.
				AppStatus.currentRoom = (RoomEntity) HallFragment.roomAdapter.getItems().get(position);
				fragment.roomHandler.post(new EnterRoomTask(this));
			}
		}
	}
}
