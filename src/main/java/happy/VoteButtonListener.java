/*
 * Handles the two vote buttons inside the vote popup. For each side the listener checks the room's
 * spacing count, then sends the vote (1 for party A, 2 for party B) and a refresh through the room
 * session. It may run the one-time fan step, then increments a local tally and writes it to both
 * the shared list model and the topic.
 */
package happy;

import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;

class VoteButtonListener implements View.OnClickListener {
	private final VotePopupOpener owner;

	Long selectedId;

	VoteButtonListener(VotePopupOpener owner) {
		this.owner = owner;
		selectedId = AppStatus.selectedUserId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.vote_partyA:
				// A spacing of zero stops the vote before anything is sent, and a toast reports
				// that vote props are short.
				if (owner.room.spacing == 0) {
					Toast.makeText(owner.room, "投票道具不足!", Toast.LENGTH_SHORT).show();
					return;
				}
				owner.room.roomSession.vote(1);
				owner.room.roomSession.refresh();
				// hostBonusGiven is process-wide. Once a vote reaches this point with retryCount
				// 0, makeFan is not called again for either side.
				if (!AppStatus.hostBonusGiven) {
					owner.room.roomSession.selectUser((int) AppStatus.selectedUserId, 0);
					if (owner.room.retryCount == 0) {
						AppStatus.hostBonusGiven = true;
						owner.room.roomSession.makeFan(Integer.parseInt(owner.room.roomSession.data.topic.anchorId));
						Toast.makeText(owner.room, "谢谢参与," +
								"您已成为杠主" + owner.room.roomSession.data.topic.anchorId + "的粉丝", Toast.LENGTH_SHORT).show();
					}
				}
				// The tally for side A is kept in downloadedBytes. For example, a tally of 4
				// becomes 5, and "5" is stored as voteCountA.
				owner.room.downloadedBytes++;
				ChatRoom.mainViewModel.voteCountA = String.valueOf(owner.room.downloadedBytes);
				owner.room.roomSession.data.topic.setVoteCountA(owner.room.downloadedBytes);
				break;
			case R.id.vote_partyB:
				if (owner.room.spacing == 0) {
					Toast.makeText(owner.room, "投票道具不足!", Toast.LENGTH_SHORT).show();
					return;
				}
				owner.room.roomSession.vote(2);
				owner.room.roomSession.refresh();
				if (!AppStatus.hostBonusGiven) {
					owner.room.roomSession.selectUser((int) AppStatus.selectedUserId, 0);
					if (owner.room.retryCount == 0) {
						AppStatus.hostBonusGiven = true;
						owner.room.roomSession.makeFan(Integer.parseInt(owner.room.roomSession.data.topic.anchorId));
						Toast.makeText(owner.room, "谢谢参与," +
								"您已成为杠主" + owner.room.roomSession.data.topic.anchorId + "的粉丝", Toast.LENGTH_SHORT).show();
					}
				}
				// Same flow as side A, with rowCount as the tally for side B.
				owner.room.rowCount++;
				ChatRoom.mainViewModel.voteCountB = String.valueOf(owner.room.rowCount);
				owner.room.roomSession.data.topic.setVoteCountB(owner.room.rowCount);
				break;
			default:
				break;
		}
	}
}
