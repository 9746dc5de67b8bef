/*
 * Runs the caller's side of an outgoing video call. Creating the fragment with "user_simple_info"
 * and "minutes" arguments sends the call request through HallMsgCenter and starts a 20-second
 * timer. When that timer fires, the screen shows the busy text, and a second 20-second timer then
 * posts CANCEL_CALL, so an unanswered call ends about 40 seconds after creation unless the view is
 * destroyed first. Button taps and that timer only post MessageType events on the default
 * EventBus; the camera switch and the cancel themselves are handled by whatever subscribes.
 * onDestroyView unbinds the views and cancels both timers.
 */
package happy.ui.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.code.MessageType;
import happy.entity.UserSimpleInfo;
import happy.room.HallMsgCenter;
import happy.util.LogUtil;
import happy.util.UrlUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频通话界面
 *
 */

public class CallVideoFragment extends Fragment implements View.OnClickListener {

    private String logTag = "CallVideoFragment";

    @BindView(R.id.anchor_head)
    SimpleDraweeView vAnchorHead;
    @BindView(R.id.anchor_name)
    TextView vNickName;
    @BindView(R.id.anchor_state)
    TextView vAnchorState;

    private Unbinder unbinder;
    private UserSimpleInfo userInfo;

    Timer busyTimer, hangupTimer;
    /**
     * busy is set when the first timer fires, and hangingUp is set when the second timer posts its
     * cancel.
     */
    boolean busy, hangingUp;
    private int minutes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, no call is placed and no timer starts.
        Bundle arguments = getArguments();
        if (arguments != null) {
            userInfo = (UserSimpleInfo) arguments.getSerializable("user_simple_info");
            minutes = arguments.getInt("minutes");
            HallMsgCenter.getInstance().callAnchor(userInfo.userid,minutes);
            startBusyTimer();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_call, container, false);
        unbinder = ButterKnife.bind(this, view);
        com.facebook.fresco.helper.ImageLoader.loadImage(vAnchorHead, UrlUtil.getFullUrl(userInfo.headImg));
        vNickName.setText(userInfo.nickname);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        cancelBusyTimer();
        cancelHangupTimer();
        LogUtil.log(logTag, "onDestroyView");
    }

    /**
     * The hangup button posts the same CANCEL_CALL event as the hangup timer, so subscribers treat
     * a manual hang-up and a timed one alike.
     */
    @OnClick({R.id.change_camera, R.id.hangup})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_camera:
                sendChangeCamera();
                break;
            case R.id.hangup:
                EventBus.getDefault().post(new MessageType(MessageType.CANCEL_CALL));
                break;
            default:
                break;
        }
    }

    private void sendChangeCamera() {
        MessageType msgType = new MessageType(MessageType.SWITCH_CAMERA);
        EventBus.getDefault().post(msgType);
    }

    private void startBusyTimer(){
        busyTimer = new Timer();
        // Timer tasks run on a background thread, so the view work is posted to the UI thread; the
        // null checks skip it if the fragment is detached or its views were unbound.
        busyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vAnchorState == null) {
                            return;
                        }
                        // The hangup timer is started only here, so the automatic cancel always
                        // comes after the busy state.
                        busy = true;
                        vAnchorState.setText(R.string.call_busy);
                        startHangupTimer();
                    }
                });
            }
        }, 20000);
    }

    /**
     * The null check lets onDestroyView call this even when the timer was never started.
     */
    private void cancelBusyTimer(){
        if (null != busyTimer) {
            busyTimer.cancel();
            busyTimer = null;
        }
    }

    private void startHangupTimer(){
        hangupTimer = new Timer();
        hangupTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hangingUp = true;
                        EventBus.getDefault().post(new MessageType(MessageType.CANCEL_CALL));
                    }
                });
            }
        }, 20000);
    }

    private void cancelHangupTimer(){
        if (null != hangupTimer) {
            hangupTimer.cancel();
            hangupTimer = null;
        }
    }
}
