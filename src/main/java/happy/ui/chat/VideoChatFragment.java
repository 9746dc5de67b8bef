/*
 * Shows the in-call controls and the call clock, and for the caller enforces the paid time limit.
 * A single scheduled thread ticks every 300 ms, derives elapsed seconds from the start time and
 * updates the clock on the UI thread. For the caller it hangs up at the limit or drives a staged
 * auto-renewal: query coins, wait for onCoinUpdate, renew, then wait for onChargeResult. Button
 * presses post MessageType events on EventBus for the hosting activity, which calls back into
 * onCoinUpdate and onChargeResult.
 */
package happy.ui.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalveren.hz.happy88.R;

import happy.ReChargeDetailActivity;
import happy.code.MessageType;
import happy.entity.UserSimpleInfo;
import happy.room.HallMsgCenter;
import happy.util.LogUtil;
import happy.util.ToastUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class VideoChatFragment extends Fragment implements View.OnClickListener {

    // 续费类型
    private static final int RECHARGE_TYPE = 2;

    // 操作栏静音、免提
    @BindView(R.id.btn_silent)
    ImageView mBtnSilent;
    @BindView(R.id.btn_speaker)
    ImageView mBtnSpeaker;
    @BindView(R.id.btn_auto_recharge)
    ImageView mBtnAutoRecharge;
    @BindView(R.id.hangup)
    ImageView mHangup;

    @BindView(R.id.nickname)
    TextView vNickName;

    @BindView(R.id.total_time)
    TextView vTotalTime;

    @BindView(R.id.chat_time)
    TextView vChatTime;

    // 到时是否续费提醒
    @BindView(R.id.will_finish_tips)
    TextView vFinishTips;
    @BindView(R.id.tv_silent)
    TextView mTvSilent;
    @BindView(R.id.tv_speaker)
    TextView mTvSpeaker;
    @BindView(R.id.checkbox_auto_recharge)
    ImageView mCheckBoxAutoRecharge;

    private UserSimpleInfo userInfo;
    private boolean isBeCall;

    /**
     * Time limit in seconds: minutes times 60, grown by 120 on each successful renewal.
     */
    private int totalSeconds;
    /**
     * Coin balance needed before a renewal is sent, compared in onCoinUpdate.
     */
    private int coinCost;

    /**
     * Call start in ms; the clock is measured from it on every tick.
     */
    private long startTime;
    /**
     * Last whole second seen by the tick; written on the scheduler thread and read by the UI
     * runnable.
     */
    private int elapsedSeconds;

    private ScheduledExecutorService scheduler;

    private String TAG = "VideoChatFragment";

    /**
     * Mirrors whether the finish tip and immediate-renew button are visible; flipped only in
     * toggleFinishTips.
     */
    private boolean isFinishTipsShown;
    private boolean autoRechargeEnabled;

    private static final int MS_PER_SECOND = 1000;

    private static final int CHARGE_STEP_SECONDS = 30; // 提前查询币值的秒数
    private static final int SHORT_STEP_SECONDS = 3; // 提前续费的秒数

    private int billingStage = 0; // 0:等待查询；1:已查询币值；2:币值足够；3:已续费
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            userInfo = (UserSimpleInfo) bundle.getSerializable("user_simple_info");
            // For example, 3 minutes gives 180 seconds.
            totalSeconds = bundle.getInt("minutes") * 60;
            isBeCall = bundle.getBoolean("is_becall");
            startTime = bundle.getLong("start_time");
            // Fixed here; it does not come from the arguments.
            coinCost = 200 * 100;
            elapsedSeconds = 0;

            // Auto-renewal starts on, so the billing stages run unless the user turns them off.
            autoRechargeEnabled = true;  // 默认自动续费
            billingStage = 0;

            LogUtil.debug(TAG, "onCreate startTime: "+startTime);
            LogUtil.debug(TAG, "onCreate seconds: "+totalSeconds);
        }

    }

    @java.lang.Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_chat, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Relies on userInfo having come in the arguments.
        vNickName.setText(userInfo.nickname);

        if (isBeCall) {
            mHangup.setVisibility(View.GONE);
            // 被叫方不显示：挂断、续费区域、续费提示语
            (view.findViewById(R.id.ly_renewal)).setVisibility(View.GONE);
            vFinishTips.setVisibility(View.GONE);

        } else {
            // Set true so the following toggle flips it to false, hiding the tip and renew button
            // at start.
            isFinishTipsShown = true;
            toggleFinishTips();
        }

        // Shows the limit as minutes:00, e.g. 180 seconds as 03:00; the seconds part is always
        // zero.
        vTotalTime.setText(String.format("%02d:%02d", totalSeconds / 60, 0));

        // 启动计时器
        startTicking();

        MessageType messageType = new MessageType(MessageType.CHAT_VIEW_CREATED);
        EventBus.getDefault().post(messageType);

        return view;
    }

    void startTicking() {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1);
        }

        // First tick after 100 ms, then every 300 ms, so each new second is seen within 300 ms;
        // each call schedules another task on the same thread.
        scheduler.scheduleAtFixedRate(tickRunnable, 100, 300, TimeUnit.MILLISECONDS);
    }

    // 计时器计时控制（控制通话时长、聊天扣费）
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed time comes from the wall clock, so a screen opened mid-chat shows the right
            // time.
            final int sec = (int) ((System.currentTimeMillis() - startTime) / 1000);

            // Work runs only when the whole second changes, not on every tick.
            if (sec != elapsedSeconds) {
                elapsedSeconds = sec;
                getActivity().runOnUiThread(updateTimeRunnable);

                if (!isBeCall) {
                    // 通话时长已到，挂断
                    if (elapsedSeconds >= totalSeconds) {
                        // At or past the limit a HANG_UP is posted on each new second until the
                        // view goes.
                        hangUp();
                    } else {
                        // 自动续费
                        if (autoRechargeEnabled) {
                            if (billingStage == 0) {

                                // 剩余不足30秒时查询币值
                                if ((elapsedSeconds + CHARGE_STEP_SECONDS) >= totalSeconds) {
                                    // With a limit of 180 this fires at second 150; the stage then
                                    // waits for onCoinUpdate to move it to 2.
                                    HallMsgCenter.getInstance().requestMyCoin();
                                    billingStage = 1;
                                }
                            } else if (billingStage == 2) {
                                // 剩余不足3秒时续费
                                if ((elapsedSeconds + SHORT_STEP_SECONDS) >= totalSeconds) {
                                    // With a limit of 180 this fires at second 177; after a
                                    // success onChargeResult resets the stage to 0, so with the
                                    // new limit of 300 the next query comes at 270.
                                    HallMsgCenter.getInstance().renewal(RECHARGE_TYPE);
                                    billingStage = 3;
                                }
                            }

                        } else { // 非自动充值时
                            if (!isFinishTipsShown) {
                                // 剩余时间的提示
                                if ((elapsedSeconds + CHARGE_STEP_SECONDS) >= totalSeconds) {
                                    // Shows the tip once, 30 seconds before the end, while it is
                                    // hidden.
                                    toggleFinishTips();
                                }
                            }

                        }
                    }
                }

            }
        }
    };


    // 计时器计时显示控制
    Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Views are null after onDestroyView unbinds them, so a late post is skipped; 75
            // seconds shows as 01:15.
            if(vChatTime != null)
                vChatTime.setText(String.format("%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60));
        }
    };

    private void toggleFinishTips() {
        // Posted to the UI thread because the tick calls this from the scheduler thread; the flag
        // flips there too.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isFinishTipsShown = !isFinishTipsShown;
                vFinishTips.setVisibility(isFinishTipsShown ? View.VISIBLE : View.GONE);
                mBtnAutoRecharge.setVisibility(isFinishTipsShown ? View.VISIBLE : View.GONE);
            }
        });
    }

    boolean isSilent = false;
    boolean isSpeaker = false;

    @OnClick({R.id.btn_auto_recharge,
            R.id.ly_silent,
            R.id.ly_speaker,
            R.id.hangup,
            R.id.ly_renewal,
            R.id.change_camera})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_silent:
                toggleSilent();
                break;
            case R.id.ly_speaker:
                toggleSpeaker();
                break;

            case R.id.btn_auto_recharge:
                // Renews at once, outside the billing stages.
                HallMsgCenter.getInstance().renewal(RECHARGE_TYPE);  // 立即续费
                break;

            case R.id.hangup:
                hangUp();
                break;

            case R.id.ly_renewal:
                toggleAutoRecharge();
                break;

            case R.id.change_camera:
                MessageType messageType = new MessageType(MessageType.SWITCH_CAMERA);
                // The activity's push fragment does the camera switch.
                EventBus.getDefault().post(messageType);
                break;
        }
    }

    private void toggleAutoRecharge() {
        autoRechargeEnabled = !autoRechargeEnabled;
        mCheckBoxAutoRecharge.setImageResource(autoRechargeEnabled ? R.drawable.video_check_on : R.drawable.video_check_nomal);
        // Turning auto-renewal on hides the manual tip, since the stages will renew.
        if (autoRechargeEnabled && isFinishTipsShown) {
            toggleFinishTips();
        }
    }

    public void onChargeResult(int result) {
        // For the callee any result adds two minutes and shows a notice.
        if (isBeCall) {
            ToastUtil.show(R.string.renewal_angel_tips);
            totalSeconds += 2 * 60;
            vTotalTime.setText(String.format("%02d:%02d", totalSeconds / 60, 0));
        } else {
            // 5 asks for a recharge; 1 adds 120 seconds, e.g. 180 to 300 shown as 05:00; other
            // results change nothing.
            if (result == 5) {
                showRechargeDialog();
            } else if (result == 1) {
                totalSeconds += 2 * 60;
                vTotalTime.setText(String.format("%02d:%02d", totalSeconds / 60, 0));
                ToastUtil.show(R.string.renewal_success);

                if (autoRechargeEnabled) {
                    // Resets the stages so the next cycle queries coins again 30 seconds before
                    // the new limit.
                    billingStage = 0;
                } else if (isFinishTipsShown) {
                    // Hides the tip so the tick can show it again near the new limit.
                    toggleFinishTips();
                }
            }
        }
    }

    private void showRechargeDialog() {
        // Back and outside taps cannot dismiss it; the recharge button opens the recharge screen
        // with the anchor id, and cancel just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(R.string.renewal_recharge)
                .setPositiveButton(R.string.dialog_recharge, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getActivity(), ReChargeDetailActivity.class);
                        intent.putExtra("anchorid", userInfo.userid);
                        intent.putExtra("requestCode", 1);
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void onCoinUpdate(int type, long value) {
        LogUtil.debug(TAG, "doGetMyCoin type: " + type);
        LogUtil.debug(TAG, "doGetMyCoin coin: " + value + ", cost: " + coinCost);
        // Only the caller's type 1 update is used.
        if (!isBeCall && type == 1) {
            // A balance below coinCost shows the recharge dialog and leaves the stage at 1, so no
            // renewal is sent and the call ends at the limit.
            if (value < coinCost) {
                showRechargeDialog();
                return;
            } else if (billingStage == 1) {
                // 已查询币值，进入下一阶段
                billingStage = 2;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks and clears the field so a recreated view starts a new scheduler.
        scheduler.shutdown();
        scheduler = null;
        if (unbinder != null) unbinder.unbind();
        LogUtil.debug(TAG, "onDestroyView");
    }

    private void hangUp() {
        // The activity treats HANG_UP as a hang-up without cancel.
        MessageType messageType = new MessageType(MessageType.HANG_UP);
        EventBus.getDefault().post(messageType);
    }

    private void toggleSilent() {
        // Local toggle state; the activity applies the mute to the push fragment.
        isSilent = !isSilent;
        mBtnSilent.setImageResource(isSilent ? R.drawable.video_silient_on : R.drawable.video_silient);
        mTvSilent.setTextColor(ContextCompat.getColor(getActivity(), isSilent ? R.color.color_55b8f4 : com.welvarex.liveness.R.color.white));
        MessageType messageType = new MessageType(isSilent ? MessageType.MUTE_ON : MessageType.MUTE_OFF);
        EventBus.getDefault().post(messageType);

    }

    private void toggleSpeaker() {
        // Local toggle state; the activity applies the speaker setting to the push fragment.
        isSpeaker = !isSpeaker;
        mBtnSpeaker.setImageResource(isSpeaker ? R.drawable.icon_speaker_checked : R.drawable.icon_speaker_normal);
        mTvSpeaker.setTextColor(ContextCompat.getColor(getActivity(), isSpeaker ? R.color.color_55b8f4 : com.welvarex.liveness.R.color.white));
        MessageType messageType = new MessageType(isSpeaker ? MessageType.SPEAKER_ON : MessageType.SPEAKER_OFF);
        EventBus.getDefault().post(messageType);
    }

}
