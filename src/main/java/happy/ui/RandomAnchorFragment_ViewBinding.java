/*
 * Butter Knife binding for RandomAnchorFragment. The constructor finds each bound view in the
 * inflated layout and assigns it to the fragment's package-visible fields, failing when a required
 * view is missing or has the wrong type. unbind nulls those fields and clears its own target.
 */
package happy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.hz.happy88.R;

public class RandomAnchorFragment_ViewBinding implements Unbinder {
  private RandomAnchorFragment target;

  @UiThread
  public RandomAnchorFragment_ViewBinding(RandomAnchorFragment target, View source) {
    this.target = target;

    target.anchorLeft = Utils.findRequiredViewAsType(source, R.id.anchor_left, "field 'anchorLeft'", TextView.class);
    target.anchorRight = Utils.findRequiredViewAsType(source, R.id.anchor_right, "field 'anchorRight'", TextView.class);
    target.randomRv = Utils.findRequiredViewAsType(source, R.id.random_rv, "field 'randomRv'", RecyclerView.class);
    target.randomContainer = Utils.findRequiredViewAsType(source, R.id.random_container, "field 'randomContainer'", LinearLayout.class);
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomAnchorFragment target = this.target;
    // Clearing target before nulling the fields makes unbind one-shot: a second call throws.
    // RandomAnchorFragment calls it from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorLeft = null;
    target.anchorRight = null;
    target.randomRv = null;
    target.randomContainer = null;
    target.viewSpace = null;
  }
}
