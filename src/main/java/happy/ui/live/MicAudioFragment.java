/*
 * Runs one side of a mic link through an Agora RTC engine wrapper: it joins the channel from its
 * arguments under the local id. Depending on LiveShowActivity.isAnchor, it either pushes a
 * transcoded stream to a publish URL (anchor) or renders the remote user's video (viewer).
 * Publishing needs both a joined channel and a publish URL, which can arrive in either order, so
 * onStreamUrlReady and the join callback each publish once the other has happened. Engine
 * callbacks that touch views or the joined flag post that work to the UI thread. release tears
 * down in order: unpublish, free the renderer, disable video, leave if joined, detach the listener
 * and free the engine.
 */
package happy.ui.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.base.BasePushFragment;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.util.DrawableUtil;
import happy.util.LogUtil;
import happy.util.StringUtil;
import happy.video.AspectFrameLayout;
import happy.video.RtcManager;
import happy.video.VideoRenderer;
import happy.video.rtc.RtcEventListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class MicAudioFragment extends BasePushFragment {
    private static final String KEY_CHANNEL = "channel";

    private static final String KEY_MY_ID = "myId";

    private static final String KEY_REMOTE_ID = "remoteId";

    private String channelName;
    private int myId;
    private int remoteId;
    /**
     * Set on the UI thread after the join succeeds. It gates publishing in onStreamUrlReady and
     * leaving the channel in release.
     */
    private boolean joined;

    /**
     * Remembered so the renderer created in onViewCreated starts with the last chosen effect; it
     * is "none" until setEffect runs.
     */
    private String effectName = "none";
    private RtcManager engineManager;
    private VideoRenderer streamController;
    private SurfaceView rendererView;
    private String publishUrl;
    private Drawable background;
    private AspectFrameLayout videoContainer;

    /**
     * The ids are stored in the argument bundle so they survive fragment re-creation, and
     * readArguments reads them back under the same keys.
     */
    public static MicAudioFragment newInstance(String channelName, int myId, int remoteId) {
        MicAudioFragment fragment = new MicAudioFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CHANNEL, channelName);
        args.putInt(KEY_MY_ID, myId);
        args.putInt(KEY_REMOTE_ID, remoteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        channelName = arguments.getString(KEY_CHANNEL);
        myId = arguments.getInt(KEY_MY_ID);
        remoteId = arguments.getInt(KEY_REMOTE_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mic_anchor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoContainer = (AspectFrameLayout) view.findViewById(R.id.anchor_video);
        // Only the anchor gets a VideoRenderer, so streamController stays null for viewers, and
        // the anchor-only methods below check both isAnchor and null.
        engineManager = new RtcManager(getActivity(), false);
        if (LiveShowActivity.isAnchor) {
            streamController = new VideoRenderer(getActivity(), engineManager, videoContainer);
            streamController.setEffect(effectName);
        }
        // Applies any background given through setBackground before the container existed.
        updateBackground();
        initEngine();
    }

    private void initEngine() {
        LogUtil.log(tag, "initEngine channel： " + channelName);
        // The listener is attached before joining so the join-success callback cannot be missed.
        engineManager.getEventHandler().addListener(eventListener);
        engineManager.getWorker().configure(LiveShowActivity.isAnchor);
        engineManager.getWorker().joinChannel(channelName, myId);
        if (!LiveShowActivity.isAnchor) {
            // The viewer's render surface is created now but is added to the layout only when the
            // remote user's first video frame is decoded.
            rendererView = RtcEngine.CreateRendererView(getActivity());
        }
    }

    @Override
    public void onStreamUrlReady(String url) {
        this.publishUrl = url;
        // If the join has not finished yet, onJoinChannelSuccess publishes later using the URL
        // stored above.
        if (LiveShowActivity.isAnchor && joined) {
            publishStream();
        }
    }

    @Override
    public String getStreamUrl() {
        return StringUtil.urlEncode(this.publishUrl);
    }

    @Override
    public void release() {
        LogUtil.log(this.tag, "close");
        // The push is stopped before the renderer is freed, while the engine still exists.
        if (LiveShowActivity.isAnchor && streamController != null) {
            unpublishStream();
            streamController.release();
            streamController = null;
        }
        if (engineManager != null) {
            engineManager.getWorker().getEngine().disableVideo();
            // Leaving is attempted only after a successful join was seen.
            if (joined) {
                engineManager.getWorker().leaveChannel();
            }
            engineManager.getEventHandler().removeListener(eventListener);
            engineManager.release();
            engineManager = null;
        }
    }

    @Override
    public void pausePreview() {
        if (LiveShowActivity.isAnchor && streamController != null) {
            streamController.onPause();
        }
    }

    @Override
    public void resumePreview() {
        LogUtil.e("MICAudio", "resume");
        if (LiveShowActivity.isAnchor && streamController != null) {
            streamController.onResume();
        }
    }


    private RtcEventListener eventListener = new RtcEventListener() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // uid is masked to its unsigned value for logging, so for example -1 prints as
            // 4294967295.
            LogUtil.log(tag, "onJoinChannelSuccess channel = " + channel + " uid = " + (uid & 0xFFFFFFFFL));
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log(tag, "onJoinChannelSuccess runOnUiThread ");
                    // Publishes only if the URL has already arrived; otherwise onStreamUrlReady
                    // publishes, because joined is now true.
                    if (LiveShowActivity.isAnchor &&
                            !TextUtils.isEmpty(publishUrl)) {
                        publishStream();
                    }
                    joined = true;
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LogUtil.log(tag, "onUserJoined uid = " + uid);
            LogUtil.log(tag, "onUserJoined remoteId = " + remoteId);
        }

        @Override
        public void onStreamPublished(String url, int status) {
            LogUtil.log(tag, "onStreamPublished. url = " + url);
            LogUtil.log(tag, "onStreamPublished. error = " + status);
        }

        @Override
        public void onStreamUnpublished(String url) {
            LogUtil.log(tag, "onStreamUnpublished. url = " + url);
        }

        @Override
        public void onError(int error) {
            LogUtil.e(tag, "onError err = " + error);
        }

        @Override
        public void onUserOffline(int uid, int errCode) {
            LogUtil.log(tag, "onUserOffline uid = " + uid);
            if (!LiveShowActivity.isAnchor) {
                // Only the tracked remote user's departure clears the video area; other users
                // leaving are only logged.
                if (uid == remoteId) {
                    //remove rendererView
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            removeRemoteView();
                        }
                    });

                }
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtc) {
            LogUtil.log(tag, "onLeaveChannel.");
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            if (!LiveShowActivity.isAnchor) {
                // Attaching on the first decoded frame means the remote view is shown once there
                // is video to draw.
                if (uid == remoteId) {
                    getActivity().runOnUiThread(() -> notifyUserJoinedOnUi());
                }
            }
        }


        private void notifyUserJoinedOnUi() {
            LogUtil.log(tag, "onUserJoined runOnUiThread");
            addRemoteView(remoteId);
        }
    };

    /**
     * Clears any earlier child so the container holds only the renderer surface, then binds that
     * surface to the given uid.
     */
    public void addRemoteView(int uid) {
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
        videoContainer.addView(rendererView);
        if (engineManager != null && engineManager.getWorker() != null) {
            engineManager.getWorker().setupRemoteVideo(rendererView, uid);
        }
    }

    public void removeRemoteView() {
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
    }

    private void publishStream() {
        if (engineManager != null && engineManager.getWorker().getEngine() != null) {
            // The layout built from both ids is set before the push URL is added, and the second
            // argument turns transcoding on so the pushed stream uses that layout.
            engineManager.getWorker().getEngine().setLiveTranscoding(engineManager.buildConfig(false, myId, remoteId));
            engineManager.getWorker().getEngine().addPublishStreamUrl(publishUrl, true);
        }
    }

    public void unpublishStream() {
        if (engineManager != null && engineManager.getWorker().getEngine() != null) {
            engineManager.getWorker().getEngine().removePublishStreamUrl(publishUrl);
        }
    }

    @Override
    public void setEffect(int index) {
        if (!LiveShowActivity.isAnchor) {
            return;
        }
        LogUtil.log(tag, "setEffect effectId " + index);
        // The name is stored even without a renderer, so it is still kept for the renderer that
        // onViewCreated creates if that has not run yet.
        effectName = getBundleName(index);
        LogUtil.log(tag, "setEffect effectName " + effectName);
        if (streamController != null) {
            streamController.setEffect(effectName);
        }
    }

    @Override
    public void setVideoEnabled(boolean isEnabled) {
        VideoRenderer controller = this.streamController;
    }

    @Override
    public void setBackground(Drawable drawable) {
        super.setBackground(drawable);
        this.background = drawable;
        updateBackground();
    }

    private void updateBackground() {
        // An empty drawable leaves the current background unchanged. Before onViewCreated,
        // videoContainer is null, so the stored drawable is applied later from onViewCreated.
        if (DrawableUtil.isEmpty(background)) {
            return;
        } else if (videoContainer != null) {
            videoContainer.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setMicMuted(boolean muted) {
        if (LiveShowActivity.isAnchor && streamController != null) {
            // The guard checks streamController, but muting goes through the engine manager's own
            // stream controller.
            engineManager.getStreamController().setMuted(muted);
        }
    }

    @Override
    protected void clearState() {
        // do nothing
    }
}
