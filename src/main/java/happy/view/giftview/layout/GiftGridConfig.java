package happy.view.giftview.layout;

import android.support.v7.widget.RecyclerView;

/** Makes a horizontal grid scroll page by page (spanCount rows, pageColumn columns a page). */
public class GiftGridConfig {
    private int spanCount = 1;
    private int pageColumn = 1;

    public GiftGridConfig setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public GiftGridConfig setPageColumn(int pageColumn) {
        this.pageColumn = pageColumn;
        return this;
    }

    /** When a scroll stops, the grid settles on the nearest page. */
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                int width = rv.getWidth();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || width == 0) return;
                int offset = rv.computeHorizontalScrollOffset();
                int target = Math.round((float) offset / width) * width;
                if (target != offset) rv.smoothScrollBy(target - offset, 0);
            }
        });
    }
}
