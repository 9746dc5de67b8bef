/*
 * Connects BecomeGuardBottomDialogFragment to its layout. The constructor looks up the web view
 * and the buy bar in the inflated view by id and assigns them to the fragment's package-visible
 * fields, and unbind nulls them again.
 */
package happy.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.hz.happy88.R;

import happy.view.combinationView.GuardBuyBottomView;
import happy.view.combinationView.HappyWebView;

public class BecomeGuardBottomDialogFragment_ViewBinding implements Unbinder {
  private BecomeGuardBottomDialogFragment target;

  @UiThread
  public BecomeGuardBottomDialogFragment_ViewBinding(BecomeGuardBottomDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, so layout and field type must agree.
    target.guardWb = Utils.findRequiredViewAsType(source, R.id.guard_wb, "field 'guardWb'", HappyWebView.class);
    target.guardBecome = Utils.findRequiredViewAsType(source, R.id.guard_become, "field 'guardBecome'", GuardBuyBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeGuardBottomDialogFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guardWb = null;
    target.guardBecome = null;
  }
}
