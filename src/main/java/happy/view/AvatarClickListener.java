/*
 * Opens UserInfoActivity from a sender's avatar. The sender id is read from displayList at tap
 * time. The user's own avatar sends intype 1 alone, while anyone else's sends intype 2 with that
 * sender's id as "otherid" and the captured item's trimmed face address as "faceurl".
 */
package happy.view;

import android.content.Intent;
import android.view.View;

import happy.UserInfoActivity;
import happy.application.AppStatus;
import happy.entity.RoomVoiceInfo;

class AvatarClickListener implements View.OnClickListener {
		
	final DebateAdapter adapter;
	final int position;
	final RoomVoiceInfo item;
		
	AvatarClickListener(DebateAdapter adapter,int position, RoomVoiceInfo item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
    }

	@Override
	public void onClick(View view) {
		if(((RoomVoiceInfo) adapter.displayList.get(position)).useruseridx.equals(AppStatus.userId+"")){
			Intent intent = new Intent(adapter.context, UserInfoActivity.class);
			intent.putExtra("intype",1);
			adapter.context.startActivity(intent);
		}else {
			Intent intent = new Intent(adapter.context, UserInfoActivity.class);
			intent.putExtra("intype",2);
			intent.putExtra("otherid",((RoomVoiceInfo) adapter.displayList.get(position)).useruseridx);
			intent.putExtra("faceurl",item.faceurl.trim());
			adapter.context.startActivity(intent);
		}
	}
}
