/*
 * Adds two optional overlay images to the shared anchor cell: a rank-type tag and a recommendation
 * tag. Each setter treats a null or empty URL as "hide", and otherwise shows the view and loads
 * the URL after passing it through UrlUtil.toImageUrl. Because every call sets visibility
 * explicitly, rebinding a recycled holder to an item without a tag does not leave the previous
 * item's tag visible.
 */
package happy.ui.hometab.anchorholder;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.ui.hometab.BaseAnchorViewHolder;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.UrlUtil;
import happy.util.ViewUtils;

public class HotAnchorHolder extends BaseAnchorViewHolder {
    private SimpleDraweeView rankTypeImage;
    private SimpleDraweeView recommendImage;

    public HotAnchorHolder(View itemView) {
        super(itemView);
        rankTypeImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_rank_type);
        recommendImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_hotrecomm);
    }

    /**
     * Returns early when the layout has no rank-type view. LiveItemAdapter fills this from the
     * item's recomm field for the hot list.
     */
    public void setRankType(String url) {
        if (rankTypeImage == null) {
            return;
        }
        if (EmptyUtils.isNullOrEmpty(url)) {
            ViewUtils.setVisibleOrGone(rankTypeImage, false);
        } else {
            ViewUtils.setVisibleOrGone(rankTypeImage, true);
            ImageLoader.loadImage(rankTypeImage,  UrlUtil.toImageUrl(url));
        }
    }

    /**
     * Logs the URL on every call and, unlike setRankType, has no null check on the view, so the
     * layout is expected to contain the recommendation image.
     */
    public void setRecommend(String url) {
        LogUtil.e("HOT", url);
        if (EmptyUtils.isNullOrEmpty(url)) {
            ViewUtils.setVisibleOrGone(recommendImage, false);
        } else {
            ViewUtils.setVisibleOrGone(recommendImage, true);
            ImageLoader.loadImage(recommendImage, UrlUtil.toImageUrl(url));
        }
    }
}
