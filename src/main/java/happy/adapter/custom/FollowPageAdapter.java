/*
 * Shows a list of followed users, one item_follow_page row each, built on BaseQuickAdapter. The
 * library's convert call goes through convertFollow to bindItem, which writes the avatar, level
 * image, nickname, formatted id, and the follow and pin button texts into views that ViewHolder
 * looked up once. Clicks on the follow and pin buttons are registered as child clicks, so the
 * adapter's child-click listener decides what each one does.
 */
package happy.adapter.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.AttentionListBean;
import happy.util.CommonUtils;
import happy.util.ListUtil;

public class FollowPageAdapter extends BaseQuickAdapter<AttentionListBean.AttentionBean, FollowPageAdapter.ViewHolder> {

    @Override
    protected void convert(ViewHolder helper, AttentionListBean.AttentionBean item) {
        convertFollow(helper, item);
    }

    public FollowPageAdapter() {
        super(R.layout.item_follow_page);
    }

    /**
     * Protected hook between convert and the binding, which a subclass can override to change or
     * extend how a row is bound.
     */
    protected void convertFollow(ViewHolder holder, AttentionListBean.AttentionBean data) {
        bindItem(holder, data);
    }


    private void bindItem(ViewHolder holder, AttentionListBean.AttentionBean data) {
        String headUrl = data.getHeadimg();
        com.facebook.fresco.helper.ImageLoader.loadImage(holder.headView, ListUtil.getHeadImageUrl(headUrl));
        //主播、用户等级
        holder.levelView.setImageBitmap(CommonUtils.getLevelBitmap(mContext, data.getBaselevel()));
        holder.nameView.setText(data.getNickname());

        // The user id is inserted into the string_idx format resource.
        holder.signView.setText(mContext.getString(R.string.string_idx, data.getUserid()));
        //是否关注
        if (data.isAttention()) {
            holder.followView.setText(mContext.getString(R.string.string_close_follow));
        } else {
            holder.followView.setText(mContext.getString(R.string.v_concern));
        }
        //是否置顶
        if (data.getIsTop()) {
            holder.topView.setText(mContext.getString(R.string.string_close_top));
        } else {
            holder.topView.setText(mContext.getString(R.string.string_top));
        }

        // Routes clicks on both buttons to the adapter's item-child-click listener, with the row
        // position.
        holder.addOnClickListener(R.id.tv_follow).addOnClickListener(R.id.tv_top);

    }

    /**
     * Resolves each row view once, when the holder is built from the inflated layout, so binding
     * never searches the view tree.
     */
    public static class ViewHolder extends BaseViewHolder {

        private SimpleDraweeView headView; //头像
        private TextView nameView; //昵称
        private ImageView levelView; //主播等级
        private TextView signView; //uid
        private TextView followView; //关注
        private TextView topView; //置顶


        public ViewHolder(View view) {
            super(view);
            headView = (SimpleDraweeView) view.findViewById(R.id.head_image);
            nameView = ((TextView) view.findViewById(R.id.tv_name));
            levelView = (ImageView) view.findViewById(R.id.level_image);
            signView = ((TextView) view.findViewById(R.id.tv_sign));
            followView = ((TextView) view.findViewById(R.id.tv_follow));
            topView = ((TextView) view.findViewById(R.id.tv_top));
        }
    }

}
