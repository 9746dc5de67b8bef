/*
 * Shows the hall ranking with two row layouts, a top layout and a list layout, chosen by the view
 * type each HallRankMultiTypeInfo reports. bindRank fills the name, ID, intimacy and level for any
 * row. For a top row it then adds decorations by adapter position: rank badge, crown backdrop,
 * head frame and line_holder. For a list row it writes the "NO. n" rank and loads a plain avatar.
 */
package happy.adapter.custom;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.AnchorRankDataInfo;
import happy.entity.HallRankMultiTypeInfo;
import happy.util.CommonUtils;
import happy.util.UrlUtil;
import happy.util.ViewUtils;
import happy.view.combinationView.ArchorLevelView;

/**
 * 榜单
 */

public class RankItemAdapter extends BaseMultiItemQuickAdapter<HallRankMultiTypeInfo, BaseViewHolder> {

    /**
     * View-type keys matched against each item's reported type. The constructor maps each key to
     * one layout.
     */
    public static int TOP_RANK_TYPE = 51910409;
    public static int LIST_RANK_TYPE = 51910416;

    public RankItemAdapter() {
        // Starts with no data, and items arrive later through the base adapter's data methods.
        super(null);
        addItemType(TOP_RANK_TYPE, R.layout.item_top_rank_copy);
        addItemType(LIST_RANK_TYPE, R.layout.hall_rank_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HallRankMultiTypeInfo item) {
        bindRank(helper, item);
    }

    protected void bindRank(BaseViewHolder holder, HallRankMultiTypeInfo rankInfo) {
        // getData must not return null. The shared fields are filled before branching because both
        // layouts contain these views.
        AnchorRankDataInfo anchor = rankInfo.getData();

        holder.setText(R.id.tv_nick_name, anchor.getNickname());
        holder.setText(R.id.tv_id, "ID: " + anchor.getUseridx());
        holder.setText(R.id.tv_loveness, "亲密度: " + anchor.getTodayLoveliness());

        ((ArchorLevelView) holder.getView(R.id.userLevel)).setLevel(anchor.getMobLevel(), anchor.getLevel());

        SimpleDraweeView avatar = holder.getView(R.id.sdv_avatar);

        if (holder.getItemViewType() == TOP_RANK_TYPE) {//如果是top three
            // Avatars in top rows are decoded at a fixed 90dp square.
            com.facebook.fresco.helper.ImageLoader.loadImage(avatar, UrlUtil.getImageUrl(anchor.getHeadimg()), CommonUtils.dpToPx(mContext, 90.0F), CommonUtils.dpToPx(mContext, 90.0F));
            SimpleDraweeView img_head_board = holder.getView(R.id.img_head_board);
            // The adapter position doubles as the rank: 0 is first, 1 second and 2 third. A top
            // row at any other position gets no badge changes.
            int rank = holder.getAdapterPosition();
            switch (rank) {
                case 0:
                    holder.setImageResource(R.id.img_ranking, R.drawable.top1_text);//top1排名显示
                    com.facebook.fresco.helper.ImageLoader.loadDrawable(img_head_board, R.drawable.show_rank_board);//带底部装饰的头框
                    ViewUtils.setVisibleOrInvisible(img_head_board, true);

                    // First place shows the decorated head frame and no crown backdrop. Places two
                    // and three set a crown, hide the frame and flip line_holder, so every
                    // visibility is set explicitly for recycled rows.
                    holder.setGone(R.id.line_holder, true);
                    holder.setVisible(R.id.iv_rank_bg, false);

                    break;
                case 1:
                    holder.setImageResource(R.id.img_ranking, R.drawable.top2_text);
                    holder.setVisible(R.id.iv_rank_bg, true);
                    holder.setImageResource(R.id.iv_rank_bg, R.drawable.top2_crown);//银冠背景

                    ViewUtils.setVisibleOrInvisible(img_head_board, false);
                    holder.setGone(R.id.line_holder, false);
                    break;
                case 2:
                    holder.setImageResource(R.id.img_ranking, R.drawable.top3_text);
                    holder.setVisible(R.id.iv_rank_bg, true);
                    holder.setImageResource(R.id.iv_rank_bg, R.drawable.top3_crown);//铜冠背景

                    ViewUtils.setVisibleOrInvisible(img_head_board, false);
                    holder.setGone(R.id.line_holder, false);
                    break;
            }
        } else {//list items
            // List rows take their rank number from the data rather than their position, so rank 4
            // shows "NO. 4".
            holder.setText(R.id.tv_rank, "NO. " + anchor.getRank());
            com.facebook.fresco.helper.ImageLoader.loadImage(avatar, UrlUtil.getImageUrl(anchor.getHeadimg()));
        }
    }

}
