/*
 * Shows live-room audience members as avatar tiles with a badge. bindAudience loads a small
 * avatar, then asks the hosting LiveShowActivity for the user's rank state. A non-negative state
 * picks a city-owner badge, and a negative state falls back to the icon for the user's level.
 */
package happy.adapter.custom;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.entity.UserInfo;
import happy.util.CommonUtils;
import happy.util.UrlUtil;

/**
 * 观众列表Adapter
 */
public class AudienceItemAdapter extends BaseQuickAdapter<UserInfo, AudienceItemAdapter.AudienceViewHolder> {

    public AudienceItemAdapter() {
        super(R.layout.image_grid_title);
    }

    @Override
    protected void convert(AudienceViewHolder helper, UserInfo item) {
        bindAudience(helper, item);
    }

    /**
     * The item must not be null. The context must be a LiveShowActivity, because it is cast to
     * call getRankState, and any other context throws ClassCastException.
     */
    protected void bindAudience(AudienceViewHolder holder, UserInfo audienceUser) {
        com.facebook.fresco.helper.ImageLoader.loadImageSmall(holder.avatar, UrlUtil.getImageUrl(audienceUser.getM_sUserPhoto()));
        int rankState = ((LiveShowActivity) mContext).getRankState(audienceUser);
        // A state of 0 means city owner and 1 means the city owner's wife. Other non-negative
        // values leave the badge unchanged, so a recycled tile keeps its previous image.
        if (rankState >= 0) {
            if (rankState == 0) {//城主
                com.facebook.fresco.helper.ImageLoader.loadDrawable(holder.levelIcon, R.drawable.dialog_cityowner_cityman);
            } else if (rankState == 1) {//城主夫人
                com.facebook.fresco.helper.ImageLoader.loadDrawable(holder.levelIcon, R.drawable.dialog_cityowner_citywoman);
            }
        } else {
            // The level resource id comes from CommonUtils for the user's GetLevel value.
            com.facebook.fresco.helper.ImageLoader.loadDrawable(holder.levelIcon, CommonUtils.getLevelResId(mContext, audienceUser.GetLevel()));
        }
    }

    class AudienceViewHolder extends BaseViewHolder {

        private SimpleDraweeView avatar;
        private SimpleDraweeView levelIcon;

        public AudienceViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ItemImage);
            levelIcon = itemView.findViewById(R.id.itemlevel);
        }
    }
}
