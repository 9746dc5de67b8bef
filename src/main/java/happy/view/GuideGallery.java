/*
 * Gallery that advances itself on a timer and moves one item per fling. Each constructor starts a
 * thread that schedules a TimerTask every intervalMillis. The task posts message 1 to a Handler,
 * which selects the next item by simulating a right key press, or jumps back to item 0 from the
 * last item. stop cancels the task and the timer.
 */
package happy.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class GuideGallery extends Gallery {

    //滚动动画间隔
    private int intervalMillis = 4000;

    /**
     * One Timer per view; once stop cancels it, the Java Timer cannot be scheduled again.
     */
    private final Timer timer = new Timer();
    private TimerTask task = null;

    public GuideGallery(Context context) {
        super(context);
        // Field initializers run after super() and before the rest of the constructor body, so
        // scheduleThread and handler already exist here.
        scheduleThread.start();
    }

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        scheduleThread.start();
    }

    public GuideGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scheduleThread.start();
    }

    /**
     * The thread only creates and schedules the task, then ends; the Timer's own thread does the
     * repeated work.
     */
    private Thread scheduleThread = new Thread() {
        public void run() {
            task = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(1);

                }
            };
            // First tick after 4000 ms, then every 4000 ms.
            timer.schedule(task, intervalMillis, intervalMillis);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so the
     * selection changes below run there and not on the Timer thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // From the last item (position getCount() - 1) the gallery wraps to item 0;
                    // with 5 items, position 4 goes back to 0.
                    if (getSelectedItemPosition() >= getCount() - 1) {
                        setSelection(0);//回到第一项
                    } else {
                        // DPAD_RIGHT makes the Gallery move to the next item with its normal
                        // animation.
                        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);//模拟按键右键事件
                    }
                    break;
            }
        }
    };

    /**
     * Replaces Gallery's fling scroll with a single step: dragging right (e2 further right than
     * e1) goes to the previous item, any other fling to the next.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int keyCode;
        if (isFlingRight(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // Returning true marks the fling as handled, so Gallery's own fling scroll does not also
        // run.
        onKeyDown(keyCode, null);
        return true;
    }

    private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    /**
     * Cancels the pending task and the Timer so no more messages are posted.
     */
    public void stop() {
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (scheduleThread != null) {
            scheduleThread = null;
        }
    }

}
