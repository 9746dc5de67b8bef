/*
 * Handles a tap on a filtered user in the right drawer by making that user the @ target. Each row
 * is a map with "userid" and "username" strings.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import happy.application.AppStatus;

import java.util.Map;

class PrivateChatItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position,
			long id) {
		if ((chatRoom.menuView.getFilteredUsers() == null)
				|| (chatRoom.menuView.getFilteredUsers().size() == 0))
			return;
		// The id is compared as text with AppStatus.userId, so the current user gets a toast
		// instead of being targeted.
		if (((String) ((Map<?, ?>) chatRoom.menuView.getFilteredUsers()
				.get(position)).get("userid")).equals(""
				+ AppStatus.userId)) {
			Toast.makeText(chatRoom, "不能@自己!", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The drawer closes and bottomPanel2 is shown before setAtTarget receives the name and
			// id.
			chatRoom.rightDrawer.animateClose();
			chatRoom.bottomPanel2.setVisibility(View.VISIBLE);
			chatRoom.setAtTarget(
					(String) ((Map<?, ?>) chatRoom.menuView.getFilteredUsers()
							.get(position)).get("username"),
					(String) ((Map<?, ?>) chatRoom.menuView.getFilteredUsers()
							.get(position)).get("userid"));
		}
	}

	PrivateChatItemClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
