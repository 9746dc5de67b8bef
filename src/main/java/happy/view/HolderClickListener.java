/*
 * Handles a tap on a whole row. It records the tapped holder and the sender's level in the
 * adapter. For items sent by someone other than the signed-in user, it clears the holder's redText
 * and posts the item to the adapter's handler as message 1247 with arg1 0; for the user's own
 * items it only updates the selection.
 */
package happy.view;

import android.view.View;

import happy.application.AppStatus;
import happy.entity.RoomVoiceInfo;

class HolderClickListener implements View.OnClickListener {
	final DebateAdapter adapter;
	final DebateViewHolder holder;
	final int position;
	HolderClickListener(DebateAdapter adapter, DebateViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		adapter.selectedHolder = holder;
		System.err.println("postion" + position);
		adapter.selectedUser = ((RoomVoiceInfo) adapter.displayList.get(position)).level;
		RoomVoiceInfo item = (RoomVoiceInfo) adapter.displayList.get(position);
		if (!item.useruseridx.equals(AppStatus.userId+"")) {
			adapter.selectedHolder.redText.setText("");
			adapter.handler.sendMessage(adapter.handler.obtainMessage(1247, 0, 0, item));
		}
	}
}
