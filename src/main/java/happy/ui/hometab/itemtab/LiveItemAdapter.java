/*
 * Binds LiveResult.DataBean anchors into square grid cells and picks the holder subclass from
 * itemType. createBaseViewHolder routes through createAnchorHolder so the library instantiates the
 * matching holder. convert passes each item to bindAnchor, which sizes the cell, fills the fields
 * common to all anchors, and then sets the type-specific badge. Subclasses can override both hooks
 * below the divider.
 */
package happy.ui.hometab.itemtab;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import happy.entity.LiveResult;
import happy.ui.hometab.BaseAnchorViewHolder;
import happy.ui.hometab.anchorholder.AttentionAnchorHolder;
import happy.ui.hometab.anchorholder.HotAnchorHolder;
import happy.util.DensityUtil;

public class LiveItemAdapter extends BaseQuickAdapter<LiveResult.DataBean, BaseViewHolder> {
    private int itemType;
    private int itemSize;
    private int spacing = 15;

    public LiveItemAdapter(Context context, int spacingCount, @LayoutRes int layoutResId, int itemType) {
        super(layoutResId);
        // spacingCount acts as the column count here. For example, a 1080px screen with 2 columns
        // gives (1080 - 3 * 15) / 2 = 517 after integer truncation. A value of 0 would divide by
        // zero.
        itemSize = (DensityUtil.getScreenWidth(context) - (spacingCount + 1) * spacing) / spacingCount;
        this.itemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveResult.DataBean item) {

        bindAnchor((BaseAnchorViewHolder) helper, item);

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createAnchorHolder(view);
    }

    //===============================================子类化==========================================================//

    // 4643: followed anchors, 4645: hot list
    protected BaseAnchorViewHolder createAnchorHolder(View view) {
        BaseAnchorViewHolder holder;
        if (itemType == 4643) {
            holder = new AttentionAnchorHolder(view);
        } else if (itemType == 4645) {
            holder = new HotAnchorHolder(view);
        } else {
            // For any other itemType, the library's default holder is cast. Because convert casts
            // again, the layout's holder must already be a BaseAnchorViewHolder.
            return (BaseAnchorViewHolder) super.createBaseViewHolder(view);
        }
        return holder;
    }

    protected void bindAnchor(final BaseAnchorViewHolder holder, final LiveResult.DataBean item) {
        if (item == null) {
            return;
        }
        // Width and height are rewritten on every bind, so a recycled view always takes the square
        // itemSize.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        holder.itemView.setLayoutParams(params);

        holder.bindBasicInfo(itemSize, item.getHeadimg(), item.getNickname(),item.getLrlocation());
        holder.bindLevelAndStats(item.getBaselevel(), item.getMob_level(), item.getLovenum());
        holder.bindPkHead(item.getPkTo_photo());

        // The instanceof checks keep binding valid when a subclass's createAnchorHolder returns a
        // different holder for the same itemType.
        if (itemType == 4645) {
            if (holder instanceof HotAnchorHolder) {
                ((HotAnchorHolder) holder).setRankType(item.getRecomm());
            }

        } else if (itemType == 4643) {
            if (holder instanceof AttentionAnchorHolder) {
                ((AttentionAnchorHolder) holder).setLiving(item.getIsOnline());
            }
        }
    }
}
