/*
 * Searches the left user list when level icons are shown.
 */
package happy;

import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {

	SearchClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}

	@Override
	public void onClick(View v) {
		if (chatRoom.showLevelIcons) {
			if ((chatRoom.inputMethodManager != null)
					&& (chatRoom.inputMethodManager.isActive())
					&& chatRoom.getCurrentFocus() != null) {
				chatRoom.inputMethodManager.hideSoftInputFromWindow(
						chatRoom.getCurrentFocus().getWindowToken(), 2);
			}
			// The empty check uses untrimmed text. Spaces-only input gets no toast but still takes
			// the else branch below.
			if (chatRoom.nameInput.getText().toString().equals("")) {
				Toast.makeText(chatRoom, "请输入呢称或IDX号",
						Toast.LENGTH_SHORT).show();
			}
			// Non-blank text runs onTargetSelected and then shows searchResults. Blank text clears
			// isPlaying and restores shownUsers; either way the highlight is cleared to -1.
			if (chatRoom.nameInput.getText().toString().trim().length() > 0) {
				chatRoom.onTargetSelected(chatRoom.nameInput.getText().toString()
						.trim());
				chatRoom.userSession.setUserList(chatRoom.searchResults);
				chatRoom.userSession.setHighlightPosition(-1);
				chatRoom.userSession.notifyDataSetChanged();
			} else {
				chatRoom.isPlaying = false;
				chatRoom.userSession.setUserList(chatRoom.shownUsers);
				chatRoom.userSession.setHighlightPosition(-1);
				chatRoom.userSession.notifyDataSetChanged();
			}
		}
	}
	final ChatRoom chatRoom;
}
