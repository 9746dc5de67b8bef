/*
 * Posts the item's sender id as message 1248 when the reply button's neighbour is tapped, but only
 * while the adapter's resendMode is 0.
 */
package happy.view;

import android.view.View;

import happy.entity.RoomVoiceInfo;

class ResendClickListener implements View.OnClickListener {
	final DebateAdapter adapter;
	final RoomVoiceInfo item;
	ResendClickListener(DebateAdapter adapter,RoomVoiceInfo item) {
		this.adapter = adapter;
		this.item = item;
    }
	@Override
    public void onClick(View view) {
		if (adapter.resendMode == 0) {
			adapter.handler.sendMessage(adapter.handler.obtainMessage(1248, 0, 0, item.useruseridx));
		}
    }  
}
