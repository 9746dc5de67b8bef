/*
 * Binds VideoSWFragment's two containers: the constructor looks them up by id in the inflated view
 * and writes them into the fragment, and unbind clears them and the target.
 */
package happy.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.hz.happy88.R;

public class VideoSWFragment_ViewBinding implements Unbinder {
    private VideoSWFragment target;

    @UiThread
    public VideoSWFragment_ViewBinding(VideoSWFragment target, View source) {
        this.target = target;

        // Lookup throws if either view is missing or is not a FrameLayout.
        target.largeContainer = Utils.findRequiredViewAsType(source, R.id.video_large_view, "field 'largeContainer'", FrameLayout.class);
        target.smallContainer = Utils.findRequiredViewAsType(source, R.id.video_small_view, "field 'smallContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoSWFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.largeContainer = null;
        target.smallContainer = null;
    }
}
