/*
 * Caches the views of one selectable row. SelectableItemAdapter.getView fills it once and reuses
 * it when the row is recycled. It also keeps the adapter that created it.
 */
package happy.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    final SelectableItemAdapter adapter;
    // 列表项容器：设置背景色、行高
    RelativeLayout container;
    // 被选中标记图标
    ImageView selectedIcon;
    // 标题
    TextView titleText;
    // 副标题
    TextView subtitleText;
    // 角标图标
    ImageView badgeIcon;

    ItemViewHolder(SelectableItemAdapter adapter) {
        this.adapter = adapter;
    }
}
