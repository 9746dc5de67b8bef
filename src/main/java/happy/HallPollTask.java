/*
 * Timer task that sends message 0 to the fragment's areaHandler, moving the work from the timer
 * thread onto the handler's thread.
 */
package happy;

import android.os.Message;

import java.util.TimerTask;

class HallPollTask extends TimerTask {
    final HallFragment fragment;

    HallPollTask(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Message msg = this.fragment.areaHandler.obtainMessage();
        msg.what = 0;
        this.fragment.areaHandler.sendMessage(msg);
    }
}
