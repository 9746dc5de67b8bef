/*
 * A RecyclerView that tells an ItemScrollListener which child it treats as visible. After every
 * layout it reports the first child. During scrolling it reports the last attached child, but only
 * when that child differs from the one last reported, so repeated scroll events for the same child
 * notify once.
 */
package happy.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class HandImageRecyclerView extends RecyclerView {
    private View visibleChild;
    private ItemScrollListener listener;

    public HandImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reported after every layout pass, even when the first child has not changed.
        visibleChild = getChildAt(0);
        if (listener != null) {
            listener.onItemScrollChanged(visibleChild, getChildPosition(visibleChild));
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {

    }

    @Override
    public void onScrolled(int dx, int dy) {
        View child = getChildAt(getChildCount() - 1);
        if (listener != null && child != null && child != visibleChild) {
            visibleChild = child;
            listener.onItemScrollChanged(visibleChild, getChildPosition(visibleChild));
        }
    }

    /**
     * 设置子项改变监听器
     */
    public void setOnItemScrollChangeListener(ItemScrollListener ceil) {
        listener = ceil;
    }

}
