package happy.adapter.custom;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.entity.SearchRst;
import happy.util.UrlUtil;

/**
 * 搜索结果：头像、昵称(ID)、真实姓名、性别
 */
public class SearchAnchorListAdapter extends BaseQuickAdapter<SearchRst.DataBean, BaseViewHolder> {

    public SearchAnchorListAdapter() {
        super(R.layout.item_list_attention);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRst.DataBean item) {
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.head_image), UrlUtil.getImageUrl(item.getHeadimg()));
        helper.setText(R.id.tv_name, item.getNickname() + "(" + item.getUserid() + ")");
        helper.setText(R.id.tv_sign, item.getUsertruename());
        helper.setImageResource(R.id.seximageview, item.getUsersex() == 1 ? R.drawable.profile_male : R.drawable.profile_female);
        helper.getView(R.id.iv_attentionOrFans).setVisibility(View.GONE);
    }
}
