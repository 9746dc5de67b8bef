/*
 * Adds a live-state badge to the shared anchor cell. The constructor looks up the badge container
 * and its image once, and setLiving then shows or hides them for each bound item.
 */
package happy.ui.hometab.anchorholder;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.ui.hometab.BaseAnchorViewHolder;
import happy.util.CommonUtils;
import happy.util.ViewUtils;

public class AttentionAnchorHolder extends BaseAnchorViewHolder {
    private LinearLayout liveStateLayout;
    private SimpleDraweeView livingImage;

    public AttentionAnchorHolder(View itemView) {
        super(itemView);
        liveStateLayout = (LinearLayout) itemView.findViewById(R.id.fl_live_state);
        livingImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_living);
    }


    /**
     * Does nothing when either view is absent from the inflated layout. When the anchor is live,
     * the container is shown and the animated drawable is loaded at 14dp square. Otherwise only
     * the container is set to gone.
     */
    public void setLiving(boolean isLiving) {
        if (liveStateLayout == null || livingImage == null) {
            return;
        }

        if (!isLiving) {
            ViewUtils.setVisibleOrGone(liveStateLayout, false);
        } else {
            ViewUtils.setVisibleOrGone(liveStateLayout, true);
            ImageLoader.loadDrawable(livingImage, R.drawable.living_wbp, CommonUtils.dpToPx(context, 14.0F),
                    CommonUtils.dpToPx(context, 14.0F));
        }
    }
}
