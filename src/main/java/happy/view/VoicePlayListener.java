/*
 * Handles a tap on a voice row of the debate list: the row's clip is played (or stopped, when it
 * is the one playing) through the adapter's PlayVoiceManager at that row's position.
 */
package happy.view;

import android.view.View;

import happy.entity.RoomVoiceInfo;

class VoicePlayListener implements View.OnClickListener {

	final DebateAdapter adapter;
	final int position;
	final DebateViewHolder holder;

	VoicePlayListener(DebateAdapter adapter, int position, DebateViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if (adapter.voicePlayer != null) {
			RoomVoiceInfo item = (RoomVoiceInfo) adapter.displayList.get(position);
			adapter.voicePlayer.playUrl(item.url, position);
		}
	}
}
