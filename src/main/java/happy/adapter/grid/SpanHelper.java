/*
 * Helpers for span sizing in grid lists. attachSpanLookup wraps a GridLayoutManager's existing
 * SpanSizeLookup so that a SpanSizeResolver decides each position's span, with the old lookup
 * still available to delegate to. setFullSpanItem makes one staggered-grid item cover the full
 * width.
 */
package happy.adapter.grid;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * 快捷设置合理的SpanSize
 */

public class SpanHelper {

    public static void attachSpanLookup(RecyclerView.Adapter adapter, RecyclerView recyclerView, SpanSizeResolver resolver) {
        // The adapter's attach hook runs first, so any lookup it installs there is the one
        // captured as oldLookup.
        adapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers are left untouched.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return resolver.resolveSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void setFullSpanItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid layout params support full span. With any other params, or none yet,
        // the call does nothing.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
            layoutParams.setFullSpan(true);
        }
    }

    /**
     * The resolver receives the manager and the previous lookup. For example, it can return
     * getSpanCount() for a header and oldLookup.getSpanSize(position) for any other row.
     */
    public interface SpanSizeResolver {
        /**
         * 返回适合这个position应该占用多少列宽度的SpanSize
         */
        public int resolveSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

}
