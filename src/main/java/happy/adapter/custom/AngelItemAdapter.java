/*
 * Binds each angel list entry into a square grid cell built from the angel_item layout. The list
 * library calls convert for every visible row, and convert passes the entry to bindAngel.
 * bindAngel sizes the cell from the stored screen width, fills the nickname and real-name text,
 * picks a status icon drawable by name from the entry's state string, then loads the avatar
 * through Fresco or clears it.
 */
package happy.adapter.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.GetAngelListRst;
import happy.util.CommonUtils;
import happy.util.UrlUtil;

/**
 * 天使列表Adapter
 */
public class AngelItemAdapter extends BaseQuickAdapter<GetAngelListRst.DataBean, AngelItemAdapter.AngelViewHolder> {

    /**
     * Every row uses this one layout, and the library builds an AngelViewHolder from it.
     */
    public AngelItemAdapter() {
        super(R.layout.angel_item);
    }

    @Override
    protected void convert(AngelViewHolder helper, GetAngelListRst.DataBean item) {
        bindAngel(helper, item);
    }

    /**
     * A null entry returns at once, so the recycled view keeps whatever it last showed.
     */
    protected void bindAngel(AngelViewHolder holder, GetAngelListRst.DataBean angel) {
        if (angel == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        int imageSize;
        // A single entry spans the screen less 10dp, and otherwise two cells share the width less
        // 15dp. Example on a 1080px screen at 3x density: single gives 1080-30 = 1050px, paired
        // gives (1080-45)/2 = 517px each.
        if (angel.isSingle()) {
            imageSize = AppStatus.screenWidth - CommonUtils.dpToPx(mContext, 10.0F);
        } else {
            imageSize = (AppStatus.screenWidth - CommonUtils.dpToPx(mContext, 15.0F)) / 2;
        }
        // Width and height get the same value so the cell is square. The existing params object is
        // changed in place.
        layoutParams.width = layoutParams.height = imageSize;
        holder.nickname.setText(angel.getNickname());
        holder.trueName.setText(angel.getUserTrueName());

        String headimg = angel.getHeadimg();
        String isState = angel.getIsState();
        // The drawable is looked up by the name "angel_status_" plus the state, so a state of "1"
        // resolves angel_status_1. A name that is not found gives id 0.
        int resourceId = mContext.getResources().getIdentifier("angel_status_" + isState, "drawable", "com.zalveren.hz.happy88");
        holder.statusIcon.setImageResource(resourceId);
        // An empty string and the literal text "null" both count as having no avatar.
        if (headimg != null && !headimg.equals("") && !headimg.equals("null")) {
            // The view's measured size is passed as the decode size, and it is 0 before the first
            // layout pass.
            com.facebook.fresco.helper.ImageLoader.loadImage(holder.avatar, UrlUtil.getImageUrl(headimg), holder.avatar.getMeasuredWidth(), holder.avatar.getMeasuredHeight());
        } else {
            // Clearing the URI stops a recycled cell from showing the previous row's avatar.
            holder.avatar.setImageURI((String) null);
        }
    }

    /**
     * Looks up the four child views once for each inflated row.
     */
    class AngelViewHolder extends BaseViewHolder {
        private final SimpleDraweeView avatar;
        private final TextView nickname;
        private final TextView trueName;
        private final ImageView statusIcon;

        public AngelViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.sdv_head);
            nickname = view.findViewById(R.id.tv_name);
            trueName = view.findViewById(R.id.tv_say_what);
            statusIcon = view.findViewById(R.id.iv_angel_status);
        }
    }

}
