/*
 * Fills rows of a follow list or fan list from AttentionBean entries. convert passes each entry to
 * bindItem, which skips nulls and hands the rest to fillItem. fillItem sets the avatar, the sex
 * and level icons, a "name(id)" title and a sign line, and shows a follow button on every row
 * except the current user's own. The attentionMode flag, fixed at construction, decides which
 * field drives the button icon: the entry's attention flag in follow mode, or a positive fid in
 * fan mode. Taps on the button go to the library's child-click listener.
 */
package happy.adapter.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.AttentionListBean;
import happy.util.CommonUtils;
import happy.util.UrlUtil;

/**
 * 关注/粉丝列表
 */

public class AttentionItemAdapter extends BaseQuickAdapter<AttentionListBean.AttentionBean, AttentionItemAdapter.ViewHolder> {
    /**
     * Set once by the constructor: true for the follow list, false for the fan list.
     */
    private boolean attentionMode;

    @Override
    protected void convert(ViewHolder helper, AttentionListBean.AttentionBean item) {
        bindItem(helper, item);
    }

    /**
     * @param attentionMode 是不是关注状态，否则是不是粉丝状态
     */
    public AttentionItemAdapter(boolean attentionMode) {
        super(R.layout.item_list_attention);
        this.attentionMode = attentionMode;
    }

    protected void bindItem(ViewHolder holder, AttentionListBean.AttentionBean attentionBean) {
        if (attentionBean == null) {
            return;
        }
        fillItem(holder, attentionBean);
    }

    private void fillItem(ViewHolder holder, AttentionListBean.AttentionBean attentionBean) {
        String headimg = attentionBean.getHeadimg();
        com.facebook.fresco.helper.ImageLoader.loadImage(holder.avatar, UrlUtil.getImageUrl(headimg));
        // A sex value of 1 shows the male icon. Any other value, including 0 or an unknown code,
        // shows the female icon.
        if (attentionBean.getUsersex() == 1) {
            holder.sexIcon.setImageResource(R.drawable.profile_male);
        } else {
            holder.sexIcon.setImageResource(R.drawable.profile_female);
        }
        holder.levelIcon.setImageBitmap(CommonUtils.getLevelBitmap(mContext, attentionBean.getBaselevel()));
        // Example: nickname "nick" and id 1001 display as "nick(1001)".
        holder.nameView.setText(attentionBean.getNickname() + "(" + attentionBean.getUserid() + ")");
        // The sign line shows the entry's usertruename field.
        holder.signView.setText(attentionBean.getUsertruename());
        // The entry id is compared with the logged-in user's id in AppStatus.MYID, so the user's
        // own row has no follow button. Both branches set visibility so a recycled row never keeps
        // a stale state.
        if (attentionBean.getUserid() == AppStatus.MYID) {
            holder.attentionButton.setVisibility(View.GONE);
        } else {
            holder.attentionButton.setVisibility(View.VISIBLE);
        }
        // Both modes map a true flag or positive value to the followed image and anything else to
        // the add image. Only the source field differs.
        if (attentionMode) {
            if (attentionBean.isAttention()) {
                holder.attentionButton.setImageResource(R.drawable.following_followed);
            } else {
                holder.attentionButton.setImageResource(R.drawable.following_added);
            }
        } else {
            if (attentionBean.getFid() > 0) {
                holder.attentionButton.setImageResource(R.drawable.following_followed);
            } else {
                holder.attentionButton.setImageResource(R.drawable.following_added);
            }
        }
        // Registers the button as a child-click target. The hosting screen reacts to the tap
        // through the adapter's item-child click listener.
        holder.addOnClickListener(R.id.iv_attentionOrFans);
    }

    /**
     * Public and static so callers can reach the button through getAttentionButton when handling a
     * child click.
     */
    public static class ViewHolder extends BaseViewHolder {

        private SimpleDraweeView avatar;

        private TextView nameView;

        private ImageView sexIcon;

        private ImageView attentionButton;

        private ImageView levelIcon;

        private TextView signView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.head_image);
            nameView = itemView.findViewById(R.id.tv_name);
            sexIcon = itemView.findViewById(R.id.seximageview);
            attentionButton = itemView.findViewById(R.id.iv_attentionOrFans);
            levelIcon = itemView.findViewById(R.id.level_image);
            signView = itemView.findViewById(R.id.tv_sign);
        }

        public ImageView getAttentionButton() {
            return attentionButton;
        }
    }
}
