/*
 * Timer task that asks the chat room to request its scrolling text. It runs on the Timer's own
 * thread, not the UI thread.
 */
package happy;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final ChatRoom room;

    RefreshTask(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.requestScrollText();
    }
}
