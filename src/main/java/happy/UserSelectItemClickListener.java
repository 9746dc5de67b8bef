/*
 * Handles a tap on a user in the left list. It picks that user as the chat target in nameSpinner,
 * shows the chat input controls, closes the left drawer, and sets the panels for the current tab.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import happy.util.LogUtil;

class UserSelectItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// An empty or missing list ignores the tap, so the get calls below are not reached.
		if ((chatRoom.userSession.getUserList() == null)
				|| (chatRoom.userSession.getUserList().size() == 0))
			return;
		// A missing "id" or "name" leaves an empty string, because each value is read only when it
		// is non-null.
		String sUserID = "";
		String sUserName = "";
		if (((Map<?, ?>) chatRoom.userSession.getUserList().get(
				position)).get("id") != null)
			sUserID = ((Map<?, ?>) chatRoom.userSession.getUserList().get(
					position)).get("id").toString();
		if (((Map<?, ?>) chatRoom.userSession.getUserList().get(
				position)).get("name") != null)
			sUserName = ((Map<?, ?>) chatRoom.userSession.getUserList().get(
					position)).get("name").toString();
		LogUtil.debug("ChatRoom", "sUserID,sUserName:" + sUserID
				+ "," + sUserName);
		// A name the spinner adapter lacks is added first, so the setSelection that follows gets
		// its position.
		if (chatRoom.nameAdapter.getPosition(sUserName) < 0)
			chatRoom.updateUserName(Integer.valueOf(sUserID),
					sUserName);
		chatRoom.nameSpinner.setSelection(chatRoom.nameAdapter
				.getPosition(sUserName));
		chatRoom.inputLayout.setVisibility(View.VISIBLE);
		chatRoom.atPanel.setVisibility(View.VISIBLE);
		chatRoom.controlLayout.setVisibility(View.VISIBLE);
		chatRoom.roomFacePanel.setVisibility(View.GONE);
		chatRoom.diamondText.setText("您正在对");
		chatRoom.nameSpinner.setVisibility(View.VISIBLE);
		chatRoom.muteCheck.setVisibility(View.VISIBLE);
		chatRoom.cameraIcon.setVisibility(View.VISIBLE);
		chatRoom.chatInputMain.setVisibility(View.VISIBLE);
		chatRoom.chatLogView.postInvalidate();
		chatRoom.chatLog.postInvalidate();
		chatRoom.leftDrawer.close();
		if (chatRoom.bottomPanel2.getVisibility() == View.VISIBLE)
			chatRoom.bottomPanel2.setVisibility(View.GONE);
		// The tab is stored before the switch. Tab 0 shows text input, tab 1 shows the face and
		// gift panels, and tab 2 switches back to tab 0 with its text-input layout.
		chatRoom.selectedTab = chatRoom.tabHost.getCurrentTab();
		switch (chatRoom.selectedTab) {
		case 0:
			chatRoom.inputLayout.setVisibility(View.VISIBLE);
			chatRoom.giftSendPanel.setVisibility(View.GONE);
			chatRoom.inputLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			chatRoom.roomFacePanel.setVisibility(View.VISIBLE);
			chatRoom.giftSendPanel.setVisibility(View.VISIBLE);
			chatRoom.controlLayout.setVisibility(View.GONE);
			chatRoom.showGiftPanel();
			break;
		case 2:
			chatRoom.tabHost.setCurrentTab(0);
			chatRoom.inputLayout.setVisibility(View.VISIBLE);
			chatRoom.giftSendPanel.setVisibility(View.GONE);
			chatRoom.inputLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	UserSelectItemClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
