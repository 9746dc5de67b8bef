/*
 * Timer task that, on each run, sends the given handler a message with what 1143, the stored int
 * as arg1 and zero as arg2.
 */
package happy;

import android.os.Handler;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    Handler handler;
    int what = -1;

    public DelayedMessageTask(Handler handler, int message) {
        this.handler = handler;
        this.what = message;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage(
                1143, what, 0, 0));
    }
}
