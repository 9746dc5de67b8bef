/*
 * GridView capped in height and meant to sit two levels inside an XScrollView, choosing on each
 * drag whether it or that outer scroller gets the touch stream. It keeps the latest onScroll
 * figures, which isLoading uses to spot the last row flush with the bottom and canLoadMore uses,
 * with the first child's top, to spot the top. Moves past the touch slop at either end release the
 * parent and end the grid's gesture with a synthetic cancel; scroll state changes at either end
 * release it too.
 */
package happy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;

import com.andview.refreshview.XScrollView;

import happy.application.AppStatus;
import happy.listener.ScrollLoadChecker;
import happy.util.CommonUtils;
import happy.util.LogUtil;

public class GridViewMy extends GridView implements AbsListView.OnScrollListener, ScrollLoadChecker {


    Drawable selector;
    /**
     * Copies of the last onScroll arguments; they stay 0 until the first callback, so position 0
     * counts as first visible before any scroll is reported.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    private boolean isDragging;
    private boolean scrollable = true;

    private Context context;
    private int scrollState = SCROLL_STATE_IDLE;
    private int touchSlop;
    private float downY;

    private MotionEvent lastEvent;

    public GridViewMy(Context context) {
        super(context);
    }

    @Override
    public void setSelector(Drawable sel) {
        super.setSelector(sel);
    }

    /**
     * Empty body, so the superclass's handling of pressed and focused drawable state is skipped.
     */
    @Override
    protected void drawableStateChanged() {
    }

    public GridViewMy(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Only this constructor stores context, reads touchSlop and registers the scroll listener;
        // onMeasure and canLoadMore read context.
        setOnScrollListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped at the screen height minus 56 dp; for a 1920 px screen where 56 dp
        // converts to 168 px, the AT_MOST limit is 1752 px, so the grid can be shorter but never
        // taller.
        int t_x = AppStatus.screenHeight - CommonUtils.dpToPx(context, 56);
        int expandSpec = MeasureSpec.makeMeasureSpec(t_x, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public GridViewMy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.debug("wang", "===down===");
                // Down, like up, bars the parent from intercepting; downY marks where drag
                // distance is measured from.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = ev.getY();
                lastEvent = ev;
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.error("wang", "===up===");
                getParent().requestDisallowInterceptTouchEvent(true);
                lastEvent = ev;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.debug("wang", "===move===");
                if (canLoadMore() || isLoading()) {
                    LogUtil.debug("wang", "===move===" + (ev.getY() - downY));
                    if (isLoading()) {
                        // At the bottom only an upward drag beyond the slop hands over (touchSlop
                        // 16, y 500 to 480 gives -20); at the top a downward drag beyond the slop
                        // always does, an upward one only if the outer scroller is not at its top.
                        if (ev.getY() - downY < -touchSlop) {
                            LogUtil.error("wang", "到底事件给父");
                            getParent().requestDisallowInterceptTouchEvent(false);
                            sendDownEvent(ev);
                        }
                    } else if (canLoadMore() && (ev.getY() - downY > touchSlop || (ev.getY() - downY < -touchSlop && !isParentAtTop()))) {
                        LogUtil.error("wang", "到顶事件给父");
                        getParent().requestDisallowInterceptTouchEvent(false);
                        sendDownEvent(ev);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastEvent = ev;
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.debug("wang", "===cancel===");
                // Unlike down and up, cancel always frees the parent, including the synthetic
                // cancel sent by sendDownEvent.
                getParent().requestDisallowInterceptTouchEvent(false);
                lastEvent = ev;
                break;
        }
        boolean handled = super.onTouchEvent(ev);
        LogUtil.debug("wang", "===touch===" + handled);
        return handled;
    }

    private void sendDownEvent(MotionEvent event) {
        LogUtil.debug("wang", "sendDownEvent");
        if (event != null) {
            // The cancel reuses the move's times, position and meta state, goes through the
            // superclass dispatch, which still reaches this onTouchEvent, and the pooled event is
            // recycled at once.
            MotionEvent ev = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), event.getMetaState());
            dispatchTouchToSuper(ev);
            ev.recycle();
        }
    }

    public boolean dispatchTouchToSuper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean isParentAtTop() {
        if (getParent().getParent() instanceof XScrollView) {
            XScrollView mParent = (XScrollView) getParent().getParent();
            return mParent.isTop();
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        LogUtil.debug("wang", "==滑动模式===" + state);
        scrollState = state;
        // Scroll state changes at either end release the parent without waiting for a touch move.
        if (canLoadMore() || isLoading()) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
        LogUtil.error("wang", "==滑动===" + firstVisibleItem + "||" + visibleItemCount + "||" + totalItemCount);
    }

    @Override
    public boolean isLoading() {
        // Bottom test: every item through the last is reported visible and the last child's bottom
        // equals the measured height; with first 3, visible 9 and total 12, 3 + 9 = 12, so the
        // pixel check decides. No children gives false.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            View view = getChildAt(getChildCount() - 1);
            if (view == null) {
                return false;
            } else {
                if (getMeasuredHeight() == view.getBottom()) {
                    LogUtil.error("wang", "到底部了");
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canLoadMore() {
        boolean canLoadMore = false;
        if (firstVisibleItem == 0) {
            View view = getChildAt(firstVisibleItem);
            LogUtil.debug("wang", "====" + view + "||");
            if (view == null) {
                return false;
            } else {
                LogUtil.debug("wang", "====" + view.getTop() + "::" + CommonUtils.pxToDp(context, view.getTop()));
                // The first child counts as at the top when its top lies between 0 and 9 dp
                // converted to pixels, inclusive, rather than exactly 0; reaching it also clears
                // scrollable.
                if (view.getTop() >= CommonUtils.dpToPx(context, 0) && view.getTop() <= CommonUtils.dpToPx(context, 9)) {
                    LogUtil.debug("wang", "到顶部了");
                    canLoadMore = true;
                    scrollable = false;
                }
            }
        }
        return canLoadMore;
    }

}
