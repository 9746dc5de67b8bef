/*
 * RecyclerView meant to sit two levels inside an XScrollView, deciding per drag whether it or that
 * outer scroller gets the touch stream. A down event bars parent interception; on move,
 * canLoadMore (first item flush at the top) and isLoading (last item visible and scroll idle)
 * decide whether a drag past the touch slop is handed back to the parent, and a synthetic cancel
 * ends the list's own gesture. Scroll state changes also pause and resume the Fresco image
 * pipeline. downY is the only touch state kept between events, reset on each down.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.andview.refreshview.XScrollView;
import com.facebook.drawee.backends.pipeline.Fresco;

import happy.listener.ScrollLoadChecker;
import happy.util.LogUtil;

public class DisRecycleView extends RecyclerView implements ScrollLoadChecker {
    private static final String TAG = DisRecycleView.class.getSimpleName();
    private Context context;
    private float downY;
    /**
     * Minimum finger travel in pixels, from the platform's scaled touch slop, before a move counts
     * as a drag toward the parent.
     */
    private int touchSlop;

    public DisRecycleView(Context context) {
        super(context);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DisRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the grandparent is an XScrollView, its current height is passed straight in as the
        // height argument in place of the incoming spec; getParent() is dereferenced, so this
        // relies on the view being attached when measured.
        if (getParent().getParent() instanceof XScrollView) {
            super.onMeasure(widthMeasureSpec, ((XScrollView) getParent().getParent()).getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts with the parent barred from intercepting, so the list
                // scrolls first until a move decides otherwise.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Worked case with touchSlop 16: at the bottom, a finger moving from y 500 to 480
                // gives -20 < -16, so the parent takes over. At the top, a pull down past 16
                // always releases; a push up past 16 releases only when the outer scroller is not
                // at its own top.
                if (canLoadMore() || isLoading()) {
                    if (isLoading()) {
                        if (ev.getY() - downY < -touchSlop) {
                            LogUtil.error(TAG, "到底事件给父");
                            getParent().requestDisallowInterceptTouchEvent(false);
                            // The synthetic cancel makes RecyclerView drop its current drag so its
                            // scroll does not run alongside the parent's.
                            sendDownEvent(ev);
                        }
                    } else if (ev.getY() - downY > touchSlop || (ev.getY() - downY < -touchSlop && !isParentAtTop())) {
                        LogUtil.error(TAG, "到顶事件给父");
                        getParent().requestDisallowInterceptTouchEvent(false);
                        sendDownEvent(ev);
                    }
                } else {
                    LogUtil.error("没到底也没到顶====>" + ((!canLoadMore()) && (!isLoading())));
                    // Away from both ends the parent stays barred on every move, keeping the list
                    // in charge mid-content.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.debug("wang", "===up===");
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.debug("wang", "===cancel===");
                if (canLoadMore() || isLoading()) {
                    LogUtil.debug("wang", "===cancel===" + (ev.getY() - downY));
                    // On cancel at either end, zero or downward net travel frees the parent and
                    // upward travel keeps it barred; away from both ends it stays barred.
                    if (ev.getY() - downY > 0 || ev.getY() - downY == 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

    }

    @Override
    public void onScrollStateChanged(int state) {
        // Image loading stops while a fling settles and restarts at idle; the dragging state
        // leaves the pipeline as it was.
        switch (state) {
            case RecyclerView.SCROLL_STATE_SETTLING:
                Fresco.getImagePipeline().pause();
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                Fresco.getImagePipeline().resume();
                break;
        }
        // Reaching either end by scrolling also releases the parent, without waiting for a touch
        // move.
        if (canLoadMore() || isLoading()) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    private void sendDownEvent(MotionEvent event) {
        LogUtil.debug("wang", "sendDownEvent");
        if (event != null) {
            // The cancel copies the move's times, position and meta state, passes through the
            // superclass dispatch, which still calls this class's onTouchEvent and its cancel
            // branch, and is recycled right after because it was obtained from the pool.
            MotionEvent ev = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), event.getMetaState());
            dispatchTouchToSuper(ev);
            ev.recycle();
        }
    }

    public boolean dispatchTouchToSuper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean isParentAtTop() {
        // Without an XScrollView grandparent this reports false, so an upward push at the top
        // always releases the parent.
        if (getParent().getParent() instanceof XScrollView) {
            XScrollView mParent = (XScrollView) getParent().getParent();
            return mParent.isTop();
        }
        return false;
    }


    @Override
    public boolean canLoadMore() {
        boolean canLoadMore = false;
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
            //第一个条目的位置position为0
            if (manager.findFirstVisibleItemPosition() == 0) {
                View view = manager.getChildAt(0);
                //view.getTop()可以判断其滑动的距离
                if (view.getTop() == 0) {
                    canLoadMore = true;
                }
            }
        } else if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            //第一个条目的位置position为0
            if (manager.findFirstVisibleItemPosition() == 0) {
                View view = manager.getChildAt(0);
                //view.getTop()可以判断其滑动的距离
                if (view.getTop() == 0) {
                    canLoadMore = true;
                }
            }
        }
        return canLoadMore;
    }

    @Override
    public boolean isLoading() {
        return isBottomReached(this);
    }

    public boolean isBottomReached(RecyclerView recyclerView) {
        // With no layout manager the list counts as at the bottom.
        if (getLayoutManager() == null) {
            return true;
        }


        int lastVisibleItemPosition = 0, totalItemCount = 0, visibleItemCount = 0;

        // Any manager that is not a GridLayoutManager is handled as a LinearLayoutManager.
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) getLayoutManager();

            //获得最后一个可见view的位置
            lastVisibleItemPosition = manager.findLastVisibleItemPosition();

            //获取总数
            visibleItemCount = manager.getChildCount();
            totalItemCount = manager.getItemCount();
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();

            //获得最后一个可见view的位置
            lastVisibleItemPosition = manager.findLastVisibleItemPosition();

            //获取总数
            visibleItemCount = manager.getChildCount();
            totalItemCount = manager.getItemCount();

        }

        int state = recyclerView.getScrollState();
        // Example: 20 items, last visible at position 19 and scroll state 0 (SCROLL_STATE_IDLE)
        // gives true; an empty adapter gives false because no children are laid out.
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == 0;
    }
}
