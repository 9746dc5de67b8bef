/*
 * Opens the chat room for a tapped search result, showing a toast instead when the user is not
 * logged in. If the tapped room's rid equals AppStatus.currentRoom's and a chat room activity
 * exists, that activity's intent is started again. Otherwise the owner leaves its chat room, the
 * tapped room becomes currentRoom, and a new ChatRoom is started with fromKey set to 5.
 */
package happy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.RoomEntity;

/**
 * implement item click listener for the search result list
 * 
 * @see Search
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final Search owner;

	SearchResultItemClickListener(Search activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppStatus status = ((AppStatus) owner.getApplicationContext());
		// not logged in
		if (!status.isLoggedIn()) {
			Toast.makeText(owner, "您还未登录...", Toast.LENGTH_SHORT).show();
			return;
		}

		// if roomRid is the same as the current logged in room
		if (AppStatus.currentRoom != null
				&& ((RoomEntity) Search.roomPanel.getItems()
						.get(position)).getRid() == AppStatus.currentRoom
						.getRid() && AppStatus.chatRoom != null) {
			owner.startActivity(AppStatus.chatRoom.getIntent());
		} else {
			owner.leaveChatRoom();
			Intent intent = new Intent();
			AppStatus app = (AppStatus) owner.getApplicationContext();
			// The list position indexes Search.roomPanel's room list directly, so that list must
			// match the rows the ListView shows.
			AppStatus.currentRoom = (RoomEntity) Search.roomPanel
					.getItems().get(position);
			intent.setClass(owner, ChatRoom.class);
			intent.putExtra(AppStatus.fromKey, 5);
			owner.startActivity(intent);
		}
	}
}
