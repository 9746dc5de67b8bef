/*
 * Handles taps on a favorite room. Logged-out users get a toast. A tap on the room that is already
 * current, while a chat room exists, reopens that chat room's intent. Any other tap closes the
 * current room and starts the chat room for the tapped entry.
 */
package happy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.RoomEntity;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteActivity activity;

    FavoriteItemClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        if(!((AppStatus)this.activity.getApplicationContext()).isLoggedIn()) {
            Toast.makeText(this.activity, "您还未登录...", Toast.LENGTH_SHORT).show();
        } else if(AppStatus.currentRoom == null || ((RoomEntity)FavoriteActivity.favoriteAdapter.getItems().get(position)).getRid() != AppStatus.currentRoom.getRid() || AppStatus.chatRoom == null) {
            this.activity.closeRoom();
            Intent inte = new Intent();
            AppStatus appstatus = (AppStatus)this.activity.getApplicationContext();
            // currentRoom is replaced by the tapped entry before the chat room starts, and the
            // entry is sent with enter type 3.
            AppStatus.currentRoom = (RoomEntity)FavoriteActivity.favoriteAdapter.getItems().get(position);
            inte.setClass(this.activity, ChatRoom.class);
            inte.putExtra(AppStatus.enterTypeKey, 3);
            this.activity.startActivity(inte);
        } else {
            this.activity.startActivity(AppStatus.chatRoom.getIntent());
        }

    }
}
