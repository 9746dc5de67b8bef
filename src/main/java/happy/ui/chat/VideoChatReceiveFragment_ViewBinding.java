/*
 * Binds the incoming-call fragment's four display views and sends clicks on the hangup and answer
 * buttons to its onClick, which switches on the view id. Lookups happen once in the constructor;
 * unbind clears the fields, detaches both listeners and may run only once per binding.
 */
package happy.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

/**
 * 視頻通話接聽binding
 */

public class VideoChatReceiveFragment_ViewBinding implements Unbinder {
    private VideoChatReceiveFragment target;

    private View viewHangup;
    private View viewAnswer;

    @UiThread
    public VideoChatReceiveFragment_ViewBinding(final VideoChatReceiveFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the requested type, naming
        // the field in the message.
        target.vUserHead = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'vUserHead'", SimpleDraweeView.class);
        target.vNichName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'vNichName'", TextView.class);
        target.vChatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'vChatTime'", TextView.class);
        target.vDataFlowTips = Utils.findRequiredViewAsType(source, R.id.data_flow_tips, "field 'vDataFlowTips'", TextView.class);
        // Hangup and answer have no fragment field, so only the view is kept here, for unbind to
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.hangup, "method 'onClick'");
        viewHangup = view;
        // The debouncing listener ignores a second tap that lands before the first is processed,
        // so a double tap does not send answer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer, "method 'onClick'");
        viewAnswer = view;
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
        VideoChatReceiveFragment target = this.target;
        // Clearing target right after the check makes a second unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vUserHead = null;
        target.vNichName = null;
        target.vChatTime = null;
        target.vDataFlowTips = null;

        viewHangup.setOnClickListener(null);
        viewHangup = null;
        viewAnswer.setOnClickListener(null);
        viewAnswer = null;
    }
}
