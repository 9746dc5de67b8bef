/*
 * Shows impression tags as labels, cycling through three pairs of text and background colors by
 * row position.
 */
package happy.adapter.custom;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveren.hz.happy88.R;

import happy.entity.UserImpressionListBean;
import happy.util.DrawableUtils;

import java.util.List;

/**
 * 印象列表
 */

public class ImpressionAdapter extends BaseQuickAdapter<UserImpressionListBean.UserImpressionBean, BaseViewHolder> {

    /**
     * The two arrays are indexed together, so they must stay the same length. Entry i of each
     * array forms one color pair.
     */
    private String[] textColors = {"#ff4747", "#4294f7", "#ed7b38"};
    private String[] backgroundColors = {"#fff6f6", "#f5faff", "#fef8f5"};

    @Override
    protected void convert(BaseViewHolder helper, UserImpressionListBean.UserImpressionBean item) {
        bindImpression(helper, item);
    }

    /**
     * The caller supplies both the layout and the starting list.
     */
    public ImpressionAdapter(int layoutResId, @Nullable List<UserImpressionListBean.UserImpressionBean> data) {
        super(layoutResId, data);
    }

    protected void bindImpression(BaseViewHolder holder, UserImpressionListBean.UserImpressionBean bean) {
        // Position modulo 3 picks the pair: rows 0, 3 and 6 get the first pair, and rows 1, 4 and
        // 7 the second. Because layout position is used, the colors follow on-screen order.
        holder.setTextColor(R.id.item_impress_tv, Color.parseColor(textColors[holder.getLayoutPosition() % textColors.length]));
        holder.setText(R.id.item_impress_tv, bean.getImpression());
        // The background uses the same pair index as the text color, so each label's fill and text
        // color always belong together.
        holder.getView(R.id.item_impress_tv).setBackground(DrawableUtils.createStrokedDrawable(60, backgroundColors[holder.getLayoutPosition() % backgroundColors.length], textColors[holder.getLayoutPosition() % textColors.length], 1));
    }
}
