/*
 * ScrollView that stretches a content view when the user pulls down past the top, then springs it
 * back on release and fires a refresh callback if the pull was long enough. setView must come
 * before any touch, because overScrollBy and onTouchEvent both dereference contentView. The
 * resting height is taken at the first pre-draw. Each downward over-scroll adds a third of the
 * drag to the height, up to maxOverScroll, and ACTION_UP animates back to the resting height.
 */
package happy.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import happy.util.CommonUtils;
import happy.util.LogUtil;

public class PullScrollView extends ScrollView {
    /**
     * Resting height of contentView, measured once in setView, with 300dp used when the
     * measurement is 0.
     */
    private int contentHeight;

    /**
     * Position of the last down or cancel event, used as the origin for the intercept thresholds.
     */
    private float lastTouchX;
    private float lastTouchY;

    private View contentView;
    private Integer animatedHeight;
    /**
     * Only the two-argument constructor sets this; the other constructors leave it null.
     */
    private Context context;
    private RefreshListener refreshListener;
    /**
     * Upper limit in pixels on the stretched layout height.
     */
    private int maxOverScroll = 1100;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setView(View view) {
        contentView = view;
        this.setVerticalScrollBarEnabled(false);
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the height is captured only once, and returning
                // false cancels that draw pass.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                contentHeight = contentView.getMeasuredHeight();
                LogUtil.e("===" + contentHeight + "==" + contentView.getHeight());
                if (contentHeight == 0)
                    contentHeight = CommonUtils.dpToPx(getContext(), 300.0F);
                // Pinning the layout height to a fixed value gives later height changes a known
                // base.
                contentView.getLayoutParams().height = contentHeight;
                return false;
            }
        });
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        System.out.println("deltaY: " + deltaY + " scrollY: " + scrollY + " scrollRangeY: " + scrollRangeY + " maxOverScrollY: " + maxOverScrollY + " isTouchEvent: " + isTouchEvent);
        // stretch the content view while the user pulls down past the top
        if (deltaY < 0 && isTouchEvent) {
            // A pull with deltaY -30 adds 10px, so a height of 600 becomes 610. A step that would
            // pass maxOverScroll is dropped whole rather than clamped.
            int height = (int) (contentView.getHeight() + Math.abs(deltaY / 3f));
            if (height <= maxOverScroll) {
                contentView.getLayoutParams().height = height;
                contentView.requestLayout();
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isInterceptTouchEvent = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.i("wang", "=====分配给child");
            lastTouchY = ev.getY();
            lastTouchX = ev.getX();
            super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            // A move within 10px on both axes stays with the child. A horizontal move over 10px
            // with less than 15px vertical also stays with the child, for example dx 20, dy 5.
            // Anything else is intercepted, for example dx 20, dy 20 or dx 3, dy 12.
            if (Math.abs(ev.getY() - lastTouchY) > 10 || Math.abs(ev.getX() - lastTouchX) > 10) {
                Log.i("wang", "=====" + String.valueOf(ev.getX() - lastTouchX));
                if (Math.abs(ev.getX() - lastTouchX) > 10 && Math.abs(ev.getY() - lastTouchY) < 15) {
                    Log.i("wang", "=====分配给child");
                } else {
                    Log.i("wang", "=====分配给自己" + String.valueOf(ev.getY() - lastTouchY));
                    isInterceptTouchEvent = true;
                }
            } else {
                Log.i("wang", "=====分配给child" + String.valueOf(ev.getY() - lastTouchY));
            }
        } else {
            Log.i("wang", "=====up");
            // Up and any other actions are never intercepted.
            return false;
        }
        return isInterceptTouchEvent;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports scrollable in both directions at all times.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                final int startHeight = contentView.getHeight();
                // Animates from the current stretched height back to the resting height.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, contentHeight);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        animatedHeight = (int) animation.getAnimatedValue();
                        contentView.getLayoutParams().height = animatedHeight;
                        contentView.requestLayout();
                    }
                });

                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // With contentHeight 600, the threshold is 200 after integer division, so
                        // a release from above 800px fires onRefresh once the spring-back ends.
                        if (refreshListener != null && startHeight - contentHeight > (contentHeight / 3)) {
                            refreshListener.onRefresh();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // OvershootInterpolator with tension 4 carries the height past contentHeight
                // before it settles, over 500ms.
                valueAnimator.setInterpolator(new OvershootInterpolator(4));
                valueAnimator.setDuration(500).start();
                break;
        }
        // Every event, including ACTION_UP, still goes through the base ScrollView handling.
        return super.onTouchEvent(ev);
    }


    /**
     * The listener may stay null; onAnimationEnd checks for that before calling it.
     */
    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
