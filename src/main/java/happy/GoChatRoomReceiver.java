/*
 * Receives the goChatRoom broadcast and enters the room whose id is parsed from the fragment's
 * levelText. It follows HallItemEnterListener's enter path: login check, progress dialog, closing
 * any current chat, then posting GoChatRoomTask to the room handler.
 */
package happy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;

class GoChatRoomReceiver extends BroadcastReceiver {
	final HallFragment fragment;

	GoChatRoomReceiver(HallFragment hallFragment) {
		fragment = hallFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("goChatRoom")) {
			fragment.giftLayout.setVisibility(View.GONE);
			if (!((AppStatus) fragment.getActivity().getApplicationContext()).isLoggedIn()) {
				Toast.makeText(fragment.getActivity(), "您还未登录...",
						Toast.LENGTH_SHORT).show();
			} else {
				fragment.giftLayout.setVisibility(View.GONE);
				// parseInt throws NumberFormatException when levelText is not an integer; nothing
				// here catches it.
				AppStatus.currentRoom = fragment.loadAreaById(Integer
						.parseInt(fragment.levelText));
				// rid 0 is rejected with a retry toast, but currentRoom has already been
				// overwritten with that room.
				if (AppStatus.currentRoom.rid == 0) {
					Toast.makeText(fragment.getActivity(), "房间异常，请重试...",
							Toast.LENGTH_SHORT).show();
				} else {
					fragment.showProgress("正在进入房间...");
					if (AppStatus.chatRoom != null) {
						fragment.hideChatRoom();
					}
					fragment.roomHandler.post(new GoChatRoomTask(this));
				}
			}
		}
	}
}
