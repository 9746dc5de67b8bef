/*
 * Tracks the highest visible adapter position while a RecyclerView scrolls, and calls onLoadMore
 * when scrolling stops with the last item on screen. onScrolled finds the layout manager kind
 * once, caches it, and records the last visible position on every scroll. onScrollStateChanged
 * only reads that recorded position, so it depends on at least one onScrolled call having happened
 * first. onLoadMore is an empty hook here; subclasses override it to start the actual load.
 */
package happy.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements LoadMoreListener {

    private String tag = getClass().getSimpleName();
    private int lastVisiblePosition;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int[] lastPositions;
    protected LAYOUT_MANAGER_TYPE layoutManagerType;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Detection runs only on the first scroll and is cached after that. Because the field is
        // protected, a subclass may preset it. Any other layout manager throws on the first scroll
        // event. GridLayoutManager extends LinearLayoutManager, so a grid matches the first branch
        // and is handled as LINEAR, which calls the same findLastVisibleItemPosition.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The array is sized to the span count once and then reused, so scroll events do
                // not allocate.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // A staggered grid reports one last position per span, and the largest of them is
                // the last visible item. For example, spans reporting [8, 10] give 10.
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
        }
    }

    /**
     * Expects at least one element, since positions[0] is read before the loop. The loop starts at
     * 0, so the first element is compared with itself harmlessly.
     */
    private int findMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = positions[0];
        for (int i = 0; i < size; i++) {
            maxPosition = positions[i] > maxPosition ? positions[i] : maxPosition;
        }
        return maxPosition;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // With 20 items, a last visible position of 19 satisfies 19 >= 19 and triggers a load. For
        // an empty list, totalItemCount - 1 is -1, so only the visibleItemCount check stops a load
        // from firing.
        if (visibleItemCount > 0
                && scrollState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisiblePosition >= totalItemCount - 1) {
            onLoadMore();
        }
    }

    /**
     * Empty by default. Subclasses put the page request here, and it runs on the thread that
     * delivers scroll-state changes.
     */
    @Override
    public void onLoadMore() {

    }

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }
}
