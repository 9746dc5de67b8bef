package happy.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 首页各列表的网格布局
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
