/*
 * Starts playback of a tapped voice row. It first cancels and clears the activity's refresh timer
 * and refresh task, then sets firstLoad and logs the position and URL. Last, it asks the
 * activity's voiceManager to play that position; nothing plays when voiceManager is null.
 */
package happy;

import android.view.View;

import happy.entity.RoomVoiceInfo;
import happy.util.LogUtil;

class PlayClickListener implements View.OnClickListener {

    private int position;
    final HistoryVoiceAdapter adapter;

    public PlayClickListener(HistoryVoiceAdapter adapter, int position, VoiceViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.refreshTimer != null) {
            adapter.activity.refreshTimer.cancel();
            adapter.activity.refreshTimer = null;
        }

        if (adapter.activity.refreshTask != null) {
            adapter.activity.refreshTask.cancel();
            adapter.activity.refreshTask = null;
        }

        adapter.activity.firstLoad = true;

        LogUtil.error("用户点播-pos,url : " + position + ", " + ((RoomVoiceInfo) adapter.items.get(position)).url);

        if (adapter.activity.voiceManager != null) {
            adapter.activity.voiceManager.togglePlay(position);
        }
    }
}
