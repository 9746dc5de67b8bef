package happy.banner;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import happy.entity.GetOperatingResult;
import happy.util.UrlUtil;

import java.util.List;

/**
 * 首页 Banner 图片（运营位）
 */
public class BannerPictureAdapter extends BaseQuickAdapter<GetOperatingResult.DataBean, BaseViewHolder> {

    public BannerPictureAdapter(List<GetOperatingResult.DataBean> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView picture = new SimpleDraweeView(parent.getContext());
        picture.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return createBaseViewHolder(picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetOperatingResult.DataBean item) {
        ImageLoader.loadImage((SimpleDraweeView) helper.itemView, UrlUtil.getImageUrl(item.getOpimageurl()));
    }
}
