/*
 * Builds the call-control overlay for a one-to-one video call: the constructor inflates a layout
 * into this ConstraintLayout, looks up its widgets and sends every tap through one shared click
 * listener. Taps on the camera, mute and speaker controls flip a boolean field, update the
 * button's look and report the new value to a ControllerListener set by the host. Hang-up and
 * recharge taps are reported the same way. The host drives the view from outside with
 * bindUserInfo, setCallStatus, setTimeCount and setTimeLeftShown. setClearViewMode slides the
 * controls off screen by switching between two ConstraintSet snapshots of the inflated layout.
 */
package happy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.UserSimpleInfo;
import happy.util.DensityUtil;
import happy.util.ToastUtil;
import happy.util.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SingleVideoChatControllerView extends ConstraintLayout {

    /**
     * 正在呼叫
     */
    public static final int STATUS_LOADING = 38183;

    /**
     * 对方正忙
     */
    public static final int STATUS_ANCHOR_BUSY = 38184;
    /**
     * 对方拒绝
     */
    public static final int STATUS_REFUSE = 38185;
    /**
     * 对方已接听
     */
    public static final int STATUS_ANSWER = 38192;
    /**
     * 对方忙
     */
    public static final int STATUS_BUSY = 38193;

    /**
     * Source-only annotation, so lint flags any int passed to setCallStatus that is not one of the
     * five status constants. It has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_LOADING, STATUS_ANCHOR_BUSY, STATUS_REFUSE, STATUS_ANSWER, STATUS_BUSY})
    @interface CallStatus {
    }

    private TextView nickName;

    private TextView statusText;

    private ImageView cameraSwitch;

    private TextView muteSwitch;

    private TextView speakerSwitch;

    private AppCompatButton hangUpButton;

    private AppCompatButton rechargeButton;

    private AppCompatCheckBox autoRechargeCheck;

    /**
     * Host callback, which may be null. While it is null, the click listener drops every tap
     * except those on recharge, the auto-recharge box and the background.
     */
    private ControllerListener listener;

    private Context context;

    /**
     * muted and speakerOn are written both by taps and by setBtnMuteState or setBtnSpeakerState,
     * so getIsMute and getIsOpenSpeaker return whichever of these ran last.
     */
    private boolean muted;

    private boolean speakerOn;

    private boolean cameraSwitched;

    private boolean controlsToggled;

    /**
     * Tracks the auto-recharge box. The click handler copies it back into the checkbox after each
     * tap.
     */
    private boolean autoRecharge;

    /**
     * The root ConstraintLayout inside the inflated layout (id parent). Both ConstraintSets are
     * cloned from it and applied to it, and taps on it reach the background case of the click
     * listener.
     */
    private ConstraintLayout parent;

    private int callStatus;

    /**
     * Set only by bindUserInfo when the info is non-null. It hides the hang-up button, is passed
     * to onHangUp, and keeps recharge hidden in setTimeLeftShown.
     */
    private boolean isCaller;

    private SimpleDraweeView avatar;

    /**
     * waitGroup and receiveGroup swap visibility when the call is answered: showAnswered hides the
     * first and shows the second.
     */
    private Group waitGroup;

    private Group receiveGroup;

    private TextView timeLeft;

    private TextView timeCount;

    private TextView receiveNickName;
    /**
     * normalConstraints is edited in place to push the controls off screen. clearConstraints is
     * never edited, so applying it restores the inflated layout.
     */
    private ConstraintSet normalConstraints;
    private ConstraintSet clearConstraints;

    /**
     * One listener for all seven clickable views, dispatched by view id.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the recharge, background and auto-recharge cases work without a host listener.
            // Every other tap is dropped when listener is null, which keeps the unguarded listener
            // calls below from throwing.
            if (v.getId() != R.id.btn_recharge && v.getId() != R.id.parent && v.getId() != R.id.check_auto_recharge) {
                if (listener == null) {
                    return;
                }
            }
            switch (v.getId()) {
                case R.id.switch_camera:
                    // The flag is flipped before it is reported, so the listener receives the new
                    // state: the first tap sends true.
                    cameraSwitched = !cameraSwitched;
                    listener.onCameraSwitched(cameraSwitched);
                    break;
                case R.id.switch_mute:
                    muted = !muted;
                    // Redraws the icon and text colour for the new state. setBtnMuteState also
                    // writes muted again with the same value.
                    setBtnMuteState(muted);
                    ToastUtil.showToast(muted ? "静音" : "取消静音");
                    listener.onMuteChanged(muted);
                    break;

                case R.id.switch_speaker:
                    speakerOn = !speakerOn;
                    setBtnSpeakerState(speakerOn);
                    ToastUtil.showToast(speakerOn ? "打开扬声器" : "关闭扬声器");
                    listener.onSpeakerChanged(speakerOn);
                    break;

                case R.id.btn_hang_up:
                    listener.onHangUp(isCaller);
                    break;

                case R.id.btn_recharge:
                    ToastUtil.showToast("去续费");
                    if (listener != null) {
                        listener.onRecharge();
                    }
                    break;

                case R.id.check_auto_recharge:
                    autoRecharge = !autoRecharge;
                    // A checkbox toggles itself before its click listener runs. Forcing it to the
                    // field value keeps the box and autoRecharge equal, and getIsAutoRecharge
                    // reads the box.
                    autoRechargeCheck.setChecked(autoRecharge);
                    break;

                case R.id.parent:
                    controlsToggled = !controlsToggled;
                    break;
            }
        }
    };

    public SingleVideoChatControllerView(Context context) {
        this(context, null);
    }

    public SingleVideoChatControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. initViews must run first because bindListeners and both ConstraintSet
     * clones use the views it looks up, and parent stays null until then.
     */
    public SingleVideoChatControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
        bindListeners();

        normalConstraints = new ConstraintSet();
        // Both sets copy the freshly inflated constraints, before any clear-mode edits are made.
        normalConstraints.clone(parent);

        clearConstraints = new ConstraintSet();
        clearConstraints.clone(parent);

        // Recharge controls start hidden. setTimeLeftShown can show them later for the side that
        // did not place the call.
        setRechargeVisible(false);
    }

    private void initViews() {
        // Inflates with this view as the root, so the layout's children are attached here and root
        // is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.view_single_video_chat, this);
        receiveGroup = root.findViewById(R.id.view_receive);
        timeLeft = root.findViewById(R.id.tv_time_left);
        timeCount = root.findViewById(R.id.tv_time_count);
        receiveNickName = root.findViewById(R.id.tv_nick_name_receive);
        waitGroup = root.findViewById(R.id.view_wait);
        parent = root.findViewById(R.id.parent);
        autoRechargeCheck = root.findViewById(R.id.check_auto_recharge);
        rechargeButton = root.findViewById(R.id.btn_recharge);
        hangUpButton = root.findViewById(R.id.btn_hang_up);
        speakerSwitch = root.findViewById(R.id.switch_speaker);
        muteSwitch = root.findViewById(R.id.switch_mute);
        cameraSwitch = root.findViewById(R.id.switch_camera);
        statusText = root.findViewById(R.id.tv_status);
        nickName = root.findViewById(R.id.tv_nick_name);
        avatar = root.findViewById(R.id.sdv_avatar);
    }

    /**
     * Registers the shared listener on every view that the switch in clickListener handles,
     * including the background, so taps on empty space reach it.
     */
    private void bindListeners() {
        parent.setOnClickListener(clickListener);
        cameraSwitch.setOnClickListener(clickListener);
        muteSwitch.setOnClickListener(clickListener);
        speakerSwitch.setOnClickListener(clickListener);
        hangUpButton.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        autoRechargeCheck.setOnClickListener(clickListener);
    }

    /**
     * @param userInfo 显示的用户信息
     * @param isCaller 我是否呼叫者
     */
    public void bindUserInfo(UserSimpleInfo userInfo, boolean isCaller) {
        // A null userInfo leaves everything unchanged, including isCaller.
        if (userInfo != null) {
            this.isCaller = isCaller;
            nickName.setText(userInfo.getNickname());
            avatar.setImageURI(userInfo.getHeadImg());
            receiveNickName.setText(userInfo.getNickname());
            // The calling side loses the hang-up button. INVISIBLE rather than GONE keeps its
            // space, so views constrained to it do not move.
            if (isCaller) {
                hangUpButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setControllerListener(ControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Public, so the host can set the mute look without firing onMuteChanged. The tap path also
     * calls it.
     */
    public void setBtnMuteState(boolean muted) {
        this.muted = muted;

        Drawable drawable = ContextCompat.getDrawable(context, muted ? R.drawable.icon_mute_checked : R.drawable.icon_mute_normal);

        @ColorInt int color = ContextCompat.getColor(context, muted ? R.color.color_55b8f4 : R.color.white);

        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // here: 25 by 30 dp, converted to pixels.
            drawable.setBounds(0, 0, DensityUtil.dp2px(context, 25), DensityUtil.dp2px(context, 30));
        }

        muteSwitch.setTextColor(color);
        muteSwitch.setCompoundDrawables(null, drawable, null, null);
    }

    public void setBtnSpeakerState(boolean speakerOn) {
        this.speakerOn = speakerOn;

        Drawable drawable = ContextCompat.getDrawable(context, speakerOn ? R.drawable.icon_speaker_checked : R.drawable.icon_speaker_normal);

        @ColorInt int color = ContextCompat.getColor(context, speakerOn ? R.color.color_55b8f4 : R.color.white);

        if (drawable != null) {
            // The speaker icon is sized 32 by 29 dp, for the same reason as the mute icon.
            drawable.setBounds(0, 0, DensityUtil.dp2px(context, 32), DensityUtil.dp2px(context, 29));
        }

        speakerSwitch.setTextColor(color);
        speakerSwitch.setCompoundDrawables(null, drawable, null, null);
    }

    public boolean getIsAutoRecharge() {
        // Reads the checkbox rather than the autoRecharge field. Returns false if the view was not
        // found.
        return autoRechargeCheck == null ? false : autoRechargeCheck.isChecked();
    }

    public boolean getIsMute() {
        return muted;
    }

    public boolean getIsOpenSpeaker() {
        return speakerOn;
    }

    public void setRechargeVisible(boolean visible) {
        // The recharge button and the auto-recharge box are shown or hidden together.
        ViewUtils.setVisibleOrGone(rechargeButton, visible);
        ViewUtils.setVisibleOrGone(autoRechargeCheck, visible);
    }

    /**
     * 清屏模式：将各控件移出屏幕外，关闭时恢复原布局
     */
    public void setClearViewMode(boolean clear) {
        // beginDelayedTransition needs API 19, so on older devices clear mode does nothing and the
        // normal layout stays.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // Registers an automatic transition, so the constraint change below animates instead of
        // jumping.
        TransitionManager.beginDelayedTransition(parent);

        if (clear) {
            // Each view is pinned by its far edge to the opposite edge of the parent. Here the top
            // shadow's bottom meets the parent's top, which places the shadow just above the
            // visible area.
            normalConstraints.clear(R.id.view_top_shadow, ConstraintSet.TOP);
            normalConstraints.connect(R.id.view_top_shadow, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            normalConstraints.clear(R.id.sdv_avatar, ConstraintSet.TOP);
            normalConstraints.connect(R.id.sdv_avatar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            normalConstraints.clear(R.id.tv_nick_name_receive, ConstraintSet.LEFT);
            // The receive nickname's right edge goes to the parent's left edge, moving it off the
            // left side. The auto-recharge box and the camera switch below move off the right side
            // the same way.
            normalConstraints.connect(R.id.tv_nick_name_receive, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            normalConstraints.clear(R.id.check_auto_recharge, ConstraintSet.RIGHT);
            normalConstraints.connect(R.id.check_auto_recharge, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            normalConstraints.clear(R.id.switch_camera, ConstraintSet.RIGHT);
            normalConstraints.connect(R.id.switch_camera, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            normalConstraints.clear(R.id.btn_hang_up, ConstraintSet.BOTTOM);
            // The hang-up button's top goes to the parent's bottom, moving it below the screen.
            normalConstraints.connect(R.id.btn_hang_up, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // The edits stay in normalConstraints. A later clear call repeats the same clear and
            // connect calls, so it gives the same layout.
            normalConstraints.applyTo(parent);
        } else {
            // Restores the untouched snapshot taken in the constructor.
            clearConstraints.applyTo(parent);
        }
    }

    public void setCallStatus(@CallStatus int status) {
        // The value is stored before the switch, so it is kept even when no case matches. In that
        // case the status text is left as it was.
        callStatus = status;
        switch (status) {
            case STATUS_BUSY:
                statusText.setText(R.string.call_busy);
                break;

            case STATUS_ANCHOR_BUSY:
                statusText.setText(R.string.video_anchor_busy);
                break;

            case STATUS_REFUSE:
                statusText.setText(R.string.anchor_refuse);
                break;

            case STATUS_ANSWER:
                statusText.setText(R.string.answer);
                // Answering is the only status that swaps the waiting views for the in-call views.
                showAnswered();
                break;

            case STATUS_LOADING:
                statusText.setText(R.string.call_loading);
                break;
        }
    }


    /**
     * Shows the given text in the time-count view unchanged; the host does any formatting.
     */
    public void setTimeCount(String time){
        if (timeCount != null) {
            timeCount.setText(time);
        }
    }

    public void setTimeLeftShown(boolean isShowTimeLeft){
        if(timeLeft != null){
            ViewUtils.setVisibleOrGone(timeLeft,isShowTimeLeft);
        }
        // Recharge controls appear only for the side that did not place the call, and only while
        // the time left is shown. A callee passing true sees them; a caller never does.
        setRechargeVisible(!isCaller && isShowTimeLeft);
    }


    /**
     * A Group applies its visibility to every view it references, so these two calls hide the
     * waiting screen and show the in-call screen.
     */
    private void showAnswered() {
        ViewUtils.setVisibleOrGone(waitGroup, false);
        ViewUtils.setVisibleOrGone(receiveGroup, true);
    }

    /**
     * Implemented by the host and called from the click listener as taps arrive.
     */
    public interface ControllerListener {
        void onCameraSwitched(boolean switched);

        void onMuteChanged(boolean muted);

        void onSpeakerChanged(boolean isOpen);

        /**
         * Receives this view's isCaller value as its argument.
         */
        void onHangUp(boolean isManualHangUp);

        void onRecharge();
    }

}
