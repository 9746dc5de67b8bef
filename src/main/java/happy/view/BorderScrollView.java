/*
 * A ScrollView that tracks whether its content is at the top or the bottom and, at those edges,
 * keeps the touch gesture from its parent. Every scroll change updates reachedTop and
 * reachedBottom and reports to an OnBorderListener. onTouchEvent records where a gesture began.
 * Once a vertical drag of more than 10 pixels pushes past an edge, it asks the parent not to
 * intercept and stops passing the gesture to ScrollView until release. setOnBorderListener must be
 * called after the child is added, since it captures the first child used for bottom detection.
 */
package happy.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import happy.util.LogUtil;

/**
 * 可获取滑动到到达顶部和底部的状态的ScrollView
 */

public class BorderScrollView extends ScrollView {
    private boolean reachedTop;
    private boolean reachedBottom;
    private View scrollChild;
    private OnBorderListener listener;
    private Context context;
    private float downRawX;
    private float downRawY;
    private boolean isTouching;
    private boolean isIntercepting;

    public BorderScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public BorderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BorderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateBorderState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
        // Raw screen coordinates are used so the start point does not move with scrolling.
        case MotionEvent.ACTION_DOWN:
            isTouching = true;
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            break;

        case MotionEvent.ACTION_UP:
            isTouching = false;
            downRawX = 0;
            downRawY = 0;
            // Ends an edge hold: the flag is cleared and the release is not passed to ScrollView.
            if (isIntercepting) {
                isIntercepting = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return result;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            // 0 means no start point was recorded, for example when DOWN went to a child, so the
            // first MOVE becomes the start point.
            if (downRawX == 0) {
                downRawX = ev.getRawX();
            }
            if (downRawY == 0) {
                downRawY = ev.getRawY();
            }
            if (!isIntercepting) {
                // Example: down at raw y 500, move to 515 gives 15 > 10, and since the finger
                // moves down, only the top edge is checked.
                if (Math.abs(ev.getRawY() - downRawY) > 10) {
                    // 手指是下滑动时
                    if (ev.getRawY() > downRawY) {
                        // 滚动到顶了
                        if (isAtTop()) {
                            LogUtil.print("yu___", "isTop");
                            isIntercepting = true;
                            // 强行拦截事件
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return result;
                        }
                        // 手指上滑动时
                    } else if (ev.getRawY() < downRawY) {
                        // 滚动到底了
                        if (isAtBottom()) {
                            LogUtil.print("yu___", "isBottom");
                            isIntercepting = true;
                            // 强行拦截事件
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return result;
                        }
                    }
                }
            } else {
                // Once holding, every later MOVE is kept from the parent and from ScrollView until
                // UP.
                getParent().requestDisallowInterceptTouchEvent(true);
                return result;
            }
            break;
        }
        result = super.onTouchEvent(ev);
        return result;
    }

    public void setOnBorderListener(OnBorderListener listener) {
        this.listener = listener;
        // The child is captured once and only with a non-null listener; until then isAtBottom is
        // always false.
        if (listener != null && scrollChild == null) {
            scrollChild = getChildAt(0);
        }
    }

    /**
     * With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so this only rounds it.
     */
    private int toPx(float sp) {
        Resources r = context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, sp, r.getDisplayMetrics()));
    }

    /**
     * Converts dp to pixels using the display density.
     */
    private int dpToPx(float dp) {
        Resources r = context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * A cached true is returned without rechecking; updateBorderState clears it once the view
     * leaves both edges. Example: child 2000, view 800, scrollY 1200 gives 2000 <= 2000, which is
     * the bottom.
     */
    private boolean isAtBottom() {
        if (reachedBottom) {
            return true;
        }
        reachedBottom = scrollChild != null && scrollChild.getMeasuredHeight() <= getScrollY() + getHeight();
        return reachedBottom;
    }

    private boolean isAtTop() {
        if (reachedTop) {
            return true;
        }
        reachedTop = getScrollY() == 0;
        return reachedTop;
    }

    /**
     * Bottom is tested first, so content shorter than the view reports as bottom, not top.
     */
    private void updateBorderState() {
        if (scrollChild != null && scrollChild.getMeasuredHeight() <= getScrollY() + getHeight()) {
            reachedBottom = true;
            if (listener != null) {
                listener.onBottomReached();
            }
        } else { // check if top reached only if bottom is not reached
            if (getScrollY() == 0) {
                reachedTop = true;
                if (listener != null) {
                    listener.onTopReached();
                }
            } else {
                // Both flags are cleared only away from both edges; onScrolledAway fires only
                // while a finger is down, so flings after release do not report it.
                reachedTop = false;
                reachedBottom = false;
                // notify only while the user's finger is down
                if (listener != null && isTouching) {
                    listener.onScrolledAway();
                }
            }
        }
    }

    /**
     * Package-private, so only classes in happy.view can implement it.
     */
    interface OnBorderListener {
        void onBottomReached();

        void onTopReached();

        void onScrolledAway();
    }
}
