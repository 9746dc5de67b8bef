/*
 * List adapter that renders each room member as a row with level and leader icons, a name
 * decorated with role images, the user id and an action button. Each row is a Map read by the keys
 * "levelID", "leaderID", "name", "special", "id" and "leader". The ids of users on a microphone
 * are copied from the room info into micIds at construction and again in notifyDataSetChanged. One
 * row can be highlighted by its index.
 */
package happy;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import happy.util.LogUtil;

class UserListAdapter extends BaseAdapter {

    final ChatRoom room;
    private LayoutInflater inflater;
    /**
     * Holds the holder of the row most recently bound; it is reassigned on every getView call.
     */
    UserViewHolder holder = null;
    Context context;
    List userList;
    /**
     * Holds the positive micUserIds entries as strings, so they can be compared with each row's
     * "id" through toString().
     */
    List micIds = new ArrayList();

    /**
     * Marks the position painted yellow. The value -1 matches no row, since positions start at 0.
     */
    private int highlightIndex = -1;

    public UserListAdapter(ChatRoom room, Context context, List list) {
        super();
        this.room = room;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.userList = list;

        // Zero and negative entries are skipped, so {0, 1234, 0} gives micIds ["1234"].
        for (int j = 0; j < room.roomSession.roomInfo.micUserIds.length; j++) {
            if (room.roomSession.roomInfo.micUserIds[j] > 0) {
                micIds.add(String.valueOf(room.roomSession.roomInfo.micUserIds[j]));
            }
        }
    }

    public List getUserList() {
        return userList;
    }

    /**
     * The new index takes effect on the next bind; this method does not notify the list.
     */
    public void setHighlightPosition(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    /**
     * Replaces the backing list without notifying; notifyDataSetChanged is needed to redraw. A
     * null list throws at size() in the log call.
     */
    public void setUserList(List list) {
        userList = list;
        LogUtil.info("ChatRoom", "UserListViewAdapter mList.size(): " + userList.size());
    }

    @Override
    public int getCount() {

        return userList.size();
    }

    @Override
    public Object getItem(int position) {

        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so an id follows the row position, not the user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is passed in. Its child views are cached in
        // a holder stored as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_user_item, null);
            holder = new UserViewHolder(this);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.roommaster_icon_level);
            holder.leaderIcon = (ImageView) convertView.findViewById(R.id.roommaster_icon_leader);
            holder.nameText = (TextView) convertView.findViewById(R.id.roommaster_name);

            holder.idText = (TextView) convertView.findViewById(R.id.roommaster_id);
            holder.actionButton = (ImageButton) convertView.findViewById(R.id.roommaster_action);

            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        try {
            // A missing key resets the background to resource 0, so a recycled row does not keep
            // the previous user's icon.
            if (((Map) userList.get(position)).get("levelID") != null) {//等级
                holder.levelIcon.setBackgroundResource((Integer) ((Map) userList.get(position)).get("levelID"));
            } else {
                holder.levelIcon.setBackgroundResource(0);
            }

            if (((Map) userList.get(position)).get("leaderID") != null) {//皇冠
                holder.leaderIcon.setBackgroundResource((Integer) ((Map) userList.get(position)).get("leaderID"));
            } else {
                holder.leaderIcon.setBackgroundResource(0);
            }

            // special stays 0 unless both name and special are present. It also chooses the text
            // colours below.
            int special = 0;

            if (((Map) userList.get(position)).get("name") != null &&
                    ((Map) userList.get(position)).get("special") != null) {//名字

                special = (Integer) ((Map) userList.get(position)).get("special");

                String name = (String) ((Map) userList.get(position)).get("name");

                LogUtil.info("mList special--" + ((Map) userList.get(position)).get("special") + ",name--" + name);

                // Each set bit prepends an img tag, so later checks end up further left. For
                // special 0x101, the name renders as the manager image, then user_vip, then the
                // text.
                if ((special & 0x100) > 0) {
                    name = "<img src='" + R.drawable.user_vip + "'/>" + name;
                }
                if ((special & 0x80) > 0) {
                    name = "<img src='" + R.drawable.admin + "'/>" + name;
                }
                if ((special & 0x200) > 0) {
                    name = "<img src='" + R.drawable.danci + "'/>" + name;
                }
                if ((special & 2) > 0) {
                    name = "<img src='" + R.drawable.native_agent + "'/>" + name;
                }
                if ((special & 1) > 0) {
                    name = "<img src='" + R.drawable.manager + "'/>" + name;
                }
                // The microphone image is prepended last, so it appears first in the name.
                if (micIds.size() > 0 && ((Map) userList.get(position)).get("id") != null && micIds.contains(((Map) userList.get(position)).get("id").toString())) {
                    name = "<img src='" + R.drawable.microphone + "'/>" + name;
                    LogUtil.info("公麦 id--" + ((Map) userList.get(position)).get("id").toString());
                }

                LogUtil.info("mList name--" + name);

                // The img tags carry drawable resource ids as their src strings, and Html.fromHtml
                // hands each one to room.imageGetter.
                Spanned span = Html.fromHtml(name, room.imageGetter, null);
                holder.nameText.setText(span);
            } else {
                holder.nameText.setText("");
            }

            if (((Map) userList.get(position)).get("id") != null) {//ID
                // The id is cast to String, so any other type throws ClassCastException into the
                // catch below. Colours and highlight for that row are then left unset.
                holder.idText.setText((String) ((Map) userList.get(position)).get("id"));
            } else {
                holder.idText.setText("");
            }

            // Colour precedence is bit 1 of special first, then a "leader" value of 50 or more,
            // and otherwise the default greys.
            if ((special & 1) > 0) {
                holder.nameText.setTextColor(0xFFF66100);
                holder.idText.setTextColor(0xFFF66100);
            } else if (((Map) userList.get(position)).get("leader") != null &&
                    ((Integer) ((Map) userList.get(position)).get("leader")) >= 50) {
                holder.nameText.setTextColor(0xFFFF0000);//公会长为大红色
                holder.idText.setTextColor(0xFFFF0000);
            } else {
                holder.nameText.setTextColor(0xFF474747);//普通用户颜色为深灰色
                holder.idText.setTextColor(0xFFA5A5A5);
            }
            if (position == highlightIndex) {
                convertView.setBackgroundColor(0xFFFFFF00);//黄色
            } else {
                convertView.setBackgroundResource(R.drawable.white_bg_2);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        // A new listener is attached on every bind, so the button reports the row's current
        // position even after recycling.
        holder.actionButton.setOnClickListener(new ChatUserClickListener(this, position));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // micIds is rebuilt after notifying. The redraw happens on a later layout pass, so rows
        // are rebound against the fresh ids.
        micIds.clear();
        for (int j = 0; j < room.roomSession.roomInfo.micUserIds.length; j++) {
            if (room.roomSession.roomInfo.micUserIds[j] > 0) {
                micIds.add(String.valueOf(room.roomSession.roomInfo.micUserIds[j]));
            }
        }

        LogUtil.error("ChatRoom", "UserListViewAdapter notifyDataSetChanged micList.size(): " + micIds.size());
    }
}
