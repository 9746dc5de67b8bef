/*
 * Renders impression tags as rounded labels and lets the user pick at most three of them. Picked
 * state lives in selectedIds, keyed by each bean's id, so it outlives view recycling; every bind
 * repaints the label from that list. A click toggles the id, repaints the same label in place, and
 * then asks the owning VideoEndFragment to refresh its evaluate button, which can read the picks
 * through getSelectedIds.
 */
package happy.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveren.hz.happy88.R;

import happy.entity.UserImpressionListBean;
import happy.ui.chat.VideoEndFragment;
import happy.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateFlexItemAdapter extends BaseQuickAdapter {
    /**
     * Ids of the picked tags in click order; the click handler never lets it grow past three
     * entries.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Parallel to fillColors: indexes 0 to 3 colour a picked tag, chosen by layout position modulo
     * 4, and index 4 colours every unpicked tag.
     */
    private int[] normalColors = new int[]{R.color.color_ff4747, R.color.color_4294f7, R.color.color_ed7b38, R.color.color_b338ed, R.color.color_999999};  //文字和描边的颜色值
    private int[] fillColors = new int[]{R.color.color_ff4747_fill, R.color.color_4294f7_fill, R.color.color_ed7b38_fill, R.color.color_b338ed_fill, R.color.color_999999_fill};  //背景的颜色值
    private VideoEndFragment fragment;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be UserImpressionBean instances; anything else fails this cast with a
        // ClassCastException.
        bindItem(helper, (UserImpressionListBean.UserImpressionBean) item);
    }

    public EvaluateFlexItemAdapter(@Nullable List<UserImpressionListBean.UserImpressionBean> data, VideoEndFragment fragment) {
        super(R.layout.item_list_flexbox, data);
        this.fragment = fragment;
    }

    protected void bindItem(final BaseViewHolder holder, final UserImpressionListBean.UserImpressionBean bean) {
        final TextView tagView = holder.getView(R.id.tv_tag);
        tagView.setText(bean.getImpression());
        tagView.setBackground(createBackground(-1, fillColors[4]));
        tagView.setTextColor(ContextCompat.getColor(mContext, normalColors[4]));

        // A recycled view may still show another tag's style, so the picked or unpicked look is
        // always reapplied from selectedIds.
        if (selectedIds.contains(bean.getId())) {
            // Position 6 gives 6 % 4 = 2, so the label takes the third stroke, fill and text
            // colour; positions 2, 6 and 10 share a colour.
            tagView.setBackground(createBackground(normalColors[holder.getLayoutPosition() % 4], fillColors[holder.getLayoutPosition() % 4]));
            tagView.setTextColor(ContextCompat.getColor(mContext, normalColors[holder.getLayoutPosition() % 4]));
        } else {
            tagView.setBackground(createBackground(-1, fillColors[4]));
            tagView.setTextColor(ContextCompat.getColor(mContext, normalColors[4]));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIds.contains(bean.getId())) {
                    selectedIds.remove(bean.getId());
                    tagView.setBackground(createBackground(-1, fillColors[4]));
                    tagView.setTextColor(ContextCompat.getColor(mContext, normalColors[4]));
                } else {
                    // A fourth pick is ignored outright: nothing is repainted and the fragment is
                    // not notified.
                    if (selectedIds.size() >= 3){
                        return;
                    }
                    selectedIds.add(bean.getId());
                    tagView.setBackground(createBackground(normalColors[holder.getLayoutPosition() % 4], fillColors[holder.getLayoutPosition() % 4]));
                    tagView.setTextColor(ContextCompat.getColor(mContext, normalColors[holder.getLayoutPosition() % 4]));
                }
                // Runs after either a removal or an addition, so the button state follows every
                // change that reached this point.
                fragment.updateEvaluateButton();
            }
        });
    }

    /**
     * Builds an 18dp rounded fill; a color of -1 means no border, while any other resource adds a
     * 0.5dp stroke in that colour.
     */
    private GradientDrawable createBackground(int color, int fillColor) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(ContextCompat.getColor(mContext, fillColor));
        gd.setCornerRadius(DensityUtil.dpToPx(mContext, 18));
        if (color != -1) {
            gd.setStroke(DensityUtil.dpToPx(mContext, (float) 0.5), ContextCompat.getColor(mContext, color));
        }
        return gd;
    }

    /**
     * Hands out the live list, so changes made by the caller also change what the adapter treats
     * as picked.
     */
    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }
}
