/*
 * Binds the end-of-call fragment's summary, rating and label views and sends clicks on its two
 * buttons to viewClick, which switches on the view id. All lookups happen in the constructor
 * against the inflated root; unbind nulls every field, detaches both listeners and may run only
 * once.
 */
package happy.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.hz.happy88.R;

import happy.view.StarEvaluateView;

/**
 * 視頻通話结束
 */

public class VideoEndFragment_ViewBinding implements Unbinder {
    private VideoEndFragment target;

    private View viewBtnEvaluate;
    private View viewBtnVideoEnd;

    @UiThread
    public VideoEndFragment_ViewBinding(final VideoEndFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, naming
        // the field in the message, so the layout must contain every id bound here.
        target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
        target.tvVideoCost = Utils.findRequiredViewAsType(source, R.id.tv_video_cost, "field 'tvVideoCost'", TextView.class);
        target.tvVideoCostSub = Utils.findRequiredViewAsType(source, R.id.tv_video_cost_sub, "field 'tvVideoCostSub'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_video_end, "field 'btnVideoEnd' and method 'viewClick'");
        // The view found above is cast to AppCompatButton rather than looked up again, since it
        // serves as both field and click target.
        target.btnVideoEnd = Utils.castView(view, R.id.btn_video_end, "field 'btnVideoEnd'", AppCompatButton.class);
        viewBtnVideoEnd = view;
        // The debouncing listener drops a tap that arrives before an earlier one is processed,
        // which keeps a double tap on evaluate from sending the comment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // viewEvaluate is typed as a plain View, so no cast is needed.
        target.viewEvaluate = Utils.findRequiredView(source, R.id.view_evaluate, "field 'viewEvaluate'");
        target.rvEvaluateLabel = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_label, "field 'rvEvaluateLabel'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'btnEvaluate' and method 'viewClick'");
        target.btnEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'btnEvaluate'", AppCompatButton.class);
        viewBtnEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.viewStar = Utils.findRequiredViewAsType(source, R.id.view_star, "field 'viewStar'", StarEvaluateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoEndFragment target = this.target;
        // Nulling target right after the check makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVideoTime = null;
        target.tvVideoCost = null;
        target.tvVideoCostSub = null;
        target.btnVideoEnd = null;
        target.viewEvaluate = null;
        target.rvEvaluateLabel = null;
        target.btnEvaluate = null;
        target.viewStar = null;

        // Listeners are removed so the buttons no longer call into the fragment after its fields
        // are cleared.
        viewBtnVideoEnd.setOnClickListener(null);
        viewBtnVideoEnd = null;
        viewBtnEvaluate.setOnClickListener(null);
        viewBtnEvaluate = null;
    }
}
