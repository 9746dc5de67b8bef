/*
 * Each run of this timer task asks the room to send its auto-scroll message, on whatever thread
 * runs the timer.
 */
package happy;

import java.util.TimerTask;

class AutoScrollTimerTask extends TimerTask {

    final ChatRoom room;

    AutoScrollTimerTask(ChatRoom room) {
        this.room = room;
    }

    public void run() {
        room.sendAutoScrollMessage();
    }
}
