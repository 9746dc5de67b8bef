// Stand-in for XRefreshView (com.andview.refreshview, huxq17), which no Maven registry serves:
// a layout around one content view (its first child from XML) that reports pull-down refresh
// and pull-up / scrolled-to-bottom load-more to its XRefreshViewListener, and shows a header
// while refreshing and a footer while loading more.
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XRefreshView extends FrameLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private View headerView;
    private final TextView footerView;
    private final int defaultHeaderHeight;
    private final int footerHeight;
    private final int touchSlop;

    private XRefreshViewListener listener;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean appBarExpanded = true;

    private float downY;
    private int dragState = DRAG_NONE;
    private float offset;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        defaultHeaderHeight = (int) (60 * density);
        footerHeight = (int) (50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("正在加载...");
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));

        setCustomHeaderView(new XRefreshWbpViewHeader(context));
    }

    public interface XRefreshViewListener {
        /** A refresh was started, by pulling down (isPullDown) or by autoRefresh(). */
        void onRefresh(boolean isPullDown);

        /** More data is wanted, by pulling up or by scrolling to the bottom with auto load-more. */
        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the footer is drawn over the content, which the layout file adds after it
        bringChildToFront(footerView);
    }

    // ------------------------------------------------------------------ setup

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header.getParent() != null) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset();
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true: every page is loaded, load-more is no longer offered; false: it is offered again. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete && loadingMore) {
            stopLoadMore();
        }
    }

    /** Offers load-more again after setLoadComplete(true) or an unfinished load-more. */
    public void resetLoadMore() {
        loadComplete = false;
        loadingMore = false;
        footerView.setVisibility(GONE);
        if (offset < 0) {
            animateOffsetTo(0);
        }
    }

    /**
     * Vertical offset of an enclosing AppBarLayout (0 when fully expanded, negative when
     * collapsing): pull-down refresh is only offered while it is fully expanded.
     */
    public void setAppBarOffset(int verticalOffset) {
        appBarExpanded = verticalOffset >= 0;
    }

    // ------------------------------------------------------------------ refresh / load more

    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh(false);
            }
        });
    }

    private void startRefresh(boolean isPullDown) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (headerView instanceof XRefreshWbpViewHeader) {
            ((XRefreshWbpViewHeader) headerView).onStateRefreshing();
        }
        animateOffsetTo(getHeaderHeight());
        if (listener != null) {
            listener.onRefresh(isPullDown);
        }
    }

    public void stopRefresh() {
        if (refreshing && headerView instanceof XRefreshWbpViewHeader) {
            ((XRefreshWbpViewHeader) headerView).onStateFinish();
        }
        refreshing = false;
        if (offset > 0 && dragState != DRAG_DOWN) {
            animateOffsetTo(0);
        }
    }

    private void startLoadMore() {
        if (loadingMore || loadComplete || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
        if (offset < 0 && dragState != DRAG_UP) {
            animateOffsetTo(0);
        }
    }

    private void checkAutoLoadMore() {
        View content = getContentView();
        if (!autoLoadMore || !pullLoadEnable || loadComplete || loadingMore || refreshing || content == null) {
            return;
        }
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ dragging

    /** The content is the first child that is neither the header nor the footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private int getHeaderHeight() {
        int height = headerView == null ? 0 : headerView.getMeasuredHeight();
        return height > 0 ? height : defaultHeaderHeight;
    }

    private void applyOffset() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(offset - getHeaderHeight());
        }
        footerView.setTranslationY(offset < 0 ? footerHeight + offset : 0);
    }

    private void moveTo(float newOffset) {
        offset = newOffset;
        applyOffset();
    }

    private void animateOffsetTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getContentView() == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragState = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        return dragState != DRAG_NONE;
    }

    /** Starts a pull-down or pull-up drag once the finger has moved past the touch slop. */
    private void checkDragStart(MotionEvent ev) {
        View content = getContentView();
        if (dragState != DRAG_NONE || content == null) {
            return;
        }
        float dy = ev.getY() - downY;
        if (dy > touchSlop && appBarExpanded && !refreshing
                && !content.canScrollVertically(-1)) {
            dragState = DRAG_DOWN;
            downY = ev.getY() - offset * 2;
        } else if (dy < -touchSlop && pullLoadEnable && !loadComplete && !loadingMore && !refreshing
                && !content.canScrollVertically(1)) {
            dragState = DRAG_UP;
            downY = ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragState == DRAG_NONE) {
            // no child took the touch: follow it here to see whether it becomes a drag
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return isEnabled() && getContentView() != null;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                checkDragStart(ev);
            }
            if (dragState == DRAG_NONE) {
                return action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if (dragState == DRAG_DOWN) {
                    moveTo(Math.max(0, dy));
                    if (headerView instanceof XRefreshWbpViewHeader) {
                        if (offset >= getHeaderHeight()) {
                            ((XRefreshWbpViewHeader) headerView).onStateReady();
                        } else {
                            ((XRefreshWbpViewHeader) headerView).onStateNormal();
                        }
                    }
                } else {
                    moveTo(Math.max(-footerHeight * 2, Math.min(0, dy)));
                    footerView.setText(-offset >= footerHeight ? "松开加载更多" : "上拉加载更多");
                    footerView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int state = dragState;
                dragState = DRAG_NONE;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == DRAG_DOWN) {
                    if (released && offset >= getHeaderHeight()) {
                        startRefresh(true);
                    } else {
                        if (headerView instanceof XRefreshWbpViewHeader) {
                            ((XRefreshWbpViewHeader) headerView).onStateNormal();
                        }
                        animateOffsetTo(0);
                    }
                } else {
                    if (released && -offset >= footerHeight) {
                        animateOffsetTo(-footerHeight);
                        startLoadMore();
                    } else {
                        footerView.setVisibility(GONE);
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
