/*
 * Two-type adapter for MultiLiveData rows. TYPE_LIVE uses the anchor layout and TYPE_TITLE uses
 * the header layout, but both get an AttentionAnchorHolder because createAnchorHolder returns one
 * for every view. convert skips title rows and binds anchors into square cells of itemSize, and
 * every bound anchor is marked live.
 */
package happy.ui.hometab.itemtab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveren.hz.happy88.R;

import happy.entity.LiveResult;
import happy.entity.MultiLiveData;
import happy.ui.hometab.BaseAnchorViewHolder;
import happy.ui.hometab.anchorholder.AttentionAnchorHolder;
import happy.util.DensityUtil;

public class LiveMultiItemAdapter extends BaseMultiItemQuickAdapter<MultiLiveData, BaseViewHolder> {
    private int itemSize;
    private int spacing = 15;

    public LiveMultiItemAdapter(Context context, int spacingCount) {
        // Starts with no data; rows arrive later through setNewData or addData.
        super(null);
        addItemType(MultiLiveData.TYPE_LIVE, R.layout.item_living_anchor);
        addItemType(MultiLiveData.TYPE_TITLE, R.layout.item_living_anchor_header);
        // Same sizing formula as LiveItemAdapter. For example, a 720px screen with 3 columns gives
        // (720 - 4 * 15) / 3 = 220.
        itemSize = (DensityUtil.getScreenWidth(context) - (spacingCount + 1) * spacing) / spacingCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiLiveData item) {
        // The cast holds because createAnchorHolder returns an AttentionAnchorHolder unless a
        // subclass overrides it.
        bindItem((BaseAnchorViewHolder) helper, item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createAnchorHolder(view);
    }

    //===============================================子类化==========================================================//

    protected BaseAnchorViewHolder createAnchorHolder(View view) {
        return new AttentionAnchorHolder(view);
    }

    protected void bindItem(BaseAnchorViewHolder holder, MultiLiveData item) {
        // The holder's view type is checked rather than the item's, so title holders get nothing
        // bound.
        if (item != null && holder.getItemViewType() != MultiLiveData.TYPE_TITLE) {
            bindAnchor(holder, item);
        }
    }

    private void bindAnchor(BaseAnchorViewHolder holder, MultiLiveData item) {
        final LiveResult.DataBean bean = item.getDataBean();
        if (bean == null) {
            return;
        }

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        holder.itemView.setLayoutParams(params);

        holder.bindBasicInfo(itemSize, bean.getHeadimg(), bean.getNickname(),bean.getLrlocation());
        holder.bindLevelAndStats(bean.getBaselevel(), bean.getMob_level(), bean.getLovenum());
        holder.bindPkHead(bean.getPkTo_photo());

        // Always passes true: any anchor in this adapter shows the live badge, whatever the bean's
        // online state.
        if (holder instanceof AttentionAnchorHolder) {
            ((AttentionAnchorHolder) holder).setLiving(true);
        }
    }

}
