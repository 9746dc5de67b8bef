/*
 * Returns to the open chat room from the hall's chat bar. With a live currentChat it restarts that
 * chat's intent and hides the bar; otherwise it shows a room-closed toast and calls hideChatRoom.
 */
package happy;

import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;

class HallChatBarClickListener implements View.OnClickListener {
	final HallFragment fragment;

	HallChatBarClickListener(HallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(AppStatus.chatRoom != null){
			fragment.startActivity(AppStatus.chatRoom.getIntent());
			HallFragment.chatBar.setVisibility(View.GONE);
		} else {
			Toast.makeText(fragment.getActivity(), "该房间已被强制关闭，请重进!", Toast.LENGTH_SHORT).show();
			fragment.hideChatRoom();
		}
	}
}
