/*
 * Binds each friend entry to a row showing the name, "IDX:" followed by the id, and the avatar
 * loaded through the Fresco helper. convert delegates to convertFriend so subclasses can replace
 * the row binding.
 */
package happy.ui.pk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.entity.PKList;

public class PKFriendAdapter extends BaseQuickAdapter<PKList.DataBean,BaseViewHolder> {

    public PKFriendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PKList.DataBean dataBean) {
              convertFriend(holder,dataBean);
    }

    protected void convertFriend(BaseViewHolder holder,PKList.DataBean dataBean){
        holder.setText(R.id.pk_friend_name,dataBean.getName());
        holder.setText(R.id.pk_friend_id,"IDX:"+dataBean.getFuidx());
        // Registered as a child click, so the invite tap reaches the adapter's item-child click
        // listener rather than the row click.
        holder.addOnClickListener(R.id.tv_invite);
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.pk_friend_head),dataBean.getHeadimg());
    }


}
