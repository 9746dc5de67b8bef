/*
 * Dispatches hall messages. Message 0 and any unknown code hide the chat room. Message 1 shows the
 * invite only while AppStatus.hasInvite is set. Message 2 makes the shared top bar visible.
 */
package happy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import happy.application.AppStatus;

class HallMessageHandler extends Handler {
    final HallFragment fragment;

    HallMessageHandler(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                fragment.hideChatRoom();
                break;
            case 1:
                if(AppStatus.hasInvite) {
                    fragment.showInvite();
                }
                break;
            case 2:
            	HallFragment.topBar.setVisibility(View.VISIBLE);
                break;
            default:
                fragment.hideChatRoom();
        }

    }
}
