package happy.video;

import happy.video.rtc.RtcEventListener;

/** A push fragment's listener of the RTC engine's events (added to RtcManager's event handler). */
public abstract class PushEventListener extends RtcEventListener {

    public void onStreamStatus(String status) {
    }
}
