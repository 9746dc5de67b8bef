/*
 * Keeps the room's isSilent flag on while a touch is held and for five seconds after release. A
 * press cancels any pending reset. A release schedules a TouchResetTask on a new Timer, and that
 * task clears the flag.
 */
package happy;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

class TouchHoldListener implements View.OnTouchListener {
    final ChatRoom room;

    TouchHoldListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            room.isSilent = true;

            // Both the timer and the task are cancelled, so a reset scheduled by an earlier
            // release cannot clear isSilent during this touch.
            if (room.repeatTimer != null) {
                room.repeatTimer.cancel();
                room.repeatTimer = null;
            }
            if (room.repeatTask != null) {
                room.repeatTask.cancel();
                room.repeatTask = null;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            room.repeatTask = new TouchResetTask(this);
            room.repeatTimer = new Timer();
            room.repeatTimer.schedule(room.repeatTask, 5000);
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
