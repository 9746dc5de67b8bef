/*
 * A RecyclerView that moves one item forward every five seconds, wrapping from the last item back
 * to the first. startPoll posts a PollTask. The task scrolls to currentPosition, advances it and
 * reposts itself while isPolling and isStarted are both true; stopPoll clears isPolling and
 * removes pending posts. Touch handling pauses polling during a drag, steps one item back or
 * forward on release depending on the drag direction, and restarts the cycle.
 */
package happy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import happy.util.LogUtil;

/**
 * 自动轮询的RecyclerView
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long POLL_INTERVAL_MS = 5000;
    PollTask pollTask;
    int currentPosition;
    float lastTouchX;
    private boolean isPolling;
    private boolean isStarted;
    int itemCount;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new PollTask(AutoPollRecyclerView.this);
    }

    public AutoPollRecyclerView(Context context) {
        super(context);
        pollTask = new PollTask(AutoPollRecyclerView.this);
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * Any pending task is removed first so only one is queued; the first automatic scroll happens
     * one interval after this call.
     */
    public void startPoll() {
        if (isPolling) {
            stopPoll();
        }
        isStarted = true;
        isPolling = true;
        postDelayed(pollTask, POLL_INTERVAL_MS);
    }

    public void stopPoll() {
        isPolling = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // lastTouchX holds the x of the latest MOVE, so at release the comparison is
                // against the last move, not the touch-down point.
                lastTouchX = event.getX();
                if (isPolling) {
                    stopPoll();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A rightward release steps back and stops at 0 without wrapping. Any other
                // release steps forward and wraps: with 3 items, position 2 becomes 0. A tap with
                // no MOVE compares against the x left from the previous gesture (0 at first).
                if (event.getX() > lastTouchX) {
                    if (currentPosition > 0) {
                        currentPosition -= 1;
                    }
                } else {
                    // When there is no layout manager, the last known itemCount is kept.
                    itemCount = getLayoutManager() != null ? getLayoutManager().getItemCount() : itemCount;
                    if (currentPosition < itemCount - 1) {
                        currentPosition += 1;
                    } else {
                        currentPosition = 0;
                    }
                }
                scrollToPosition(currentPosition);
                LogUtil.e("改变后的position=====>" + currentPosition);
                startPoll();
                break;
            // Restarts only if polling was ever started, so an unused view stays still.
            case MotionEvent.ACTION_OUTSIDE:
                if (isStarted) {
                    startPoll();
                }
                break;
        }

        // Every event still reaches RecyclerView, so manual scrolling keeps working alongside the
        // position bookkeeping.
        return super.onTouchEvent(event);
    }

    class PollTask implements Runnable {

        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollTask(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view != null && view.isPolling && view.isStarted) {
                // currentPosition and itemCount here are the enclosing view's fields. The task
                // shows the current item, then advances: with 3 items, showing 2 sets the next
                // position to 0.
                itemCount = view.getLayoutManager().getItemCount();
                LogUtil.e("自动的position===>" + currentPosition);
                view.scrollToPosition(currentPosition);
                if (currentPosition < itemCount - 1) {
                    currentPosition += 1;
                } else {
                    currentPosition = 0;
                }
                // Reposting from inside run keeps the cycle going until stopPoll clears isPolling
                // or removes the callback.
                view.postDelayed(view.pollTask, POLL_INTERVAL_MS);
            }
        }
    }
}
