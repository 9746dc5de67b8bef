/*
 * Runs on the timer's thread five seconds after a release. It cancels and nulls the room's timer
 * and task references, then turns isSilent off.
 */
package happy;

import java.util.TimerTask;

class TouchResetTask extends TimerTask {
    final TouchHoldListener outer;

    TouchResetTask(TouchHoldListener touchholdlistener) {
        super();
        outer = touchholdlistener;
    }

    public void run() {
        if (outer.room.repeatTimer != null) {
            outer.room.repeatTimer.cancel();
            outer.room.repeatTimer = null;
        }
        if (outer.room.repeatTask != null) {
            outer.room.repeatTask.cancel();
            outer.room.repeatTask = null;
        }
        outer.room.isSilent = false;
    }
}
