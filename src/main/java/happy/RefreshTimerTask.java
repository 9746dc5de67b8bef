/*
 * Each run of this timer task asks the room to send its auto-scroll message, on whatever thread
 * runs the timer.
 */
package happy;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final ChatRoom room;

    RefreshTimerTask(ChatRoom chatromm1) {
        room = chatromm1;
    }

    public void run() {
        room.sendAutoScrollMessage();
    }
}
