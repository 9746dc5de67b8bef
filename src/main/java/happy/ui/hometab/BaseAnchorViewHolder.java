/*
 * Holds the views of one anchor list row and fills them from plain values rather than from a data
 * bean. The constructor looks up every child view once. Each bind method then writes only to the
 * views the inflated layout contains, so one holder can serve row layouts that lack some of these
 * ids. bindBasicInfo, bindLevelAndStats and bindPkHead do not depend on each other and can be
 * called in any order.
 */
package happy.ui.hometab;

import android.content.Context;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.util.CommonUtils;
import happy.util.CrystalFormatter;
import happy.util.EmptyUtils;
import happy.util.StringUtil;
import happy.util.UrlUtil;
import happy.util.ViewUtils;

/**
 * 主播列表项基类
 * 封装了头像、昵称、观众数等 UI 操作
 */
public class BaseAnchorViewHolder extends BaseViewHolder {
    /**
     * Item view type codes that a list adapter can use to tell a plain anchor row from a row
     * showing a PK opponent; the holder itself never reads them.
     */
    public static final int VIEW_TYPE_ANCHOR = 4643;
    public static final int VIEW_TYPE_ANCHOR_PK = 4645;

    /**
     * Kept so that bindLevelAndStats can resolve the level icon resource through CommonUtils.
     */
    protected Context context;

    /** 头像 */
    private SimpleDraweeView headImage;
    /** 昵称 */
    private TextView nameText;
    /** 位置 */
    private TextView locationText;
    /** 观众数 */
    private TextView viewerNumText;
    /** 基础等级图标 */
    private ImageView baseLevelIcon;
    /** 消费等级 */
    private TextView consumeLevelText;
    /** PK 对方头像 */
    private SimpleDraweeView pkHeadImage;
    /** PK 区域 Group */
    private Group pkGroup;

    public BaseAnchorViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        headImage = itemView.findViewById(R.id.sdv_head);
        nameText = itemView.findViewById(R.id.tv_name);
        baseLevelIcon = itemView.findViewById(R.id.img_base_level);
        locationText = itemView.findViewById(R.id.tv_location);
        viewerNumText = itemView.findViewById(R.id.tv_viewer_num);
        consumeLevelText = itemView.findViewById(R.id.tv_consume_level);
        // PK 区域视图
        pkHeadImage = view.findViewById(R.id.pk_user_head);
        pkGroup = view.findViewById(R.id.view_pk);
    }

    /**
     * 绑定基础信息：头像、昵称、位置
     */
    public void bindBasicInfo(int headSize, String headImg, String name, String location) {
        // Every view is null-checked because findViewById returns null when the row layout has no
        // such id. The head image is requested at headSize by headSize pixels, after the raw path
        // has passed through UrlUtil.getImageUrl.
        if (headImage != null) {
            com.facebook.fresco.helper.ImageLoader.loadImage(headImage, UrlUtil.getImageUrl(headImg), headSize, headSize);
        }
        if (nameText != null) {
            // nullToEmpty makes a null name or location show as blank text rather than the word
            // "null".
            nameText.setText(StringUtil.nullToEmpty(name));
        }
        if (locationText != null) {
            locationText.setText(StringUtil.nullToEmpty(location));
        }
    }

    /**
     * 绑定等级和观众数
     */
    public void bindLevelAndStats(int baseLevel, int consume, long viewerNum) {
        if (baseLevelIcon != null) {
            // The icon resource is chosen by CommonUtils from baseLevel. The consume value is
            // shown as a plain integer, while the viewer count goes through CrystalFormatter, so
            // the two numbers can read differently.
            baseLevelIcon.setImageResource(CommonUtils.getBaseLevelIcon(context, baseLevel));
        }
        if (consumeLevelText != null) {
            consumeLevelText.setText(String.valueOf(consume));
        }
        if (viewerNumText != null) {
            viewerNumText.setText(CrystalFormatter.format(viewerNum));
        }
    }

    /**
     * 绑定 PK 头像（PK 角标）
     */
    public void bindPkHead(String pkHead) {
        // A null or empty pkHead hides the whole PK group. Otherwise the group is shown and the
        // opponent head is loaded without an explicit size.
        if (EmptyUtils.isEmpty(pkHead)) {
            ViewUtils.setVisibleOrGone(pkGroup, false);
        } else {
            ViewUtils.setVisibleOrGone(pkGroup, true);
            com.facebook.fresco.helper.ImageLoader.loadImage(pkHeadImage, UrlUtil.getImageUrl(pkHead));
        }
    }
}
