/*
 * Shows PayInfo entries as single-choice rows. getView inflates each row once with a holder, and
 * bindView fills it: every row gets a fixed 43 dp height, the row at selectedPosition is
 * highlighted, and type 1 entries use a distinct text colour and show a badge. setSelectedPosition
 * stores the index and asks the list to rebind, so the highlight moves without changing the data.
 * The first row is selected until another index is set.
 */
package happy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import happy.entity.PayInfo;
import happy.util.DensityUtil;

import java.util.List;

/**
 * 列表适配器。<br>
 * 
 */
public class SelectableItemAdapter extends BaseAdapter {
    /** 共享/父级容器 */
    private Context context;
    /** 共享/父级容器及布局渲染器 */
    private LayoutInflater inflater;
    /** 共享/列表数据 */
    private List items;
    /** 状态/被选中的索引 */
    private int selectedPosition = 0;

    /**
     * 构造函数
     * 
     * @param context
     * @param items
     */
    public SelectableItemAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 绑定数据
     *
     * @param position
     * @param holder
     */
    private void bindView(int position, ItemViewHolder holder) {
        PayInfo payInfo = (PayInfo) items.get(position);
        // A null entry skips binding entirely.
        if (payInfo == null) {
            return;
        }
        // 设置行高
        int itemHeight = DensityUtil.dip2px(context, 43.0F);
        // Reuses the row's existing layout params when present, so only the height changes;
        // otherwise it creates full-width params with that height.
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) holder.container.getLayoutParams();
        if (lp != null) {
            lp.height = itemHeight;
        } else {
            lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
        }
        holder.container.setLayoutParams(lp);
        // 设置背景色
        if (selectedPosition == position) {
            // Both branches set visibility and colour, because recycled rows would otherwise keep
            // another row's highlight.
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(0xfff7ffe9);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.container.setBackgroundColor(0xffffffff);
        }
        // 渲染子元素
        if (payInfo.type == 1) {
            // Type 1 rows color both title and subtitle and show the badge; the other branch
            // resets all three, again because rows are recycled.
            holder.titleText.setText(payInfo.subject);
            holder.titleText.setTextColor(0xffeb2f2f);
            holder.subtitleText.setTextColor(0xffeb2f2f);
            holder.badgeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setText(payInfo.subject);
            holder.titleText.setTextColor(0xff000000);
            holder.subtitleText.setTextColor(0xff000000);
            holder.badgeIcon.setVisibility(View.GONE);
        }
        // The subtitle text comes from the notifyUrl field.
        holder.subtitleText.setText(payInfo.notifyUrl);
    }

    /**
     * 设置选中项
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return this.items != null ? this.items.size() : 0;
    }

    /** {@inheritDoc} */
    @Override
    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    /** {@inheritDoc} */
    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    /** {@inheritDoc} */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pay_method, null);
            holder = new ItemViewHolder(this);
            // 列表项容器：设置背景色、行高
            holder.container = (RelativeLayout) convertView.findViewById(R.id.item_pay_method_container);
            // 被选中标记图标
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.item_pay_method_selected);
            // 标题
            holder.titleText = (TextView) convertView.findViewById(R.id.item_pay_method_title);
            // 副标题
            holder.subtitleText = (TextView) convertView.findViewById(R.id.item_pay_method_sub_title);
            // 角标图标
            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.item_pay_method_badge);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }
}
