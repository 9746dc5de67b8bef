package happy.video;

import android.content.Context;

import happy.video.rtc.RtcEngineApi;
import happy.video.rtc.RtcEventListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.live.LiveTranscoding;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One RTC session of a push fragment: the engine thread (AgoraThread, started here and ready on
 * return), the event handler the fragment's listeners are added to, and the stream controller
 * (local audio/video on or off, PK mixing and publishing to the CDN url).
 */
public class RtcManager {
    private static final EventHandler events = new EventHandler();

    private AgoraThread worker;
    private final StreamController streamController = new StreamController();

    public RtcManager(Context context, boolean useEncryption) {
        worker = new AgoraThread(new WeakReference<Context>(context), useEncryption);
        worker.start();
        worker.waitUntilReady();
    }

    /** Gets every event of the shared engine (RtcEngineApi.create hands it to the engine). */
    public static RtcEventListener getEvents() {
        return events;
    }

    public AgoraThread getWorker() {
        return worker;
    }

    public AgoraThread getWorkerThread() {
        return worker;
    }

    public EventHandler getEventHandler() {
        return events;
    }

    public StreamController getStreamController() {
        return streamController;
    }

    /** Mixing of a PK (the two anchors side by side); the stand-in engine's LiveTranscoding holds no layout. */
    public LiveTranscoding buildConfig(boolean swapped, int leftId, int rightId) {
        return new LiveTranscoding();
    }

    public void release() {
        if (worker != null) {
            worker.exit();
            worker = null;
        }
    }

    private RtcEngineApi engine() {
        return worker == null ? null : worker.getEngine();
    }

    public class StreamController {
        public void setStreaming(boolean streaming) {
            if (engine() != null) engine().enableLocalVideo(streaming);
        }

        public void muteAudio(boolean mute) {
            if (engine() != null) engine().muteLocalAudio(mute);
        }

        public void muteVideo(boolean mute) {
            if (engine() != null) engine().muteLocalVideo(mute);
        }

        public void setMuted(boolean mute) {
            muteAudio(mute);
        }

        public void startPk(LiveTranscoding transcoding) {
            if (engine() != null) engine().setLiveTranscoding(transcoding);
        }

        public void startPublish(String url, boolean transcodingEnabled) {
            if (engine() != null) engine().addPublishStreamUrl(url, transcodingEnabled);
        }

        public void stopPublish(String url) {
            if (engine() != null) engine().removePublishStreamUrl(url);
        }
    }

    /** Passes the engine's events on to every listener added. */
    public static class EventHandler extends RtcEventListener {
        private final List<RtcEventListener> listeners = new CopyOnWriteArrayList<RtcEventListener>();

        public void addListener(RtcEventListener listener) {
            listeners.add(listener);
        }

        public void removeListener(RtcEventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (RtcEventListener l : listeners) l.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            for (RtcEventListener l : listeners) l.onLeaveChannel(stats);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (RtcEventListener l : listeners) l.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (RtcEventListener l : listeners) l.onUserOffline(uid, reason);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (RtcEventListener l : listeners) l.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onStreamPublished(String url, int error) {
            for (RtcEventListener l : listeners) l.onStreamPublished(url, error);
        }

        @Override
        public void onStreamUnpublished(String url) {
            for (RtcEventListener l : listeners) l.onStreamUnpublished(url);
        }

        @Override
        public void onError(int err) {
            for (RtcEventListener l : listeners) l.onError(err);
        }
    }
}
