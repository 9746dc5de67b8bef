/*
 * Shows the random-match anchor list and hands all view work to RandomArchorViewHolder.bindData.
 * Each call passes the context, the entry and a highlighted flag shared by every row.
 */
package happy.adapter.custom;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveren.hz.happy88.R;

import happy.adapter.custom.ViewHolder.RandomArchorViewHolder;
import happy.entity.LiveResult;

/**
 * 随机匹配主播列表
 */
public class RandomArchorAdapter extends BaseQuickAdapter<LiveResult.DataBean, RandomArchorViewHolder> {

    /**
     * Applies to every row. setHighlighted does not refresh the list, so rows change only when
     * they are next bound.
     */
    private boolean highlighted;

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public RandomArchorAdapter() {
        super(R.layout.item_random_archor);
    }

    @Override
    protected void convert(RandomArchorViewHolder helper, LiveResult.DataBean item) {
        bindArchor(helper, item);
    }

    protected void bindArchor(RandomArchorViewHolder holder, LiveResult.DataBean archor) {
        holder.bindData(mContext, archor, highlighted);
    }
}
