package happy.adapter.custom;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.adapter.recycler.SimpleRecyclerAdapter;
import happy.adapter.recycler.base.RecyclerViewHolder;
import happy.entity.UserInfo;
import happy.util.CommonUtils;
import happy.util.UrlUtil;

import java.util.List;

/** The room's users in a row (avatar and level); the list is the room socket's own user list. */
public class HorizontalUserAdapter extends SimpleRecyclerAdapter<UserInfo> {

    public HorizontalUserAdapter(Context context, List<UserInfo> users) {
        super(context, R.layout.image_grid_title, users);
    }

    /** A user entered: shown (once) when the room list has him, then redrawn. */
    public void addUser(UserInfo user) {
        if (!data.contains(user)) data.add(user);
        notifyDataSetChanged();
    }

    /** A user left. */
    public void removeUser(UserInfo user) {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) == user || data.get(i).GetID().equals(user.GetID())) data.remove(i);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerViewHolder holder, UserInfo user, int position) {
        holder.itemView.setTag(user);
        ((SimpleDraweeView) holder.getView(R.id.ItemImage)).setImageURI(UrlUtil.getImageUrl(user.getM_sUserPhoto()));
        ((SimpleDraweeView) holder.getView(R.id.itemlevel)).setImageResource(CommonUtils.getLevelResId(context, user.GetLevel()));
    }
}
