/*
 * Shows a list of UserPayInfor entries as recharge option cells in a RecyclerView, one cell per
 * entry, using the item_quick_recharge layout. A custom holder caches the cell's container and its
 * two text views. convert casts each holder and entry and hands them to bindItem. bindItem sets
 * the cell width from the style fixed at construction, applies selected or unselected colours from
 * the entry's isClick flag, then fills the two texts.
 */
package happy.adapter.recyclerview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveren.hz.happy88.R;

import happy.entity.UserPayInfor;

import java.util.List;

public class QuickRechargeAdapter extends BaseQuickAdapter {

    public static final int STYLE_SMALL = 1;
    public static final int STYLE_LARGE = 2;

    private int style;

    /**
     * style is expected to be STYLE_SMALL or STYLE_LARGE; any other value leaves the width from
     * the layout file untouched.
     */
    public QuickRechargeAdapter(List<UserPayInfor> data, int style) {
        super(R.layout.item_quick_recharge, data);
        this.style = style;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Every holder this adapter creates is a RechargeViewHolder, which is what makes the cast
        // in convert hold.
        return new RechargeViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((RechargeViewHolder) helper, (UserPayInfor) item);
    }

    protected void bindItem(RechargeViewHolder helper, UserPayInfor item) {
        // Width and colours are applied on every bind because holders are recycled and may still
        // carry a previous entry's look.
        setItemWidth(helper);
        setSelectedStyle(helper, item.isClick);
        helper.coinText.setText(item.subject);
        helper.priceText.setText(item.desc);
    }

    private void setItemWidth(RechargeViewHolder helper) {
        ViewGroup.LayoutParams params = helper.container.getLayoutParams();
        if (style == STYLE_SMALL) {
            // The 108 and 160 dp widths are converted to pixels for the current screen density, so
            // a cell has the same physical width on any screen.
            params.width = com.facebook.fresco.helper.utils.DensityUtil.dipToPixels(mContext, 108.0F);
        } else if (style == STYLE_LARGE) {
            params.width = com.facebook.fresco.helper.utils.DensityUtil.dipToPixels(mContext, 160.0F);
        }
        // Setting the params back is what makes the container lay out again with the new width.
        helper.container.setLayoutParams(params);
    }

    private void setSelectedStyle(RechargeViewHolder helper, boolean selected) {
        // Both branches set the background and both text colours, so a recycled cell never keeps
        // any part of the other state.
        if (selected) {
            helper.container.setBackgroundResource(R.drawable.bg_red_solid_btn);
            helper.coinText.setTextColor(mContext.getResources().getColor(cn.welvarex.liveness.R.color.white));
            helper.priceText.setTextColor(mContext.getResources().getColor(R.color.color_fac6c6));
        } else {
            helper.container.setBackgroundResource(R.drawable.bg_white_solid_btn);
            helper.coinText.setTextColor(mContext.getResources().getColor(R.color.quard_gray));
            helper.priceText.setTextColor(mContext.getResources().getColor(R.color.color_b8b8b8));
        }
    }


    class RechargeViewHolder extends BaseViewHolder {

        private ConstraintLayout container;

        private TextView coinText, priceText;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.constraint);
            coinText = (TextView) itemView.findViewById(R.id.tv_coin);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
