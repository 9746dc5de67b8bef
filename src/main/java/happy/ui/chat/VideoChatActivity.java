/*
 * Hosts one 1-to-1 video call from ringing through chatting to the end screen. A video push
 * fragment sits in the video container, and the operation container holds a call, receive, chat or
 * end view that is swapped as the call moves on. Intent extras pick the starting view, socket
 * events from EventBus move between stages, and MessageType events posted by the child fragments
 * go to the push fragment or to hang-up handling. The isChat and isBeCall flags decide the
 * branches of event, hang-up and back-key handling. A looping ring plays until the chat starts,
 * and the shared handler, also given to a PhoneCallController, pauses or resumes the ring and
 * video playback.
 */
package happy.ui.chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.base.BaseFragmentActivity;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.code.MessageType;
import happy.entity.UserSimpleInfo;
import happy.room.HallMsgCenter;
import happy.room.HallSocketEvent;
import happy.ui.HandlerHolder;
import happy.ui.video.ChatPushFragment;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.PermissionHelper;
import happy.util.PhoneCallController;
import happy.util.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoChatActivity extends BaseFragmentActivity {
    // 是否是被叫方
    private boolean isBeCall;
    private UserSimpleInfo userInfo;
    /**
     * Call length in minutes from the intent, passed to each operation fragment; the chat fragment
     * turns it into its time limit.
     */
    private int minutes;
    /**
     * Set true by addChatFragment; once true, startVideoChat ignores further starts, a callee
     * hang-up does nothing and 1284 events are ignored.
     */
    private boolean isChat = false;

    private ChatPushFragment pushFragment;
    private CallVideoFragment callFragment;
    private VideoChatReceiveFragment receiveFragment;
    private VideoChatFragment chatFragment;
    private VideoEndFragment endFragment;

    /**
     * Channel for the push fragment; startVideoChat replaces it before the callee's push fragment
     * is created, since addPushFragment reads this field.
     */
    private String channel;
    private long startTime;

    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    /**
     * Pending one-second close after a caller cancels; at most one exists, as startTimeout cancels
     * the old one first.
     */
    Timer timeoutTimer;

    FrameLayout videoContainer;
    FrameLayout operationContainer;

    private final static int REQUEST_PERMISSION_CODE = 100;

    View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleOperation();
        }
    };
    /**
     * Tracks the operation container's visibility; starts true, matching the container shown at
     * creation.
     */
    boolean isOperationVisible = true;

    MediaPlayer ringPlayer;

    /**
     * Set once the end fragment is shown, after which the back key closes the screen instead of
     * asking to hang up.
     */
    private boolean endShown = false;

    /**
     * Time in ms of the last back press that showed the warning toast; a second press within 2000
     * ms of it hangs up.
     */
    private long lastBackTime = 0;

    private PhoneCallController notifier = null;
    private PermissionHelper permissionRequester;

    /**
     * Code 1204 pauses the ring and the video playback, 1205 resumes both; the wrapped handler is
     * passed to the PhoneCallController in startNotifier.
     */
    private HandlerHolder handler = new HandlerHolder(this, new HandlerHolder.MessageCallback() {
        @Override
        public void onMessage(Message msg) {
            if (msg.what == 1204) {
                pauseRing();

                if (pushFragment != null) {
                    pushFragment.pausePlayback();
                }
            } else if (msg.what == 1205) {
                resumeRing();

                if (pushFragment != null) {
                    pushFragment.startPlayback();
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "onCreate");

        // Lets the call screen appear over the lock screen and wake the display, so a call is
        // visible on a locked device.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_video);

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Global flag set while this screen is open; finish clears it.
        AppStatus.is1v1VideoOpen = true;

        handleCallIntent(getIntent());

        startNotifier();
    }

    /**
     * Reads the call state from the intent and picks the first operation view: a caller always
     * asks for camera permissions and gets the chat view if already chatting, otherwise the
     * dialing view; a callee already chatting asks for permissions and gets the chat view,
     * otherwise only the receive view, and its push fragment is added later by startVideoChat.
     */
    private void handleCallIntent(Intent intent) {
        isBeCall = intent.getBooleanExtra("is_becall", false);
        userInfo = (UserSimpleInfo) intent.getSerializableExtra("user_simple_info");

        // 视频通话时长（分钟）
        minutes = intent.getIntExtra("minutes", 0);

        // 视频通话是否已经开始
        isChat = intent.getBooleanExtra("chat", false);

        // 视频通话channel
        channel = intent.getStringExtra("channel");
        // 视频通话开始时间
        startTime = intent.getLongExtra("start_time", 0);

        // 消耗的币值
        final int coinCost = intent.getIntExtra("cost_coin", 0);

        // Looked up before any fragment is added, since addPushFragment and removePushFragment use
        // videoContainer.
        videoContainer = (FrameLayout) findViewById(R.id.fm_video);
        operationContainer = (FrameLayout) findViewById(R.id.fm_operation);

        if (!isBeCall) { // 主叫方
            requestPermissions();

            if (isChat) {    // 通话已经开始
                addChatFragment(startTime);
            } else {    // 主动拨号
                addCallFragment();
            }
        } else {    // 被叫方
            if (isChat) {
                requestPermissions();
                addChatFragment(startTime);
            } else {
                addReceiveFragment();
            }
        }

        // Ringing covers both dialing and receiving; stopRing in startVideoChat ends it.
        if (!isChat) {  // 振铃
            playRing();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first grant result is checked; other request codes are ignored.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addPushFragment();
            } else {
                finish();
                ToastUtil.show("授权失败");
            }
        }
    }

    private void requestPermissions() {
        channel = channel;

        // The helper is built once and reused, but its callback is replaced on every call.
        if (EmptyUtils.isEmpty(permissionRequester)) {
            permissionRequester = new PermissionHelper(this, REQUEST_PERMISSION_CODE);
        }

        permissionRequester.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGrand() {
                // addPushFragment is idempotent, so a grant seen both here and in
                // onRequestPermissionsResult still adds one push fragment.
                addPushFragment();
            }

            @Override
            public void onNoGrand(List<String> deniedPermissions) {

            }

            @Override
            public void onNoGrand() {
                // When permissions stay refused, the system settings screen is opened and this
                // call screen closes.
                ToastUtil.show("请手动开启权限并重启APP");
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
                finish();
            }
        });


        permissionRequester.request(PermissionHelper.VIDEO_PERMISSIONS);
    }

    private void addPushFragment() {
        // The null check keeps a single push fragment; removePushFragment clears the field, so one
        // could be added again after that.
        if (pushFragment == null) {
            // Needs userInfo from the intent and uses whatever channel is stored at this moment.
            pushFragment = ChatPushFragment.newInstance(channel, userInfo.userid);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fm_video, pushFragment, "video");
            // Allowing state loss lets the add go through even when it runs from a permission
            // callback after the activity state is saved.
            transaction.commitAllowingStateLoss();
            LogUtil.debug(TAG, "addVideoPushFragment");

            // Taps on the video or on the fragment's secondary view show or hide the operation
            // container.
            videoContainer.setOnClickListener(toggleListener);
            pushFragment.setSecondaryClickListener(toggleListener);
        }
    }

    // 呼叫页面
    private void addCallFragment() {
        // Added, not replaced, into the operation container; addChatFragment's replace later
        // removes it.
        if (callFragment == null) {
            callFragment = new CallVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_simple_info", userInfo);
            bundle.putInt("minutes", minutes);
            callFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fm_operation, callFragment, CallVideoFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
            LogUtil.debug(TAG, "addCallFragment");
        }
    }

    // 视频接收页面
    private void addReceiveFragment() {
        // The receive view is replaced by the chat view once startVideoChat runs.
        if (receiveFragment == null) {
            receiveFragment = new VideoChatReceiveFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_simple_info", userInfo);
            bundle.putInt("minutes", minutes);
            receiveFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fm_operation, receiveFragment, VideoChatReceiveFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
            LogUtil.debug(TAG, "addReceiveFragment");
        }
    }

    // 通话中页面
    private void addChatFragment(long startTime) {

        LogUtil.debug(TAG, "addChatFragment minutes: " + minutes);
        // Set even when the chat fragment already exists, so any call here marks the call as
        // started.
        isChat = true;
        if (chatFragment == null) {
            chatFragment = new VideoChatFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_simple_info", userInfo);
            bundle.putBoolean("is_becall", isBeCall);
            bundle.putInt("minutes", minutes);
            bundle.putLong("start_time", startTime);    // 开始时间，毫秒
            chatFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replace drops the call or receive view that was in the operation container.
            transaction.replace(R.id.fm_operation, chatFragment, VideoChatFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    // 结束页面
    private void addEndFragment(int seconds, long coins, int beCalled) {
        LogUtil.debug(TAG, "addEndFragment");

        // Set before the null check so the back key closes the screen even if the end fragment
        // already exists.
        endShown = true;

        if (endFragment == null) {
            // Needs userInfo; the seconds and coin values come from the end event in onEvent.
            endFragment = VideoEndFragment.newInstance(isBeCall, seconds, coins, userInfo.headImg, userInfo.userid + "");

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fm_operation, endFragment, VideoEndFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HallSocketEvent event) {
        // A 1286 event skips the group check below and still reaches the switch, where no case
        // matches it.
        if (event.getAction() == 1286) {  // 更新币值或积分
            LogUtil.debug(TAG, "onEvent 更新币值或积分 type: "+event.getTargetId());
            if (isChat && chatFragment != null) {
                // The payload is cast to a long; the update is dropped until the chat view exists.
                long value = (long) event.getPayload();
                chatFragment.onCoinUpdate(event.getTargetId(), value);
            }
        } else if (event.getGroup() != 770) {
            return;
        }

        LogUtil.debug(TAG, "onEvent HallMsgEvent");

        switch (event.getAction()) {
            case 1281:   // socket 错误连接失败
                if (event.getResult() == -1) {
                    ToastUtil.show(R.string.video_socket_error);
                    finish();
                }
                break;

            case 1283: // 视频聊天拨号
                // Result 0 closes without a message and result 1 keeps waiting; other results pick
                // a message at index result + 1, so -1 gives anchor_refuse and 8 gives
                // call_timeout.
                if (event.getResult() == 0) {
                    finish();
                } else if (event.getResult() != 1) {    // 出错了，提示后结束
                    int[] videoErrors = new int[]{R.string.anchor_refuse, 0, 0, R.string.anchor_not_disturb,
                            R.string.anchor_not_online, R.string.video_anchor_busy, R.string.coin_not_enough,
                            R.string.user_not_normal, 0, R.string.call_timeout};
                    ToastUtil.show(videoErrors[event.getResult() + 1]);
                    finish();
                }
                break;

            case 1285:  // 视频聊天接收
                // Target 1 starts the chat; target 2 ends it with a coin total for the end view.
                if (event.getTargetId() == 1) {
                    if (event.getResult() == 1) {    // 成功
                        startVideoChat(event.getChannel(), event.getMinutes());
                    } else {    // 出错了，挂断结束
                        ToastUtil.show(R.string.chat_url_params_error);
                        finish();
                    }
                } else if (event.getTargetId() == 2) {
                    if (event.getResult() == 1) {    // 成功
                        removePushFragment();
                        long[] val = (long[]) event.getPayload();
                        // The payload holds one coin value per role: index 0 for the caller, index
                        // 1 for the callee.
                        int index = isBeCall ? 1 : 0;
                        addEndFragment(event.getMinutes(), val[index], event.getBeCalled());
                    } else {    // 出错了，挂断结束
                        ToastUtil.show(R.string.chat_end_error);
                        finish();
                    }
                }
                break;

            case 1284:   // 视频聊天挂断或超时
                // 被挂断
                if (event.getTargetId() == 2 && !isChat) {
                    // Reached only for target 2 before the chat starts; a minutes value of 5 picks
                    // the low-coin message, anything else the cancel message.
                    ToastUtil.show((event.getMinutes() == 5) ? R.string.user_coin_less : R.string.video_cancel);
                    finish();
                }
                break;

            case 1287:   // 视频聊天续费
                if (chatFragment != null) {
                    // The renewal result goes to the chat view, which extends the time or asks for
                    // a recharge.
                    chatFragment.onChargeResult(event.getResult());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageType message) {
        LogUtil.debug(TAG, "onEvent FragmentEvent");
        // Messages come from the child fragments; camera and audio ones are dropped while no push
        // fragment exists, such as before permission is granted or after removePushFragment.
        switch (message.getValue()) {
            case MessageType.SWITCH_CAMERA: // 切换摄像头
                if (pushFragment != null) {
                    pushFragment.switchCamera();
                }
                break;
            case MessageType.MUTE_ON: // 静音
                if (pushFragment != null) {
                    pushFragment.setAudioMuted(true);
                }
                break;
            case MessageType.MUTE_OFF:
                if (pushFragment != null) {
                    pushFragment.setAudioMuted(false);
                }
                break;
            case MessageType.SPEAKER_ON: // 免提
                if (pushFragment != null) {
                    pushFragment.setSpeakerOn(true);
                }
                break;
            case MessageType.SPEAKER_OFF:
                if (pushFragment != null) {
                    pushFragment.setSpeakerOn(false);
                }
                break;
            case MessageType.TOGGLE_OPERATION: // 显示/隐藏操作栏
                toggleOperation();
                break;

            case MessageType.CANCEL_CALL: // 挂断
                // CANCEL_CALL and HANG_UP differ only in the hasCancel flag passed on.
                handleHangup(true);
                break;
            case MessageType.HANG_UP:
                handleHangup(false);
                break;
        }
    }

    /**
     * @param channel 服务器返回的频道号，用于推拉流
     * @param seconds 未使用
     */
    public void startVideoChat(String channel, int seconds) {
        LogUtil.debug(TAG, "startVideoChat isChat: " + isChat);

        // The isChat guard makes this run once per call and ignores it for screens opened already
        // in chat.
        if (isChat) return;
        isChat = true;
        // 振铃停止
        stopRing();
        // The chat clock starts from this local time, not from a server value.
        long currentTime = System.currentTimeMillis();

        LogUtil.debug(TAG, "startVideoChat channel: " + channel);
        this.channel = channel;

        // 添加推流
        if (isBeCall) {
            // The callee's push fragment is added only here, after channel is stored; the caller's
            // existing one is pointed at the new channel, and if it does not exist yet
            // addPushFragment will read the stored channel.
            addPushFragment();
        } else if (pushFragment != null) {
            pushFragment.playVideo(channel);
        }

        addChatFragment(currentTime);
    }

    private void removePushFragment() {
        if (pushFragment == null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(pushFragment);
        transaction.commitAllowingStateLoss();
        // Hiding the container and clearing the field make later camera and audio messages no-ops
        // and let addPushFragment build a new one.
        videoContainer.setVisibility(View.GONE);
        pushFragment = null;
    }

    private void toggleOperation() {
        // Shared by the tap listener and TOGGLE_OPERATION, so both keep isOperationVisible in
        // step.
        isOperationVisible = !isOperationVisible;
        operationContainer.setVisibility(isOperationVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // finish also calls stopRing and stopNotifier; their null checks make the second call a
        // no-op.
        stopRing();
        stopNotifier();
        handler.release();
        handler = null;
    }

    @Override
    public void finish() {
        // Every exit from the call runs this cleanup; each step tolerates repeats, so several
        // events closing the screen do no harm.
        super.finish();
        LogUtil.debug(TAG, "finish");
        AppStatus.is1v1VideoOpen = false;

        stopRing();
        removePushFragment();
        stopNotifier();
        cancelTimeout();
    }

    /**
     * hasCancel is true when the call is dropped before the chat starts. A callee can only refuse
     * while ringing, replying -1 and closing; during the chat it does nothing here. A caller
     * always tells the server, and only a cancel starts the one-second timeout; a mid-chat hang-up
     * leaves the screen open here.
     */
    private void handleHangup(boolean hasCancel) {
        if (isBeCall) {
            if (!isChat) {
                HallMsgCenter.getInstance().replyUserCall(userInfo.userid, -1);
                finish();
            }
        } else {
            HallMsgCenter.getInstance().cancelCallAnchor(userInfo.userid, hasCancel);

            if (hasCancel) {
                startTimeout();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeated key events are ignored, so holding the key counts as one press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (endShown) {
                finish();
            } else if (isBeCall) {
                // The callee cannot leave with the back key and only sees a message.
                ToastUtil.show(isChat ? R.string.angel_cannot_cancel_chat : R.string.angel_cannot_cancel_call);
            } else if ((System.currentTimeMillis() - lastBackTime) > 2000) {
                ToastUtil.show(isChat ? R.string.back_video_chat : R.string.back_video_call);
                lastBackTime = System.currentTimeMillis();
            } else {
                // hasCancel is true only before the chat; during the chat the screen also closes
                // at once.
                handleHangup(!isChat);
                if (isChat)
                    finish();
            }

            // The back key is always consumed, so the default close never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives the server one second after a cancel; if the chat has not started by then, the screen
     * closes.
     */
    private void startTimeout() {

        cancelTimeout();
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs on its own thread, so the isChat check and finish move to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeout();
                        if (!isChat) {
                            finish();
                        }

                    }
                });
            }
        }, 1000);
    }

    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Prepares asynchronously and starts a looping ring in onPrepared; any setup failure is only
     * logged, leaving the call without a ring.
     */
    private void playRing() {
        try {
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.video_ring);
            if (fd != null) {
                ringPlayer = new MediaPlayer();
                ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                ringPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();

                ringPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //设置是否循环播放
                        ringPlayer.setLooping(true);
                        ringPlayer.start();
                    }
                });

                ringPlayer.prepareAsync();
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "addRing create MediaPlayer  failed:");
            LogUtil.printException(e);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "addRing create MediaPlayer  failed:");
            LogUtil.printException(e);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "addRing create MediaPlayer  failed:");
            LogUtil.printException(e);
        }
    }

    private void stopRing() {
        // Releasing and clearing the player also makes resumeRing a no-op, so a 1205 message after
        // the chat starts does not ring again.
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }

    }

    private void pauseRing() {
        // The isPlaying checks keep pause and start from running in the wrong state.
        if (ringPlayer != null && ringPlayer.isPlaying()) {
            ringPlayer.pause();
        }

    }

    private void resumeRing() {
        if (ringPlayer != null && !ringPlayer.isPlaying()) {
            ringPlayer.start();
        }
    }

    private void startNotifier() {

        // Only one listener is created, with the application context and the shared handler.
        if (notifier == null) {
            notifier = new PhoneCallController(getApplicationContext(), handler.getHandler());
            notifier.startListening();
        }
    }

    private void stopNotifier() {
        if (notifier != null) {
            notifier.stopListening();
            notifier = null;
        }
    }

}
