// Stand-in for the WheelPicker fork com.itheima.wheelpicker (AigeStudio WheelPicker), which no Maven
// registry serves: a vertical wheel of text items that scrolls by drag and fling, settles on the
// item nearest its centre, and reports the newly selected item to its listener.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int TEXT_COLOR = 0xFF999999;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int INDICATOR_COLOR = 0xFFDDDDDD;

    private final List<Object> data = new ArrayList<>();
    private int visibleItemCount = 7;
    private boolean indicator;
    private int selectedPosition;
    private OnItemSelectedListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;

    /** Scroll position in pixels: item i is centred when offset == i * itemHeight. */
    private float offset;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(INDICATOR_COLOR);
        indicatorPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        scroller.forceFinished(true);
        if (selectedPosition > this.data.size() - 1) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        offset = selectedPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    /** Selects position without animation and without telling the listener. */
    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        scroller.forceFinished(true);
        offset = selectedPosition * itemHeight;
        invalidate();
    }

    private float maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (Object item : data) {
            maxText = Math.max(maxText, textPaint.measureText(String.valueOf(item)));
        }
        int width = (int) maxText + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        if (indicator) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, indicatorPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, indicatorPaint);
        }
        if (data.isEmpty()) {
            return;
        }
        int center = Math.round(offset / itemHeight);
        int half = visibleItemCount / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = Math.max(0, center - half); i <= Math.min(data.size() - 1, center + half); i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
            textPaint.setColor(i == center ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                downY = event.getY();
                downOffset = offset;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = Math.max(0, Math.min(maxOffset(), downOffset - dy));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minimumVelocity) {
                        scroller.fling(0, (int) offset, 0, (int) -velocity, 0, 0, 0, (int) maxOffset());
                        // end the fling exactly on an item
                        int finalY = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                        scroller.setFinalY((int) Math.max(0, Math.min(maxOffset(), finalY)));
                        invalidate();
                    } else {
                        settle();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap above or below the centre moves to the tapped item
                    float centerY = getHeight() / 2f;
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    scrollToPosition(Math.round(offset / itemHeight) + steps);
                    performClick();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void settle() {
        scrollToPosition(Math.round(offset / itemHeight));
    }

    private void scrollToPosition(int position) {
        position = Math.max(0, Math.min(position, data.size() - 1));
        int target = position * itemHeight;
        if ((int) offset == target) {
            offset = target;
            onSettled();
            invalidate();
            return;
        }
        scroller.startScroll(0, (int) offset, 0, target - (int) offset, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                settleOrFinish();
            }
            invalidate();
        }
    }

    private void settleOrFinish() {
        if (offset % itemHeight != 0) {
            settle();
        } else {
            onSettled();
        }
    }

    private void onSettled() {
        if (data.isEmpty()) {
            return;
        }
        int position = Math.max(0, Math.min(Math.round(offset / itemHeight), data.size() - 1));
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }
}
