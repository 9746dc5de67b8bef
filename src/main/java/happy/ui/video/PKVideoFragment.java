/*
 * Runs one side of a two-host PK video session. The arguments from newInstance decide the
 * partner's id and whether the local camera goes on the left or the right board. onViewCreated
 * then builds an RtcManager, attaches a VideoRenderer preview to the local board and joins the
 * channel as myId. Engine callbacks arrive through engineListener and hand view work to the UI
 * thread: join success starts the PK layout and sets isJoined, and the partner's arrival mounts
 * remoteView and, once playVideo has supplied a URL, starts publishing. releaseResources undoes
 * this in order: stop publishing, release the preview, leave the channel if joined, detach the
 * listener and release the engine.
 */
package happy.ui.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.base.BasePushFragment;
import com.zalveren.hz.happy88.R;

import happy.ui.HandlerHolder;
import happy.util.LogUtil;
import happy.video.AspectFrameLayout;
import happy.video.PushEventListener;
import happy.video.RtcManager;
import happy.video.VideoRenderer;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class PKVideoFragment extends BasePushFragment {

    /**
     * Bundle keys written by newInstance and read back by readArguments; both must use the same
     * constants, or the values fall back to the defaults given there.
     */
    private static final String KEY_PK_FROM = "pk_from";
    private static final String KEY_PK_VERSION = "pk_version";
    private static final String KEY_PK_CHANNEL = "pk_channel";
    private static final String KEY_MY_ID = "my_id";
    private static final String KEY_PK_FROM_ID = "pk_from_id";
    private static final String KEY_PK_TO_ID = "pk_to_id";

    /**
     * Set only by playVideo and read when the partner joins; if it is still empty at that moment,
     * onUserJoined skips publishing.
     */
    private String pushUrl;
    private boolean isOldVersion;
    private boolean isPkFrom;   //true:自己是发起者
    private String channel;
    private int myId;
    private int remoteId;

    /**
     * Becomes true on the UI thread after join success, and only after startPk has been sent;
     * releaseResources leaves the channel only when it is set.
     */
    private boolean isJoined;
    private RtcManager engine;
    private VideoRenderer preview;
    private AspectFrameLayout localBoard;
    private AspectFrameLayout remoteBoard;
    private SurfaceView remoteView;
    /**
     * Not changed anywhere in this class; it feeds the isLeftSelf test, the RtcManager
     * constructor, buildConfig and the argument given to publishUrl.
     */
    private boolean isSwapped = false;
    /**
     * True when the local video takes the left board; startPk also uses it to decide which id it
     * sends as left and which as right.
     */
    private boolean isLeftSelf;

    /**
     * Remembered so the preview created in onViewCreated starts with the last effect chosen.
     */
    private String effectName = "none";

    public static PKVideoFragment newInstance(boolean isPkFrom, boolean isOldVersion, String channel, int myId, int pkFromId, int pkToId) {
        PKVideoFragment fragment = new PKVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_PK_FROM, isPkFrom);
        bundle.putBoolean(KEY_PK_VERSION, isOldVersion);
        bundle.putString(KEY_PK_CHANNEL, channel);
        bundle.putInt(KEY_MY_ID, myId);
        bundle.putInt(KEY_PK_FROM_ID, pkFromId);
        bundle.putInt(KEY_PK_TO_ID, pkToId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Missing flags default to true, and missing ids read as 0, as Bundle.getInt does.
        isPkFrom = bundle.getBoolean(KEY_PK_FROM, true);
        isOldVersion = bundle.getBoolean(KEY_PK_VERSION, true);
        myId = bundle.getInt(KEY_MY_ID);
        int fromId = bundle.getInt(KEY_PK_FROM_ID);
        int toId = bundle.getInt(KEY_PK_TO_ID);
        // The partner is the other party: with fromId 100 and toId 200, the initiator gets
        // remoteId 200 and the receiver gets 100.
        remoteId = isPkFrom ? toId : fromId;
        channel = bundle.getString(KEY_PK_CHANNEL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pk_video1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        LogUtil.d(TAG, "isOldVersion: " + isOldVersion + ", isPKFrom: " + isPkFrom);
        // The initiator is always on the left. A receiver is on the left only when isOldVersion
        // holds and isSwapped is false, so a receiver with isOldVersion false takes the right
        // board.
        isLeftSelf = (isPkFrom || (!isSwapped && isOldVersion));

        if (isLeftSelf) {
            localBoard = (AspectFrameLayout) view.findViewById(R.id.pk_board_left);
            remoteBoard = (AspectFrameLayout) view.findViewById(R.id.pk_board_right);
        } else {
            localBoard = (AspectFrameLayout) view.findViewById(R.id.pk_board_right);
            remoteBoard = (AspectFrameLayout) view.findViewById(R.id.pk_board_left);

        }

        // The engine is built first because the renderer takes it, and the effect is set before
        // initEngine joins the channel.
        engine = new RtcManager(getActivity(), isSwapped);
        //create the renderer instance
        preview = new VideoRenderer(getActivity(), engine, localBoard);
        preview.setEffect(effectName);

        initEngine();

        LogUtil.e(TAG, "onViewCreated ");

    }


    private void initEngine() {
        LogUtil.d(TAG, "initEngine channel： " + channel);

        // The listener is added before joinChannel, so the join-success callback that triggers
        // startPk has a receiver.
        engine.getEventHandler().addListener(engineListener);
        engine.getWorker().configure(true);
        engine.getWorker().joinChannel(channel, myId);
        engine.getStreamController();

        // One renderer view is created per fragment and reused by every setupRemoteView call.
        remoteView = RtcEngine.CreateRendererView(getActivity());
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        // preview is null after releaseResources, so lifecycle calls after release do nothing.
        if (preview != null) {
            preview.onResume();
        }
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG, "onPause");
        super.onPause();
        if (preview != null) {
            preview.onPause();
        }
    }

    /**
     * Only stores the URL; publishing is started from onUserJoined when the partner appears.
     */
    @Override
    public void playVideo(String liveUrl) {
        this.pushUrl = liveUrl;
        LogUtil.d(TAG, "pushUrl： " + pushUrl);
    }

    @Override
    public void releaseResources() {
        LogUtil.d(TAG, "close");
        // Publishing is stopped while engine is still set, because stopPublish does nothing once
        // engine is null.
        if (preview != null) {
            stopPublish();
            preview.release();
            preview = null;
        }
        if (engine != null) {
            // The stream controller's mute state is cleared before the engine is released.
            engine.getStreamController().setMuted(false);
            if (isJoined) {
                engine.getWorker().leaveChannel();
            }
            engine.getEventHandler().removeListener(engineListener);
            engine.release();
            engine = null;
        }
    }

    @Override
    public void startPlayback() {
    }

    @Override
    public void pausePlayback() {
    }

    private PushEventListener engineListener = new PushEventListener() {
        //频道建立成功
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned, so an int of -1 prints as
            // 4294967295.
            LogUtil.d(TAG, "onJoinChannelSuccess channel = " + channel + " uid = " + (uid & 0xFFFFFFFFL));
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "onJoinChannelSuccess runOnUiThread ");
                    startPk();
                    isJoined = true;
                }
            });
        }

        //对方加入频道
        @Override
        public void onUserJoined(final int uid, int elapsed) {
            LogUtil.d(TAG, "onUserJoined uid = " + uid);
            LogUtil.d(TAG, "onUserJoined remoteId = " + remoteId);
            // Only the partner chosen in readArguments gets a view; any other uid in the channel
            // is ignored.
            if (uid == remoteId) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        LogUtil.d(TAG, "onUserJoined runOnUiThread");
                        setupRemoteView(remoteId);
                        // With no push URL yet, the partner's video is shown but nothing is
                        // published.
                        if (!TextUtils.isEmpty(pushUrl)) {
                            publishUrl(isSwapped);
                        }
                    }
                });
            }
        }

        //推流成功
        @Override
        public void onStreamPublished(String url, int error) {
            LogUtil.d(TAG, "onStreamPublished. " + "url = " + url);
            LogUtil.d(TAG, "onStreamPublished. " + "error = " + error);
        }

        //取消推流成功
        @Override
        public void onStreamUnpublished(String url) {
            LogUtil.d(TAG, "onStreamUnpublished. " + "url = " + url);
        }

        @Override
        public void onError(int err) {
            LogUtil.e(TAG, "onError err = " + err);
        }

        //对方退出房间
        @Override
        public void onUserOffline(final int uid, int reason) {
            LogUtil.d(TAG, "onUserOffline uid = " + uid);
            // Only the partner's departure empties the remote board; remoteView itself is kept for
            // a later rejoin.
            if (uid == remoteId) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        clearRemoteView();
                    }
                });
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            LogUtil.d(TAG, "onLeaveChannel.");
        }
    };

    /**
     * The board is emptied first because addView throws if remoteView still has a parent, as it
     * would on a repeated join by the partner.
     */
    public void setupRemoteView(int uid) {
        if (remoteBoard.getChildCount() > 0) {
            remoteBoard.removeAllViews();
        }
        remoteBoard.addView(remoteView);
        if (engine != null && engine.getWorker() != null) {
            engine.getWorker().setupRemoteVideo(remoteView, uid);
        }
    }

    public void clearRemoteView() {
        if (remoteBoard.getChildCount() > 0) {
            remoteBoard.removeAllViews();
        }
    }

    private void startPk() {
        if (engine != null && engine.getStreamController() != null) {
            // With isLeftSelf true, myId 100 and remoteId 200, the config gets left 100 and right
            // 200; with isLeftSelf false the pair is reversed.
            int leftId = isLeftSelf ? myId : remoteId;
            int rightId = isLeftSelf ? remoteId : myId;
            engine.getStreamController().startPk(engine.buildConfig(isSwapped, leftId, rightId));
        }
    }

    /**
     * Publishes pushUrl through the stream controller; the boolean argument only reaches the log,
     * and nothing happens once the engine is released.
     */
    private void publishUrl(boolean isHostWin) {
        LogUtil.d(TAG,  "publishUrl  isDelay--" + isHostWin);
        if (engine != null && engine.getStreamController() != null) {
            LogUtil.d(TAG, "publishUrl  pushUrl--" +  pushUrl);
            engine.getStreamController().startPublish(pushUrl, true);
        }
    }

    public void stopPublish() {
        if (engine != null && engine.getStreamController() != null) {
            engine.getStreamController().stopPublish(pushUrl);
        }
    }

    @Override
    public void onEffectSelected(int effectId) {
        LogUtil.d(TAG, "setEffect effectId " + effectId);
        effectName= getBundleName(effectId);
        LogUtil.d(TAG, "setEffect effectName " + effectName);
        if (preview != null) {
            preview.setEffect(effectName);
        }
    }

    /**
     * Each call flips the preview's mute state without looking at hasFace, so two calls bring it
     * back to where it started.
     */
    @Override
    public void onFaceStateChanged(boolean hasFace) {
        if (preview != null) {
            preview.toggleMute();
        }
    }

    /**
     * Created lazily by getHandler; a message whose what is 1 calls publishUrl.
     */
    HandlerHolder handlerHelper;
    HandlerHolder.MessageCallback handlerCallback = new HandlerHolder.MessageCallback() {
        @Override
        public void onMessage(Message msg) {
            LogUtil.d(TAG, "doHandler  msg.what--" + msg.what);
            if (msg.what == 1) {
                publishUrl(false);
            }
        }
    };

    private Handler getHandler() {
        if (handlerHelper == null) {
            handlerHelper = new HandlerHolder(getActivity(), handlerCallback);
        }
        return handlerHelper.getHandler();
    }

}
