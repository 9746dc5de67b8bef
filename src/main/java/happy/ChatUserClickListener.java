/*
 * Click handler bound to one row of the adapter's user list. When the click comes from the
 * adapter's action button, it only logs that row's id and name.
 */
package happy;

import android.view.View;

import happy.util.LogUtil;

import java.util.Map;

class ChatUserClickListener implements View.OnClickListener {
    private int position;
    final UserListAdapter adapter;

    ChatUserClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (v.getId() == this.adapter.holder.actionButton.getId()) {
            // Id and name are each read from the row's map, and either one is logged as an empty
            // string when it is missing.
            LogUtil.debug("ChatRoom", "sUserID,sUserName:" + (((Map) this.adapter.userList.get(this.position)).get("id") != null ? ((Map) this.adapter.userList.get(this.position)).get("id").toString() : "") + "," + (((Map) this.adapter.userList.get(this.position)).get("name") != null ? ((Map) this.adapter.userList.get(this.position)).get("name").toString() : ""));
        }

    }
}
