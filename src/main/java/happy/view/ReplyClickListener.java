/*
 * Handles the reply button. It marks this row checked. If a different row was checked before, it
 * unchecks that row; when lastCheckedView is set, it also slides that view, with this row's view
 * as the partner, and reports it as a long click. It then remembers this row and posts the item's
 * sender name and id in a Bundle as message 1246.
 */
package happy.view;

import android.os.Bundle;
import android.view.View;

import happy.entity.RoomVoiceInfo;

class ReplyClickListener implements View.OnClickListener {

	final DebateAdapter adapter;
	final int position;
	final View itemView;
	final RoomVoiceInfo item;

	ReplyClickListener(DebateAdapter adapter, int position, View itemView, RoomVoiceInfo item) {
		this.adapter = adapter;
		this.position = position;
		this.itemView = itemView;
		this.item = item;
    }
	@Override
    public void onClick(View view) {
		adapter.checkedPositions.set(position, true);
		if (adapter.lastChecked != -1 && adapter.lastChecked != position) {
			if (adapter.lastCheckedView != null) {
				adapter.animateView(itemView, adapter.lastCheckedView, 1);
				adapter.dispatchClick(1, adapter.lastCheckedView, adapter.lastChecked);
			}
			adapter.checkedPositions.set(adapter.lastChecked, false);
		}
		adapter.lastChecked = position;
		
		Bundle bundle=new Bundle();
		bundle.putString("userusername",item.userusername);
		bundle.putString("useruseridx",item.useruseridx);
		adapter.handler.sendMessage(adapter.handler.obtainMessage(1246, 0, 0,bundle));	
    }
}
