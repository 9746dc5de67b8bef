/*
 * Filters the right-drawer user list by the typed text.
 */
package happy;

import android.view.View;
import android.widget.Toast;

class FilterClickListener implements View.OnClickListener {

	FilterClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	@Override
	public void onClick(View v) {
		if ((chatRoom.inputMethodManager != null) && (chatRoom.inputMethodManager.isActive())) {
			chatRoom.inputMethodManager.hideSoftInputFromWindow(chatRoom.getCurrentFocus()
					.getWindowToken(), 2);
		}
		// The toast is only a hint and does not return early. Filtering still runs, so empty or
		// whitespace-only input becomes an empty filter after trim.
		if (chatRoom.rightSearchInput.getText().toString().equals("")) {
			Toast.makeText(chatRoom, "请输入呢称或IDX号",
					Toast.LENGTH_SHORT).show();
		}
		if (chatRoom.menuView != null)
			chatRoom.menuView.filterUsers(chatRoom.rightSearchInput.getText().toString().trim());
	}
	final ChatRoom chatRoom;
}
