/*
 * On any message, loads recommendations if no "ChatRoom" activity is found in AppStatus. Otherwise
 * it cancels pending message 0 on the fragment's timeoutHandler.
 */
package happy;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import happy.application.AppStatus;

@SuppressLint("HandlerLeak")
class HallRoomCheckHandler extends Handler {
    final HallFragment fragment;

    HallRoomCheckHandler(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        Object chatView = AppStatus.findActivity("ChatRoom");
        if(chatView == null) {
            fragment.loadRecommend();
        } else {
        	fragment.timeoutHandler.removeMessages(0);
        }

    }
}
