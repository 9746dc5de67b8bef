package happy.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：spacing 像素，includeEdge 时左右两边也留间距；
 * hasHeader 时第 0 项是头部（整行、不留间距）；titleIndex 处是整行的标题项，其后的项重新从第一列排。
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean hasHeader;
    private final int titleIndex;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, false, -1);
    }

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this(spanCount, spacing, includeEdge, hasHeader, -1);
    }

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader, int titleIndex) {
        this.spanCount = spanCount < 1 ? 1 : spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
        this.titleIndex = titleIndex;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        if (hasHeader) {
            if (position == 0) return;
            position--;
        }
        if (titleIndex > -1) {
            if (position == titleIndex) return;
            if (position > titleIndex) position -= titleIndex + 1;
        }
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) outRect.top = spacing;
        }
    }
}
