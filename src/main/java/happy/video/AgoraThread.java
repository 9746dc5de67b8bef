/*
 * Runs a looper thread that owns the RTC engine and carries out every engine call on itself. Each
 * public operation first checks the calling thread. From another thread, it packs its arguments
 * into a Message, and AgoraMessageHandler calls the same method back on this thread. Callers must
 * start the thread and call waitUntilReady first, because the handler and engine are created
 * inside run. exit destroys the engine and stops the looper.
 */
package happy.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import happy.video.rtc.ChannelKeyHelper;
import happy.video.rtc.RtcEngineApi;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

import java.lang.ref.WeakReference;

public class AgoraThread extends Thread {
    private static final String TAG = AgoraThread.class.getName();

    private static final int MSG_CONFIG_ENGINE = 8210;
    private static final int MSG_SET_VIDEO_VIEW = 8212;
    private static final int MSG_SETUP_REMOTE_VIDEO = 8211;

    private static final int MSG_JOIN_CHANNEL = 8208;
    private static final int MSG_LEAVE_CHANNEL = 8209;
    private static final int MSG_EXIT = 4112;

    /**
     * Created inside run, so it is bound to this thread's looper. detach clears the owner after
     * exit.
     */
    private static final class AgoraMessageHandler extends Handler {
        private AgoraThread owner;

        public AgoraMessageHandler(AgoraThread owner) {
            this.owner = owner;
        }

        public void detach() {
            this.owner = null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each case unpacks msg.obj in the same order the matching method packed it; any other
            // what throws.
            switch (msg.what) {
                case MSG_CONFIG_ENGINE:
                    owner.configure((Boolean) msg.obj);
                    break;

                case MSG_SET_VIDEO_VIEW: {
                    Object[] args = (Object[]) msg.obj;
                    owner.setVideoViewEnabled((boolean) args[0], (SurfaceView) args[1], (int) args[2]);
                }
                break;

                case MSG_SETUP_REMOTE_VIDEO: {
                    Object[] args = (Object[]) msg.obj;
                    owner.setupRemoteVideo((SurfaceView) args[0], (int) args[1]);
                }
                break;

                case MSG_JOIN_CHANNEL:
                    owner.joinChannel((String) msg.obj, msg.arg1);
                    break;

                case MSG_LEAVE_CHANNEL:
                    owner.leaveChannel();
                    break;

                case MSG_EXIT:
                    owner.exit();
                    break;

                default:
                    throw new RuntimeException("unknown handler event");
            }
        }
    }

    private AgoraMessageHandler handler;

    private final Context context;

    private AppConfig appConfig;

    private RtcEngineApi rtcEngine;

    private boolean useEncryption = false;

    /**
     * Set by run once the handler exists, cleared by exit, and polled from other threads by
     * waitUntilReady.
     */
    private volatile boolean ready = false;

    /**
     * Keeps a strong reference to whatever the weak reference holds at construction, which may be
     * null.
     */
    public AgoraThread(WeakReference<Context> context, boolean useEncryption) {
        this.context = context.get();
        this.appConfig = new AppConfig();
        this.useEncryption = useEncryption;
    }

    /**
     * Polls every 20 ms and keeps polling after an interrupt. It returns only once run has created
     * the handler, so it never returns for a thread that was not started.
     */
    public void waitUntilReady() {
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        super.run();
        // The looper is prepared before the handler is created, since the handler binds to the
        // current thread's looper. ready is set even if engine creation failed; each operation
        // calls ensureEngine again.
        Looper.prepare();
        this.handler = new AgoraMessageHandler(this);
        ensureEngine();
        ready = true;
        Looper.loop();
    }

    /**
     * Failures are only logged. rtcEngine stays null, and the next call tries again.
     */
    private void ensureEngine() {
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngineApi.create(this.context, this.appConfig.appId, useEncryption);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public RtcEngineApi getEngine() {
        return rtcEngine;
    }

    public AppConfig getConfig() {
        return this.appConfig;
    }

    /**
     * From another thread it only posts MSG_EXIT. On this thread it destroys the engine and quits
     * the looper, which ends run.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            Log.w(TAG, "exit() - exit app thread asynchronously");
            handler.sendEmptyMessage(MSG_EXIT);
            return;
        }

        try {
            if (rtcEngine != null) {
                rtcEngine = null;
                RtcEngineApi.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ready = false;

        Log.d(TAG, "exit() > start");
        Looper.myLooper().quit();
        handler.detach();
        Log.d(TAG, "exit() > end");
    }

    /**
     * With encryption, the token is built from the uid as a string (uid 42 gives "42"); otherwise
     * no token is passed. The result is only logged.
     */
    public final void joinChannel(String channelName, int optionalUid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_JOIN_CHANNEL;
            envelop.obj = channelName;
            envelop.arg1 = optionalUid;
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();

        int result;
        if (this.useEncryption) {
            String token = ChannelKeyHelper.getChannelKey("" + optionalUid);
            result = rtcEngine.joinChannel(token, channelName, "Extra Optional Data", optionalUid);
        } else {
            result = rtcEngine.joinChannel(null, channelName, "", optionalUid);
        }

        Log.d(TAG, "joinChannel: " + result);
    }

    /**
     * flag picks channel profile 1 or 0, and the client role is set only when flag is true. The
     * video profile depends on useEncryption; video and dual stream mode are then enabled.
     */
    public final void configure(boolean flag) {
        if (Thread.currentThread() != this) {
            Message envelop = Message.obtain();
            envelop.what = MSG_CONFIG_ENGINE;
            envelop.obj = flag;
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();
        rtcEngine.setChannelProfile(flag ? 1 : 0);

        if (flag) {
            rtcEngine.setClientRole(1);
        }

        rtcEngine.setVideoProfile(useEncryption ? Profiles.ENCRYPTED : Profiles.DEFAULT, 0, 0, 0);
        rtcEngine.enableVideo();
        rtcEngine.enableDualStreamMode(true);
    }

    /**
     * Enabling binds the view as the local canvas for uid and starts preview. Disabling only stops
     * preview and keeps the canvas.
     */
    public final void setVideoViewEnabled(boolean enable, SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_SET_VIDEO_VIEW;
            envelop.obj = new Object[]{enable, view, uid};
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();
        if (enable) {
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            rtcEngine.startPreview();

        } else {
            rtcEngine.stopPreview();
        }
    }

    /**
     * Binds the view as the remote video canvas for uid. With encryption, it also sets stream type
     * 2 for that uid.
     */
    public final void setupRemoteVideo(SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_SETUP_REMOTE_VIDEO;
            envelop.obj = new Object[]{view, uid};
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();
        rtcEngine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        if (useEncryption) {
            rtcEngine.setRemoteVideoStreamType(uid, 2);
        }
    }

    /**
     * Does nothing if no engine was ever created, and does not call ensureEngine.
     */
    public final void leaveChannel() {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_LEAVE_CHANNEL;
            handler.sendMessage(envelop);
            return;
        }

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * These two run on the caller's thread instead of being posted, so the engine must already
     * exist: call them after waitUntilReady and a successful creation.
     */
    public void setVideoSource(IVideoSource videoSource) {
        rtcEngine.setVideoSource(videoSource);
    }

    public void setVideoSink(IVideoSink videoSink) {
        rtcEngine.setLocalVideoRenderer(videoSink);
    }
}
