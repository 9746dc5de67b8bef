/*
 * Opens UserInfoActivity when an avatar is tapped. The user's own messages open it with intype 1
 * only; others' messages use intype 2 plus the sender's id and trimmed face URL. The sender id is
 * read from the adapter's list by the stored position at tap time, while the face URL comes from
 * the message captured at bind time.
 */
package happy;

import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;
import happy.entity.RoomVoiceInfo;

class AvatarClickListener implements View.OnClickListener {
    final HistoryVoiceAdapter adapter;
    final int position;
    final RoomVoiceInfo message;

    AvatarClickListener(HistoryVoiceAdapter adapter, int position, RoomVoiceInfo message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (((RoomVoiceInfo) adapter.items.get(position)).useruseridx.equals(String.valueOf(AppStatus.userIdx))) {
            // 如果自此人是自己
            Intent userinfo = new Intent(adapter.context,
                    UserInfoActivity.class);
            userinfo.putExtra("intype", 1);
            adapter.context.startActivity(userinfo);
        } else {
            Intent userinfo = new Intent(
                    adapter.context, UserInfoActivity.class);
            userinfo.putExtra("intype", 2);
            userinfo.putExtra("otherid",
                    ((RoomVoiceInfo) adapter.items
                            .get(position)).useruseridx);
            userinfo.putExtra("faceurl", message.faceurl.trim());
            adapter.context.startActivity(userinfo);
        }
    }
}
