/*
 * Runs a two-way video call: the local camera is published through RtcManager and previewed by
 * VideoRenderer inside pushView, and the remote user's video is drawn into a SurfaceView placed in
 * playView. onViewCreated builds the views, then the renderer, then joins the channel, and the RTC
 * event listener reacts to join, user joined and user offline callbacks. Callbacks that touch
 * views are posted to the UI thread. The joined flag is shared between the listener, playVideo and
 * close so that a channel is joined at most once and is left only if it was joined. toggleLayout
 * swaps which video is full screen and which is the small floating window.
 */
package happy.ui.video;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.base.BasePushFragment;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.util.LogUtil;
import happy.util.PixValue;
import happy.video.AspectFrameLayout;
import happy.video.PushEventListener;
import happy.video.RtcManager;
import happy.video.VideoRenderer;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 开视频聊天页面--》 1 推流，拉流
 */
public class ChatPushFragment extends BasePushFragment {

    private AspectFrameLayout pushView;
    private FrameLayout playView;
    private GLSurfaceView localSurface;
    private SurfaceView remoteSurface;
    private RtcManager rtcManager;
    private VideoRenderer renderer;
    /**
     * Set to true only by onJoinChannelSuccess; it gates a second join in playVideo and the
     * leaveChannel call in close.
     */
    private boolean joined;
    /**
     * Id of the other party from the arguments; the remote view is always bound to this id rather
     * than the uid reported by onUserJoined.
     */
    private int remoteUserId;

    /**
     * The two views swap these two parameter objects, so exactly one of them is full screen and
     * the other is the small window.
     */
    private RelativeLayout.LayoutParams smallLayoutParams;
    private RelativeLayout.LayoutParams fullLayoutParams;

    /**
     * True when the local preview is the small window and the remote video fills the screen.
     */
    private boolean expanded = false;

    /**
     * Both values are read back in parseArguments under the keys "channel" and "user_id".
     */
    public static ChatPushFragment newInstance(String channel, int userId) {
        ChatPushFragment fragment = new ChatPushFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putInt("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String channelName;
    //推流用户id，未取到登录用户时使用AppStatus中的id
    private int userId;

    @Override
    protected void parseArguments(Bundle bundle) {
        channelName = bundle.getString("channel");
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
        return inflater.inflate(R.layout.fragment_video_pusher, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        rtcManager = new RtcManager(getActivity(), false);
        renderer = new VideoRenderer(getActivity(), rtcManager, pushView);
        initRtc();
        localSurface = renderer.getGlSurfaceView();
        LogUtil.error(TAG, "onViewCreated ");
    }

    private void initViews(View view) {
        pushView = (AspectFrameLayout) view.findViewById(R.id.video_push_view);
        playView = (FrameLayout) view.findViewById(R.id.video_play_view);

        // Small window: 90 by 160 dp, 15 dp from the right edge and 80 dp from the top.
        smallLayoutParams = new RelativeLayout.LayoutParams(PixValue.dip.valueOf(90f), PixValue.dip.valueOf(160f));
        smallLayoutParams.rightMargin = PixValue.dip.valueOf(15f);
        smallLayoutParams.topMargin = PixValue.dip.valueOf(80f);
        smallLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        fullLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Until a remote user appears, the local preview fills the screen.
        pushView.setLayoutParams(fullLayoutParams);
        pushView.bringToFront();
    }

    private void initRtc() {
        rtcManager.getEventHandler().addListener(eventListener);
        rtcManager.getWorker().configure(false);
        // With no channel in the arguments the join is deferred until playVideo supplies one.
        if (!TextUtils.isEmpty(channelName)) {
            rtcManager.getWorker().joinChannel(channelName, userId);
        }
        // The remote view is created once here and reused each time a remote user is shown.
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
        channelName = channel;
        if (!joined) {
            rtcManager.getWorker().joinChannel(channelName, userId);
        }
    }

    @Override
    public void close() {
        LogUtil.debug(TAG, "close");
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
        // Only pauses and resumes the renderer through the fragment's own lifecycle methods.
        onPause();
    }

    @Override
    public void startPlayback() {
        onResume();
    }

    /**
     * Any previous child is removed first, so re-adding the single remoteSurface does not stack
     * views.
     */
    public void showRemoteVideo(int uuid) {
        if (playView.getChildCount() > 0) {
            playView.removeAllViews();
        }
        playView.addView(remoteSurface);

        rtcManager.getWorker().setupRemoteVideo(remoteSurface, uuid);

        // Forcing expanded to false and then toggling always ends with expanded true, so the
        // remote video becomes full screen and the local preview becomes small.
        expanded = false;
        toggleLayout();
    }

    public void removeRemoteVideo() {
        if (playView.getChildCount() > 0) {
            playView.removeAllViews();
        }
    }

    public void restartRenderer() {
        renderer.restart();
    }

    public void switchCamera() {
        renderer.switchCamera();
    }

    /**
     * Routes audio to the loudspeaker through the system AudioManager rather than through the RTC
     * engine.
     */
    public void setSpeakerOn(boolean on) {
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
    }

    public void setAudioMuted(boolean bMute) {
        rtcManager.getStreamController().muteAudio(bMute);
    }

    public void setVideoMuted(boolean bMute) {
        rtcManager.getStreamController().muteVideo(bMute);
    }

    /**
     * Attached to whichever view is currently small, so tapping it swaps the layout.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleLayout();
        }
    };

    private void toggleLayout() {
        expanded = !expanded;
        LogUtil.debug(TAG, "toggleLayout： " + expanded);
        if (expanded) {
            pushView.setLayoutParams(smallLayoutParams);
            playView.setLayoutParams(fullLayoutParams);
            pushView.bringToFront();
            // SurfaceViews draw in their own layer, so bringToFront alone does not lift them; the
            // small view's surface is raised with setZOrderOnTop and the full-screen one is
            // lowered.
            remoteSurface.setZOrderOnTop(false);
            localSurface.setZOrderMediaOverlay(true);
            localSurface.setZOrderOnTop(true);

            pushView.setOnClickListener(clickListener);
            playView.setOnClickListener(secondaryClickListener);
        } else {
            pushView.setLayoutParams(fullLayoutParams);
            playView.setLayoutParams(smallLayoutParams);
            playView.bringToFront();
            localSurface.setZOrderOnTop(false);
            remoteSurface.setZOrderMediaOverlay(true);
            remoteSurface.setZOrderOnTop(true);

            playView.setOnClickListener(clickListener);
            pushView.setOnClickListener(secondaryClickListener);
        }
    }

    /**
     * Set by the host and attached to the full-screen view; until set, that view gets a null
     * listener.
     */
    private View.OnClickListener secondaryClickListener;

    public void setSecondaryClickListener(View.OnClickListener onClickListener) {
        this.secondaryClickListener = onClickListener;
    }

    /**
     * Registered in initRtc and removed in close.
     */
    private PushEventListener eventListener = new PushEventListener() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The mask prints the uid as an unsigned 32-bit value, for example -1 is logged as
            // 4294967295.
            LogUtil.debug(TAG, "onJoinChannelSuccess channel = " + channel + " uid = " + (uid & 0xFFFFFFFFL));

            joined = true;
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LogUtil.debug(TAG, "onUserJoined uid = " + (uid & 0xFFFFFFFFL));

            // RTC callbacks are handled off the UI thread, so view changes are posted to it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRemoteVideo(remoteUserId);//对方展示大图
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

            // Clears the remote view but leaves the layout and click listeners as they were.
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
