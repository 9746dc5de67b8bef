/*
 * Opens a chat room from a history row. Logged-out users only get a toast. A row matching the
 * current room with a live chat reopens that chat; otherwise playback stops, the row becomes
 * currentRoom, and ChatRoom starts.
 */
package happy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.RoomEntity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final HistoryActivity activity;

	HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, final View v, int pos, long id) {
		if (!((AppStatus) activity.getApplicationContext()).isLoggedIn()) {
			Toast.makeText(activity, "您还未登录...",
					Toast.LENGTH_SHORT).show();
		} else {
			// Unlike the hall list, this path does no ChatSession state check.
			if (AppStatus.currentRoom != null
					&& ((RoomEntity) activity.adapter.getItems().get(pos)).getRid() == AppStatus.currentRoom
					.getRid() && AppStatus.chatRoom != null) {
				// 已经在当前房间了
				activity.startActivity(AppStatus.chatRoom.getIntent());
			} else {
				activity.releaseChatRoom();
				Intent intent = new Intent();
				AppStatus appStatus = (AppStatus) activity.getApplicationContext();
				AppStatus.currentRoom = (RoomEntity) activity.adapter.getItems().get(pos);
				intent.setClass(activity, ChatRoom.class);
				// This history path sends 4, where the hall paths send 1.
				intent.putExtra(AppStatus.EXTRA_FROM, 4);
				activity.startActivity(intent);
			}
		}
	}
}
