/*
 * Message 0 calls flipNext on the fragment; every other message is ignored.
 */
package happy;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class HallUpdateHandler extends Handler {
    final HallFragment fragment;

    HallUpdateHandler(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                fragment.flipNext();
            default:
        }
    }
}
