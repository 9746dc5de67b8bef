/*
 * Reacts to messages for TopicHistoryVoice. Code 2 resets page to 1 and reloads, and code 1 calls
 * loadVoices unless a load is already running. Code 4 sets the playState of the item at arg1 to
 * arg2 and redraws the list, and code 1242 asks the adapter to refresh. Other codes are ignored,
 * and any exception is logged.
 */
package happy;

import android.os.Handler;
import android.util.Log;
import android.os.Message;

import happy.entity.RoomVoiceInfo;
import happy.util.LogUtil;

class VoiceMessageHandler extends Handler {


    final TopicHistoryVoice activity;

    VoiceMessageHandler(TopicHistoryVoice activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {

                case 2:
                    activity.page = 1;
                    activity.loadVoices();
                    break;
                case 1:
                    if (!activity.loading) {
                        activity.loadVoices();
                    }
                    break;
                case 4:
                    LogUtil.info("TopicHistoryVoice", "当前第" + msg.arg1 + "条");
                    if (activity.voiceAdapter != null) {
                        // arg1 is checked only against the list size; the list redraws even when
                        // the index is out of range.
                        if (activity.voiceAdapter.getDisplayList() != null && msg.arg1 < activity.voiceAdapter.getDisplayList().size()) {
                            ((RoomVoiceInfo) activity.voiceAdapter.getDisplayList().get(msg.arg1)).isDown = msg.arg2;
                        }
                        activity.voiceAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1242: {
                    if (activity.voiceAdapter != null) {
                        activity.voiceAdapter.resumeRefresh();
                    }
                }
                break;
            }
        } catch (Exception e) {
            Log.e("TopicHistoryVoice", "handleMessage failed for what=" + msg.what, e);
        }
    }
}
