/*
 * Connects PkGuardBottomDialogFragment to its layout. The constructor looks up the back button,
 * buy bar, title and price views by id in the inflated source view and assigns them to the
 * fragment's fields, and unbind nulls all four.
 */
package happy.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.hz.happy88.R;

import happy.view.combinationView.GuardBuyBottomView;

public class PkGuardBottomDialogFragment_ViewBinding implements Unbinder {
  private PkGuardBottomDialogFragment target;

  @UiThread
  public PkGuardBottomDialogFragment_ViewBinding(PkGuardBottomDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class. initViews uses all
    // four without checks, so these lookups are where a layout mismatch surfaces.
    target.guardPkBack = Utils.findRequiredViewAsType(source, R.id.guard_pk_back, "field 'guardPkBack'", ImageView.class);
    target.guardBottom = Utils.findRequiredViewAsType(source, R.id.guard_bottom, "field 'guardBottom'", GuardBuyBottomView.class);
    target.guardPkTitle = Utils.findRequiredViewAsType(source, R.id.guard_pk_title, "field 'guardPkTitle'", TextView.class);
    target.guardPkMoney = Utils.findRequiredViewAsType(source, R.id.guard_pk_money, "field 'guardPkMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkGuardBottomDialogFragment target = this.target;
    // A repeated unbind throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's listeners still refer to these fields, so any click arriving after unbind
    // would meet null views.
    target.guardPkBack = null;
    target.guardBottom = null;
    target.guardPkTitle = null;
    target.guardPkMoney = null;
  }
}
