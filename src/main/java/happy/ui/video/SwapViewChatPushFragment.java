/*
 * Joins a video-chat RTC channel as the logged-in user, publishes local camera video through a GL
 * surface and shows the remote user's video, and lets the two swap between a large and a small
 * frame. onViewCreated builds the RtcManager, then the VideoRenderer that depends on it, registers
 * eventListener and joins the channel if an argument supplied one; otherwise playVideo joins
 * later. Engine callbacks set joined and post surface moves to the UI thread. close stops
 * streaming, leaves the channel only if a join was confirmed, and drops both managers.
 */
package happy.ui.video;

import android.opengl.GLSurfaceView;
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

import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.util.LogUtil;
import happy.video.AspectFrameLayout;
import happy.video.PushEventListener;
import happy.video.RtcManager;
import happy.video.VideoRenderer;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 开视频聊天页面--》 1 推流，拉流
 */
@Deprecated
public class SwapViewChatPushFragment extends BasePushFragment {

    private AspectFrameLayout largeView;
    private AspectFrameLayout smallView;

    private GLSurfaceView localSurface;
    private SurfaceView remoteSurface;

    private RtcManager rtcManager;
    private VideoRenderer renderer;

    /**
     * Set only by onJoinChannelSuccess; it stops playVideo from joining twice and decides whether
     * close calls leaveChannel.
     */
    private boolean joined;
    /**
     * True means remote video fills largeView and local video sits in smallView; false is the
     * reverse.
     */
    private boolean expanded = false;
    private boolean useLargeLocal = true;

    /**
     * The "user_id" argument is the remote party's id, while the publishing id is taken from the
     * login state in parseArguments.
     */
    public static SwapViewChatPushFragment newInstance(String channel, int userId) {
        SwapViewChatPushFragment fragment = new SwapViewChatPushFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putInt("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String channelName;
    //推流用户id，未取到登录用户时使用AppStatus中的id
    private int userId;
    private int remoteUserId;

    @Override
    protected void parseArguments(Bundle bundle) {
        channelName = bundle.getString("channel");
        // Falls back to the AppStatus id when the login user has no positive id; Integer.valueOf
        // throws NumberFormatException if that id string is not numeric.
        userId = DataCenter.getInstance().getCurLoginUser().getUserid();
        if (userId <= 0)
            userId = Integer.valueOf(AppStatus.m_UserInfo.GetID());
        remoteUserId = bundle.getInt("user_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_sw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Order matters: the renderer takes the manager, and localSurface can only be read from
        // the renderer after it is built.
        rtcManager = new RtcManager(getActivity(), useLargeLocal);
        renderer = new VideoRenderer(getActivity(), rtcManager, largeView);
        initRtc();
        localSurface = renderer.getGlSurfaceView();
        LogUtil.error(TAG, "onViewCreated ");
    }

    private void initViews(View view) {
        largeView = (AspectFrameLayout) view.findViewById(R.id.video_large_view);
        smallView = (AspectFrameLayout) view.findViewById(R.id.video_small_view);
        largeView.bringToFront();
    }

    private void initRtc() {
        // The listener is added before joining so the join callback that sets joined is not
        // missed.
        rtcManager.getEventHandler().addListener(eventListener);
        rtcManager.getWorker().configure(false);
        // With no channel argument nothing is joined yet; playVideo supplies the channel later.
        if (!TextUtils.isEmpty(channelName)) {
            rtcManager.getWorker().joinChannel(channelName, userId);
        }
        // The remote surface is created here but stays unattached until a remote user joins.
        remoteSurface = RtcEngine.CreateRendererView(getActivity());
    }

    @Override
    public void onResume() {
        LogUtil.debug(TAG, "onResume");
        super.onResume();

        renderer.onResume();
    }

    @Override
    public void onPause() {
        LogUtil.debug(TAG, "onPause");
        super.onPause();

        renderer.onPause();
    }

    @Override
    public void playVideo(String channel) {
        // The name is stored even when already joined, but no rejoin happens, so the current
        // session is unchanged.
        channelName = channel;
        if (!joined) {
            rtcManager.getWorker().joinChannel(channelName, userId);
        }
    }

    @Override
    public void close() {
        LogUtil.debug(TAG, "close");
        // Both fields become null, so methods such as restartRenderer or setAudioMuted must not
        // run after close.
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }

        if (rtcManager != null) {
            rtcManager.getStreamController().setStreaming(false);
            if (joined) {
                rtcManager.getWorker().leaveChannel();
            }
            rtcManager.getEventHandler().removeListener(eventListener);
            rtcManager.release();
            rtcManager = null;
        }
    }

    @Override
    public void pausePlayback() {
        // Playback control reuses the fragment lifecycle methods, which forward to the renderer.
        onPause();
    }

    @Override
    public void startPlayback() {
        onResume();
    }

    public void showRemoteVideo() {
        // A View can have only one parent, so the surface is detached first; adding it while still
        // attached throws IllegalStateException.
        if (remoteSurface.getParent() != null) {
            ((ViewGroup) remoteSurface.getParent()).removeView(remoteSurface);
        }
        // If largeView holds the local surface, it is moved down to smallView so the remote video
        // can take the large frame.
        if (largeView.getChildCount() > 0) {
            largeView.removeAllViews();
            smallView.addView(localSurface);
        }
        largeView.addView(remoteSurface);

        remoteSurface.setZOrderOnTop(false);
        remoteSurface.setZOrderMediaOverlay(false);

        // The local surface is raised above the remote one so the small frame stays visible over
        // the full-size video.
        localSurface.setZOrderMediaOverlay(true);
        localSurface.setZOrderOnTop(true);

        expanded = true;
        // Swapping becomes possible only once remote video has appeared.
        smallView.setOnClickListener(clickListener);
    }

    /**
     * Only the remote surface is detached; the local surface stays in whichever frame it occupies.
     */
    public void removeRemoteVideo() {
        if (remoteSurface.getParent() != null) {
            ((ViewGroup) remoteSurface.getParent()).removeView(remoteSurface);
        }
    }

    public void restartRenderer() {
        renderer.restart();
    }

    public void setAudioMuted(boolean bMute) {
        rtcManager.getStreamController().muteAudio(bMute);
    }

    public void setVideoMuted(boolean bMute) {
        rtcManager.getStreamController().muteVideo(bMute);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleLayout();
        }
    };

    private void toggleLayout() {
        // Example: after showRemoteVideo expanded is true; the first tap makes it false (local
        // large, remote small and on top), and a second tap restores the first arrangement.
        expanded = !expanded;
        LogUtil.debug(TAG, "toggleLayout： " + expanded);
        // Both frames are emptied first so neither surface still has a parent when it is re-added.
        largeView.removeAllViews();
        smallView.removeAllViews();

        if (expanded) {
            smallView.addView(localSurface);
            largeView.addView(remoteSurface);

            remoteSurface.setZOrderOnTop(false);
            localSurface.setZOrderMediaOverlay(true);
            localSurface.setZOrderOnTop(true);
        } else {
            largeView.addView(localSurface);
            smallView.addView(remoteSurface);

            localSurface.setZOrderOnTop(false);
            remoteSurface.setZOrderMediaOverlay(true);
            remoteSurface.setZOrderOnTop(true);
        }
    }

    private PushEventListener eventListener = new PushEventListener() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned 32-bit, so -1 prints as
            // 4294967295.
            LogUtil.debug(TAG, "onJoinChannelSuccess channel = " + channel + " uid = " + (uid & 0xFFFFFFFFL));

            joined = true;
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LogUtil.debug(TAG, "onUserJoined uid = " + (uid & 0xFFFFFFFFL));

            // Callbacks arrive off the main thread, and view changes must run on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRemoteVideo();//对方展示大图
                }
            });
        }

        @Override
        public void onStreamPublished(String url, int error) {
            LogUtil.debug(TAG, "onStreamPublished. url = " + url);
            LogUtil.debug(TAG, "onStreamPublished. error = " + error);
        }

        @Override
        public void onStreamStatus(String status) {
        }

        @Override
        public void onError(int error) {
            LogUtil.error(TAG, "onError err = " + error);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtil.debug(TAG, "onUserOffline uid = " + uid);

            // Any remote user going offline detaches the single remote surface.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeRemoteVideo();
                }
            });
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            LogUtil.debug(TAG, "onLeaveChannel.");
        }

    };
}
