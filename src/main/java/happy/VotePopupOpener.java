/*
 * Opens the vote popup. Each click builds a fresh VotePicPopupWindow wired to a VoteButtonListener
 * and labels its blue and red sides from the current topic. It also links the bottom label to the
 * props exchange screen, shows the vote-related views, refreshes room data and the session, and
 * drops the popup below the description view.
 */
package happy;

import android.graphics.Color;
import android.view.View;

import happy.view.VotePicPopupWindow;

/**
 * 弹出投票窗口的回调函数
 */
class VotePopupOpener implements View.OnClickListener {
	final ChatRoom room;

	VotePopupOpener(ChatRoom room) {
		this.room = room;
	}

	private void showVoteViews() {
		room.goldCountView.setVisibility(View.VISIBLE);
		room.micTipSubText.setVisibility(View.VISIBLE);
	}

	private void fillVoteInfo() {
		room.popupDialog.getLeftLabel().setText("蓝方:" + room.roomSession.data.topic.getBlueName());
		room.popupDialog.getRightLabel().setText("红方 :" + room.roomSession.data.topic.getRedName());
		// Flag 8 on the label's paint underlines the text, so it reads as a link.
		room.popupDialog.getBottomLabel().getPaint().setFlags(room.popupDialog.getBottomLabel().getPaint().getFlags() | 8);
		room.popupDialog.getBottomLabel().setTextColor(Color.BLUE);
		room.popupDialog.getBottomLabel().setText("如何获取?");
		room.popupDialog.getBottomLabel().setOnClickListener(new ExchangePropsClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// A new popup replaces the room's previous one on every click, and it must exist before
		// fillVoteInfo runs.
		room.popupDialog = new VotePicPopupWindow(room, new VoteButtonListener(this));
		room.progressBar.setVisibility(View.VISIBLE);
		room.loadingHintText.setVisibility(View.GONE);
		fillVoteInfo();
		showVoteViews();
		room.updateProgress();
		room.roomSession.refresh();
		if (room.bickerToolLayout.getVisibility() == View.VISIBLE) {
			room.bickerToolLayout.setVisibility(View.GONE);
		}
		room.popupDialog.showAsDropDown(room.findViewById(R.id.description), 0, 0);
	}
}
