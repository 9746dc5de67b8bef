package happy.adapter.custom;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import happy.entity.BannerPicInfo;

import java.util.List;

/**
 * 一对一主播个人页的照片轮播：每页一张图，铺满轮播区域
 */
public class VideoBannerAdapter extends BaseQuickAdapter<BannerPicInfo, BaseViewHolder> {

    public VideoBannerAdapter(int layoutResId, @Nullable List<BannerPicInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerPicInfo item) {
        ViewGroup page = (ViewGroup) helper.itemView;
        page.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        SimpleDraweeView image;
        if (page.getChildCount() > 0 && page.getChildAt(0) instanceof SimpleDraweeView) {
            image = (SimpleDraweeView) page.getChildAt(0);
        } else {
            image = new SimpleDraweeView(mContext);
            page.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ImageLoader.loadImage(image, item.Picurl);
    }
}
