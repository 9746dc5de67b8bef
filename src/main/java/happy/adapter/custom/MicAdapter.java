/*
 * Adapter for a list of users asking to join the microphone, showing each one in an item_mic row
 * built on BaseQuickAdapter. The library's convert call goes through convertMic, which skips null
 * entries, to bindItem, which fills in the user id, avatar, name and level badge. The agree and
 * disagree icons are registered as child clicks, so the adapter's child-click listener decides
 * what approving or rejecting does. ViewHolder finds each view once per row.
 */
package happy.adapter.custom;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.MicUserInfo;
import happy.util.ListUtil;
import happy.view.combinationView.ArchorLevelView;

import java.util.List;

public class MicAdapter extends BaseQuickAdapter<MicUserInfo, MicAdapter.ViewHolder> {

    @Override
    protected void convert(ViewHolder helper, MicUserInfo item) {
        convertMic(helper, item);
    }


    /**
     * The list given here becomes the adapter's initial data; it is marked Nullable.
     */
    public MicAdapter(@Nullable List<MicUserInfo> data) {
        super(R.layout.item_mic, data);
    }

    protected void convertMic(ViewHolder holder, MicUserInfo item) {
        // A null entry is left unbound, so the row keeps whatever it showed before.
        if (null == item)
            return;
        bindItem(holder, item);
    }

    /**
     * 绑定信息
     */
    private void bindItem(ViewHolder holder, MicUserInfo item) {
        String headUrl = item.getUserHead();
        holder.userIdView.setText(item.getUserId());
        com.facebook.fresco.helper.ImageLoader.loadImage(holder.headView, ListUtil.getHeadImageUrl(headUrl));
        holder.nameView.setText(item.getUserName());
        // The badge takes both the consumption level and the user level.
        holder.levelView.setLevel(item.getConsumptionLevel(), item.getUserLevel());

        // Both icons forward their clicks to the adapter's item-child-click listener, with the row
        // position.
        holder.addOnClickListener(R.id.iv_mic_agree);
        holder.addOnClickListener(R.id.iv_mic_disagree);
    }

    public static class ViewHolder extends BaseViewHolder {

        private SimpleDraweeView headView;
        private TextView nameView, userIdView;
        private ArchorLevelView levelView;
        private ImageView agreeView, disagreeView;


        public ViewHolder(View view) {
            super(view);
            userIdView = (TextView) view.findViewById(R.id.tv_usr_id);
            headView = (SimpleDraweeView) view.findViewById(R.id.sdv_mic_head);
            nameView = (TextView) view.findViewById(R.id.tv_mic_name);
            levelView = (ArchorLevelView) view.findViewById(R.id.userLevel);
            agreeView = (ImageView) view.findViewById(R.id.iv_mic_agree);
            disagreeView = (ImageView) view.findViewById(R.id.iv_mic_disagree);

        }
    }

}
