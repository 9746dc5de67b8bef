/*
 * Wires the video-call fragment's views into its fields and routes clicks on six views (hangup,
 * auto-recharge button, silent and speaker rows, renewal row, camera switch) to the fragment's
 * single onClick, which tells them apart by view id. The constructor does every lookup at once
 * against the inflated root, so each listed id must exist in the layout. unbind reverses both the
 * field assignments and the listeners, and may run only once per binding.
 */
package happy.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.hz.happy88.R;

/**
 * 视频通话 binding
 */

public class VideoChatFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private VideoChatFragment target;

    /**
     * Kept so unbind can detach the listener from each clickable view, including the rows that
     * have no field on the fragment.
     */
    private View viewHangup;
    private View viewAutoRecharge;
    private View viewSilent;
    private View viewSpeaker;
    private View viewRenewal;
    private View viewChangeCamera;

    @UiThread
    public VideoChatFragment_ViewBinding(final VideoChatFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.vNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'vNickName'", TextView.class);
        target.vChatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'vChatTime'", TextView.class);
        target.vTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'vTotalTime'", TextView.class);
        target.vFinishTips = Utils.findRequiredViewAsType(source, R.id.will_finish_tips, "field 'vFinishTips'", TextView.class);
        // This view is both a field and a click target, so it is found once and then cast rather
        // than searched twice.
        view = Utils.findRequiredView(source, R.id.hangup, "field 'mHangup' and method 'onClick'");
        target.mHangup = Utils.castView(view, R.id.hangup, "field 'mHangup'", ImageView.class);
        viewHangup = view;
        // The debouncing listener drops further clicks on any debounced view until the main thread
        // has run a reset posted after the first click, so a quick double tap on hangup reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_auto_recharge, "field 'mBtnAutoRecharge' and method 'onClick'");
        target.mBtnAutoRecharge = Utils.castView(view, R.id.btn_auto_recharge, "field 'mBtnAutoRecharge'", ImageView.class);
        viewAutoRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCheckBoxAutoRecharge = Utils.findRequiredViewAsType(source, R.id.checkbox_auto_recharge, "field 'mCheckBoxAutoRecharge'", ImageView.class);
        target.mBtnSilent = Utils.findRequiredViewAsType(source, R.id.btn_silent, "field 'mBtnSilent'", ImageView.class);
        target.mTvSilent = Utils.findRequiredViewAsType(source, R.id.tv_silent, "field 'mTvSilent'", TextView.class);
        target.mBtnSpeaker = Utils.findRequiredViewAsType(source, R.id.btn_speaker, "field 'mBtnSpeaker'", ImageView.class);
        target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'mTvSpeaker'", TextView.class);
        // The silent row is the click target, while mBtnSilent and mTvSilent only display state;
        // the row gets a listener but no fragment field.
        view = Utils.findRequiredView(source, R.id.ly_silent, "method 'onClick'");
        viewSilent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_speaker, "method 'onClick'");
        viewSpeaker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_renewal, "method 'onClick'");
        viewRenewal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_camera, "method 'onClick'");
        viewChangeCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoChatFragment target = this.target;
        // Copying target to a local and then nulling the field makes a second unbind throw instead
        // of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vNickName = null;
        target.vChatTime = null;
        target.vTotalTime = null;
        target.vFinishTips = null;
        target.mHangup = null;
        target.mBtnAutoRecharge = null;
        target.mCheckBoxAutoRecharge = null;
        target.mBtnSilent = null;
        target.mTvSilent = null;
        target.mBtnSpeaker = null;
        target.mTvSpeaker = null;

        // Listeners are removed before the references drop, so views that outlive the binding no
        // longer call into the fragment.
        viewHangup.setOnClickListener(null);
        viewHangup = null;
        viewAutoRecharge.setOnClickListener(null);
        viewAutoRecharge = null;
        viewSilent.setOnClickListener(null);
        viewSilent = null;
        viewSpeaker.setOnClickListener(null);
        viewSpeaker = null;
        viewRenewal.setOnClickListener(null);
        viewRenewal = null;
        viewChangeCamera.setOnClickListener(null);
        viewChangeCamera = null;
    }
}
