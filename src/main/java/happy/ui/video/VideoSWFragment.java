/*
 * Runs a one-to-one video call directly on RtcEngine, using two bound containers, one large and
 * one small. onCreate reads the call arguments and finishes the activity when they are missing or
 * the partner id is not positive. onActivityCreated then creates the engine, sets the video
 * profile, mounts the local view and either previews or joins the channel. When the partner's
 * first frame is decoded, its view takes the large container, the local view moves to the small
 * one, and tapping the small container swaps them. onDestroyView leaves the channel, destroys the
 * engine on a background thread and unbinds the views.
 */
package happy.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.util.ToastUtil;
import happy.util.LogUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

@Deprecated
public class VideoSWFragment extends Fragment {
    private static final String TAG = "VideoSWFragment";

    /**
     * Filled by ButterKnife in onCreateView and set back to null by unbind.
     */
    @BindView(R.id.video_large_view)
    FrameLayout largeContainer;

    @BindView(R.id.video_small_view)
    FrameLayout smallContainer;

    private Unbinder unbinder;
    private RtcEngine rtcEngine;

    private int localUid;
    /**
     * Partner id from the user_id argument; only this uid's first decoded frame gets a view.
     */
    private int remoteUid;
    SurfaceView localView;
    SurfaceView remoteView;
    private String channel;
    /**
     * A callee shows its own video in the small container from the start, and a caller shows it in
     * the large one.
     */
    private boolean isBeCall = true;
    /**
     * Set after initRtc has either previewed or joined; startLive then stops the preview before
     * joining.
     */
    private boolean isPreviewing = false;
    /**
     * True while the local view sits in the small container; every swap flips it.
     */
    private boolean isLocalSmall = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the activity is finished, but this method still returns normally and
        // the fields keep their defaults.
        if (bundle == null) {
            ToastUtil.showToast(R.string.chat_video_params_error);
            getActivity().finish();
        } else {
            isBeCall = bundle.getBoolean("is_becall", false);
            channel = bundle.getString("channel", null);
            LogUtil.d(TAG, "onCreate channel: "+ channel);
            remoteUid = bundle.getInt("user_id", 0);
            // A missing user_id reads as 0 and is rejected the same way as a negative one.
            if (remoteUid <= 0) {
                ToastUtil.showToast(R.string.chat_video_params_error);
                getActivity().finish();
            } else {
                // When the logged-in user record gives no positive id, the id from AppStatus is
                // parsed instead.
                localUid = DataCenter.getInstance().getCurLoginUser().getUserid();
                if (localUid <= 0) {
                    localUid = Integer.valueOf(AppStatus.m_UserInfo.GetID());
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_sw, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Engine setup waits until here so that the activity and the bound containers both exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRtc();
    }

    private void initRtc() {
        initEngine();
        // A failed create leaves rtcEngine null while the activity is finishing, and no further
        // setup runs.
        if (rtcEngine == null) {
            return;
        }
        // 设置视频的个人资料，包括分辨率，帧速率，码率以及镜像
        setupVideoProfile();
        // 为本地视频渲染设置窗口
        setupLocalVideo();
        // 如果没有频道，开始本地视频预览
        if (TextUtils.isEmpty(channel)) {
            rtcEngine.startPreview();
        } else {
            startLive(channel);
        }

        // Set on both paths, so a later startLive call always calls stopPreview first.
        isPreviewing = true;
    }

    /*
     初始化engine
      */
    private void initEngine() {
        LogUtil.d(TAG, "initEngine");

        try {
            rtcEngine = RtcEngine.create(
                    getActivity(),
                    getString(R.string.agora_app_id),
                    engineEventHandler);
        } catch (Exception ex) {
            LogUtil.e(TAG, "打开视频初始化失败！");

            ToastUtil.showToast(R.string.video_push_error1);
            LogUtil.printStackTrace(ex);
            getActivity().finish();
        }
    }
    /**
     * Only onFirstRemoteVideoDecoded changes the layout; the other callbacks just log, some of
     * them from the UI thread.
     */
    private final IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        /**
         * 加入频道成功回调
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtil.d(TAG, "onJoinChannelSuccess channel: " + channel + ", uid: " + uid
                    + ", elapsed: " + elapsed);
        }

        /**
         * 错误回调
         */
        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtil.e(TAG, "onError err: " + err);
        }

        /**
         * 远程用户加入当前频道回调接口
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            LogUtil.d(TAG, "onUserJoined uid: " + uid +
                    ", elapsed: " + elapsed);
        }

        // 当第一次接收和解码远程视频流时，SDK会触发该回调
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            LogUtil.d(TAG, "onFirstRemoteVideoDecoded uid: " + uid +
                    ", elapsed: " + elapsed);

            // Other uids in the channel are ignored, and the view work is moved to the UI thread.
            if (remoteUid == uid) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        setupRemoteView(remoteUid);
                    }
                });
            }
        }

        //远端用户(通信模式)/主播(直播模式)离开当前频道回调接口
        @Override
        public void onUserOffline(int uid, int reason) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "onUserOffline");
                }
            });
        }

        /**
         * 用户停止/重新发送视频回调接口
         */
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "onUserMuteVideo");
                }
            });
        }
    };

    private void setupVideoProfile() {
        LogUtil.d(TAG, "setupVideoProfile");

        rtcEngine.setChannelProfile(0);
        rtcEngine.setVideoProfile(
                52,
                false);

        rtcEngine.enableVideo();
    }

    private void setupLocalVideo() {
        LogUtil.d(TAG, "initPushVideo");

        localView = RtcEngine.CreateRendererView(getActivity());
        // A caller's local view fills the large container until the partner's video arrives.
        if (!isBeCall) {
            largeContainer.addView(localView);
        } else {
            smallContainer.addView(localView);
        }

        rtcEngine.setupLocalVideo(new VideoCanvas(
                localView,
                2,
                localUid));
        rtcEngine.setLocalRenderMode(1);
    }

    // 开始直播
    public void startLive(String channel) {
        LogUtil.e(TAG, "startLive 开始推流  channel：" + channel);
        // A null channel throws NullPointerException at trim; the trimmed value is also the one
        // resumeVideo rejoins.
        if (isPreviewing) {
            rtcEngine.stopPreview();
        }
        this.channel = channel.trim();
        rtcEngine.joinChannel(
                null,
                this.channel,
                "Extra Optional Data",
                localUid);
    }

    /**
     * 为远端用户视频渲染设置窗口
     */
    private void setupRemoteView(int uid) {
        // Runs once: later decoded events for the partner leave the layout alone because
        // remoteView is already set.
        if (remoteView == null) {
            LogUtil.d(TAG, "setPlayVideo uid：" + uid);

            remoteView = RtcEngine.CreateRendererView(getActivity());
            // For a caller the local view is in the large container, and removeAllViews detaches
            // it so it can be added to the small one; for a callee it is already small and the
            // large container is empty.
            if (largeContainer.getChildCount() > 0) {
                largeContainer.removeAllViews();
                smallContainer.addView(localView);
            }
            largeContainer.addView(remoteView);
            // The local surface is placed above the remote one so the small window stays visible
            // over the full-size video.
            remoteView.setZOrderOnTop(false);
            remoteView.setZOrderMediaOverlay(false);
            localView.setZOrderMediaOverlay(true);
            localView.setZOrderOnTop(true);
            rtcEngine.setupRemoteVideo(new VideoCanvas(
                    remoteView,
                    2,
                    uid));
            rtcEngine.setRemoteRenderMode(
                    uid,
                    1);
            isLocalSmall = true;

            // The swap listener is attached only now, so toggleVideo always has a remoteView to
            // place.
            smallContainer.setOnClickListener(swapClickListener);
        }
    }

    View.OnClickListener swapClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            toggleVideo();
        }
    };

    // 视频全屏切换
    private void toggleVideo() {
        // Both containers are emptied before re-adding because each view must leave its old parent
        // before addView; the surface in the small container is then raised on top.
        isLocalSmall = !isLocalSmall;
        LogUtil.d(TAG, "toggleVideo isPushViewSmall：" + isLocalSmall);

        largeContainer.removeAllViews();
        smallContainer.removeAllViews();

        if (isLocalSmall) {
            smallContainer.addView(localView);
            largeContainer.addView(remoteView);
            remoteView.setZOrderOnTop(false);
            localView.setZOrderMediaOverlay(true);
            localView.setZOrderOnTop(true);
        } else {
            largeContainer.addView(localView);
            smallContainer.addView(remoteView);
            localView.setZOrderOnTop(false);
            remoteView.setZOrderMediaOverlay(true);
            remoteView.setZOrderOnTop(true);
        }
    }

    // 恢复视频
    public void resumeVideo() {
        LogUtil.e(TAG, "恢复视频");

        // Rejoins the channel last set by startLive with the same uid; pauseVideo below leaves it
        // without releasing the engine.
        if (rtcEngine != null) {
            rtcEngine.joinChannel(
                    null,
                    channel,
                    "Extra Optional Data",
                    localUid);
        }
    }

    // 暂停视频
    public void pauseVideo() {
        LogUtil.e(TAG, "暂停视频");

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    private void closeVideo() {
        LogUtil.d(TAG, "closeVideo");
        // leaveChannel runs first, and the static destroy runs on its own thread so the caller
        // does not wait. The field is cleared at once, so the public controls below stop touching
        // the engine.
        try {
            if (rtcEngine != null) {
                rtcEngine.leaveChannel();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    RtcEngine.destroy();
                }
            }).start();

            rtcEngine = null;
        } catch (Exception ex) {
            LogUtil.printStackTrace(ex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The engine is closed before the bound containers are unbound.
        closeVideo();
        if (unbinder != null) {
            unbinder.unbind();
        }
        LogUtil.d(TAG, "onDestroyView");
    }

    public void switchCamera() {
        if (rtcEngine != null) {
            rtcEngine.switchCamera();
        }
    }

    public void muteLocalAudio(boolean enable) {
        // true mutes the local audio stream, and false sends it again.
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(enable);
        }
    }

    public void setSpeakerphone(boolean enable) {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(enable);
        }
    }
}
