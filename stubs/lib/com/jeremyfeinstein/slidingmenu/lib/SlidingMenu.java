// Stand-in for SlidingMenu (jfeinstein10, com.jeremyfeinstein.slidingmenu.lib), which no Maven
// registry serves: a menu view behind the content view; the content slides right (keeping
// behindOffset of it on screen) to show the menu, by toggle() or by a horizontal drag.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout behindContainer;
    private final FrameLayout aboveContainer;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private final int touchSlop;

    /** 0 = content shown, 1 = menu fully shown. */
    private float openFraction;
    private ValueAnimator animator;
    private float downX;
    private float downY;
    private float downFraction;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behindContainer = new FrameLayout(context);
        aboveContainer = new FrameLayout(context);
        aboveContainer.setClickable(true);
        addView(behindContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(aboveContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        applyFraction();
    }

    public void setMenu(View view) {
        detach(view);
        behindContainer.removeAllViews();
        behindContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        detach(view);
        aboveContainer.removeAllViews();
        aboveContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = Math.max(0f, Math.min(1f, fadeDegree));
        applyFraction();
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    private boolean isMenuShowing() {
        return openFraction > 0.5f;
    }

    private void showMenu() {
        animateTo(1f);
    }

    private void showContent() {
        animateTo(0f);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int openDistance() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void applyFraction() {
        aboveContainer.setTranslationX(openDistance() * openFraction);
        behindContainer.setAlpha(1f - fadeDegree * (1f - openFraction));
        behindContainer.setVisibility(openFraction > 0f ? VISIBLE : INVISIBLE);
        invalidate();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                openFraction = (Float) animation.getAnimatedValue();
                applyFraction();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyFraction();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0 && openFraction > 0f) {
            int left = (int) aboveContainer.getTranslationX() - shadowWidth;
            shadowDrawable.setBounds(left, 0, left + shadowWidth, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    private boolean canDragFrom(float x) {
        if (isMenuShowing()) {
            return x >= aboveContainer.getTranslationX();
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        if (touchModeAbove == TOUCHMODE_MARGIN) {
            return x <= 48 * getResources().getDisplayMetrics().density;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downFraction = openFraction;
                dragging = false;
                // a tap on the content beside an open menu closes it
                return isMenuShowing() && ev.getX() >= aboveContainer.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canDragFrom(downX)
                        && (dx > 0 ? openFraction < 1f : openFraction > 0f)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging && openDistance() > 0) {
                    openFraction = Math.max(0f, Math.min(1f, downFraction + (ev.getX() - downX) / openDistance()));
                    applyFraction();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    animateTo(openFraction > 0.5f ? 1f : 0f);
                } else if (isMenuShowing()) {
                    showContent();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
