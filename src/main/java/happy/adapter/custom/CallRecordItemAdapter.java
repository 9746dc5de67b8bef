/*
 * Renders call-history rows using the generic BaseViewHolder. bindRecord sets the avatar, name and
 * time. Only when a time string is present does it write a spend or earn line and put a matching
 * 18dp icon to the left of the time. Outgoing calls show minutes and coins, and incoming calls
 * show minutes and score.
 */
package happy.adapter.custom;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.CallRecordListRst;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;

/**
 * 通话记录
 */
public class CallRecordItemAdapter extends BaseQuickAdapter<CallRecordListRst.DataBean, BaseViewHolder> {


    public CallRecordItemAdapter() {
        super(R.layout.item_list_call_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordListRst.DataBean item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, CallRecordListRst.DataBean record) {
        if (record == null) {
            return;
        }
        ((SimpleDraweeView) holder.getView(R.id.sdv_head)).setImageURI(record.getHeadimg());
        holder.setText(R.id.tv_name, record.getNickname());
        TextView tvSpend = holder.getView(R.id.tv_spend);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(record.getSdate());
        // The drawable starts null and the spend text starts empty, so a recycled row with no date
        // shows neither.
        Drawable statusDrawable = null;
        tvSpend.setText("");
        if (EmptyUtils.isNotEmpty(record.getSdate())) {
            // When getIsCall is true the call was outgoing, and the format string gets the minutes
            // and the coin cost.
            if (record.getIsCall()) {
                tvSpend.setText(String.format(mContext.getString(R.string.string_call_record_spend), record.getMINUTE(), record.getCoin()));
                statusDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_call_record_call);
            } else {
                // Otherwise the format string gets the minutes and the score earned.
                tvSpend.setText(String.format(mContext.getString(R.string.string_call_record_integrate), record.getMINUTE(), record.getScore()));
                statusDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_call_record_receive);
            }
            if (statusDrawable != null) {
                // setCompoundDrawables ignores a drawable's intrinsic size, so the icon needs
                // explicit bounds or it will not appear.
                statusDrawable.setBounds(0, 0, DensityUtil.dpToPx(mContext, 18.0f), DensityUtil.dpToPx(mContext, 18.0f));
            }
        }
        // This runs on every bind, so a null drawable clears any icon left over from an earlier
        // binding.
        tvTime.setCompoundDrawables(statusDrawable, null, null, null);
    }
}
