/*
 * Draws a vertical wheel picker of strings, with the selected one centred and drawn larger and
 * more opaque than its neighbours. Dragging changes moveOffset, and once it passes half an item
 * spacing the list itself is rotated by one element. selectedIndex therefore stays fixed while the
 * data moves under it. On release a Timer task posts ticks every 10 ms to handler, which eases
 * moveOffset back to 0 in 2-pixel steps and then reports the centred string to OnSelectListener.
 * Text sizes come from onMeasure, and nothing is drawn before it has run.
 */
package happy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public static final String TAG = "PickerView";

    public interface OnSelectListener {
        void onSelect(String text);
    }
    private OnSelectListener onSelectListener;
    /**
     * setData stores the caller's list itself, and the drag rotation removes and inserts elements
     * in it. The caller's list is therefore reordered and must be mutable.
     */
    private List<String> dataList;
    private int selectedIndex;
    private Paint paint;
    private Timer timer;
    private int viewHeight;
    private int viewWidth;
    public static final float ITEM_SPACING_RATIO = 2.8f;
    private float maxTextSize = 80;
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int textColor = 0x333333;
    private float lastTouchY;
    /**
     * Vertical drag offset of the centred item in pixels, positive downward. During a drag it
     * stays within about half an item spacing of 0.
     */
    private float moveOffset = 0;
    private boolean measured = false;
    private SmoothScrollTask scrollTask;
    public PickerView(Context context) {
        super(context);
        initPaint();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
    private void notifySelected() {
        if (onSelectListener != null) {
            onSelectListener.onSelect(dataList.get(selectedIndex));
        }
    }

    public void setData(List<String> data) {
        dataList = data;
        // Picks the middle index: 5 items select index 2, and 4 items also select index 2.
        selectedIndex = data.size() / 2;
        invalidate();
    }

    /**
     * Only stores the index, with no redraw or callback; it must be a valid index into the current
     * list.
     */
    public void setSelected(int index) {
        selectedIndex = index;
    }
    private void moveFirstToEnd() {
        String first = dataList.get(0);
        dataList.remove(0);
        dataList.add(first);
    }
    private void moveLastToStart() {
        String last = dataList.get(dataList.size() - 1);
        dataList.remove(dataList.size() - 1);
        dataList.add(0, last);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Example: a view 400 pixels tall gives a maximum text size of 100 and a minimum of 50, so
        // the item spacing ITEM_SPACING_RATIO*minTextSize is 140 pixels.
        maxTextSize = viewHeight / 4f;
        minTextSize = maxTextSize / 2f;

        measured = true;
        invalidate();
    }

    private void initPaint() {
        timer = new Timer();
        dataList = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            // A settle cut off by the detach goes on from where it stopped.
            if (scrollTask != null) {
                scrollTask = new SmoothScrollTask(handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured && !dataList.isEmpty()) {
            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        float alphaRange = maxAlpha - minAlpha;
        // For the centred item, the distance from the middle is moveOffset itself.
        float scale = calculateScale(viewHeight / 4f, moveOffset);
        float textSize = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(textSize);
        paint.setAlpha((int) (minAlpha + scale * alphaRange));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // FontMetrics top is negative and bottom is positive, so subtracting their average puts
        // the text's visual middle on y.
        float baseLine = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(dataList.get(selectedIndex), x, baseLine, paint);

        // Every item on both sides is drawn; the far ones get minimum size and alpha.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; (selectedIndex + i) < dataList.size(); i++) {
            drawItem(canvas, i, 1);
        }

    }

    private void drawItem(Canvas canvas, int offset, int type) {
        // Spacing times index, corrected by moveOffset according to side, so every item ends up
        // shifted by the same moveOffset. With spacing 140 and moveOffset 30, the item just above
        // has distance 110 and is drawn at centre minus 110.
        float distance = ITEM_SPACING_RATIO * minTextSize * offset + type * moveOffset;
        float alphaRange = maxAlpha - minAlpha;
        float scale = calculateScale(viewHeight / 4f, distance);
        float textSize = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(textSize);
        paint.setAlpha((int) (minAlpha + scale * alphaRange));
        float y = (float) (viewHeight / 2.0 + distance * type);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseLine = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(dataList.get(selectedIndex + type * offset), (float) (viewWidth / 2.0), baseLine, paint);
    }

    /**
     * Parabolic falloff clamped at 0. With dimension 100, a distance of 50 gives 1-0.25=0.75, so
     * text size is 50+0.75*50=87.5 and alpha is 120+0.75*135=221. Distances of 100 or more give
     * the minimums of 50 and 120.
     */
    private float calculateScale(float dimension, float distance) {
        float ratio = distance / dimension;
        float scale = (float) (1 - Math.pow(ratio, 2));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
        }

        // Always consumes the event, so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        // Stopping a running settle lets the new drag continue from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        moveOffset += (event.getY() - lastTouchY);
        // With 140-pixel spacing, an offset over 70 moves the last item to the front and lowers
        // the offset by 140, so 75 becomes -65. The item that was just above is now the centred
        // one, still drawn at the same screen position.
        if (moveOffset > (minTextSize * ITEM_SPACING_RATIO) / 2) {
            moveLastToStart();
            moveOffset -= minTextSize * ITEM_SPACING_RATIO;
        } else if (moveOffset < (-(minTextSize * ITEM_SPACING_RATIO) / 2)) {
            moveFirstToEnd();
            moveOffset += (minTextSize * ITEM_SPACING_RATIO);
        }

        lastTouchY = event.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // A release with no net offset leaves nothing to settle and sends no selection callback.
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new SmoothScrollTask(handler);
        // Ticks start at once and repeat every 10 ms on the Timer's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    class SmoothScrollTask extends TimerTask {
        Handler handler;

        public SmoothScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Posts to handler so that offset changes and redraws run on its looper's thread
            // rather than on the Timer thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public static final float MOVE_THRESHOLD = 2f;
    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: an offset of 9 steps to 7, 5, 3 and 1, then snaps to 0, cancels the task
            // and notifies, taking about five ticks.
            if (Math.abs(moveOffset) < MOVE_THRESHOLD) {
                moveOffset = 0;
                // Notification is tied to a live task, so a settle already cancelled by a new
                // touch never reports a selection.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                moveOffset -= (moveOffset / Math.abs(moveOffset)) * MOVE_THRESHOLD;
            }

            invalidate();
        }
    };
}
