/*
 * Vertical list that keeps the view two levels above it from taking touch events while the list
 * can still scroll, and hands them over at either end. Each ACTION_DOWN, UP and CANCEL blocks
 * interception by that grandparent. On a move past the touch slop it re-checks whether the first
 * item is visible or the last is fully visible, and lets the grandparent intercept if either
 * holds. The same top and bottom checks run when scrolling comes to rest.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LinearInterceptRecyclerView extends RecyclerView {
    private float touchY;
    private int touchSlop;
    private LinearLayoutManager layoutManager;
    private boolean atTop;
    private boolean atBottom;

    public LinearInterceptRecyclerView(Context context) {
        this(context, null, -1);
    }

    public LinearInterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LinearInterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Refreshes atTop and atBottom each time a scroll comes to rest.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateAtBottom();
                    updateAtTop();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Interception is requested from getParent().getParent(), so this view needs a
                // grandparent.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_DOWN:
                touchY = e.getY();
                //通知父视图不要拦截本视图的触摸事件
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = e.getY() - touchY;
                // Moves within touchSlop of the down point leave the current interception setting
                // as it is.
                if (Math.abs(moveY) > touchSlop) {
                    updateAtBottom();
                    updateAtTop();
                    // At either end the grandparent may take the gesture; in between the list
                    // keeps it.
                    if (atTop || atBottom) {
                        //已到列表边缘 交给父视图处理
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * The layout manager is cached on first use and must be a LinearLayoutManager, or the cast
     * throws ClassCastException.
     */
    private void updateAtTop() {
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        }
        // Counts as top while item 0 is even partly visible; with no items the method returns
        // RecyclerView.NO_POSITION (-1), so atTop is false.
        atTop = layoutManager.findFirstVisibleItemPosition() == 0;
    }

    private void updateAtBottom() {
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        }
        // Bottom needs the last item fully visible; with no items both sides are -1, so an empty
        // list counts as at the bottom.
        atBottom = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }
}
