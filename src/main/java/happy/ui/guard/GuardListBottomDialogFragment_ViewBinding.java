/*
 * Connects GuardListBottomDialogFragment to its layout. The constructor looks up fifteen views by
 * id in the inflated source view and assigns each to the fragment field of the same name, and
 * unbind sets all fifteen back to null.
 */
package happy.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.view.combinationView.ArchorLevelView;

public class GuardListBottomDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. It being null is what marks the bindings as
   * cleared.
   */
  private GuardListBottomDialogFragment target;

  @UiThread
  public GuardListBottomDialogFragment_ViewBinding(GuardListBottomDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different class,
    // so the layout and the declared field types must stay in step.
    target.guardFirstName = Utils.findRequiredViewAsType(source, R.id.guard_first_name, "field 'guardFirstName'", TextView.class);
    target.guardFirstSex = Utils.findRequiredViewAsType(source, R.id.guard_first_sex, "field 'guardFirstSex'", ImageView.class);
    target.guardFirstLevel = Utils.findRequiredViewAsType(source, R.id.guard_first_level, "field 'guardFirstLevel'", ArchorLevelView.class);
    target.guardFirst = Utils.findRequiredViewAsType(source, R.id.guard_first, "field 'guardFirst'", LinearLayout.class);
    target.guardFirstIdx = Utils.findRequiredViewAsType(source, R.id.guard_first_idx, "field 'guardFirstIdx'", TextView.class);
    target.guardFirstTime = Utils.findRequiredViewAsType(source, R.id.guard_first_time, "field 'guardFirstTime'", TextView.class);
    target.guardPk = Utils.findRequiredViewAsType(source, R.id.guard_pk, "field 'guardPk'", ImageView.class);
    // guardLine and guardLine1 are declared as plain View, so no class check is made, only
    // presence.
    target.guardLine = Utils.findRequiredView(source, R.id.guard_line, "field 'guardLine'");
    target.guardLine1 = Utils.findRequiredView(source, R.id.guard_line1, "field 'guardLine1'");
    // guard_become is an ImageView in this layout, while the become dialog's layout binds the same
    // id as a GuardBuyBottomView. Each lookup searches only the view it is given.
    target.guardBecome = Utils.findRequiredViewAsType(source, R.id.guard_become, "field 'guardBecome'", ImageView.class);
    target.guardList = Utils.findRequiredViewAsType(source, R.id.guard_list, "field 'guardList'", RecyclerView.class);
    target.guardListContainer = Utils.findRequiredViewAsType(source, R.id.guard_list_container, "field 'guardListContainer'", RelativeLayout.class);
    target.guardListHead = Utils.findRequiredViewAsType(source, R.id.guard_list_head, "field 'guardListHead'", SimpleDraweeView.class);
    target.guardListFirst = Utils.findRequiredViewAsType(source, R.id.guard_list_first, "field 'guardListFirst'", FrameLayout.class);
    target.guardFirstLevelIv = Utils.findRequiredViewAsType(source, R.id.guard_first_level_iv, "field 'guardFirstLevelIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardListBottomDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second call fail at the check above.
    this.target = null;

    // After this, fragment code that touches these fields sees null. The guardList check in
    // loadGuardList's error callback depends on that.
    target.guardFirstName = null;
    target.guardFirstSex = null;
    target.guardFirstLevel = null;
    target.guardFirst = null;
    target.guardFirstIdx = null;
    target.guardFirstTime = null;
    target.guardPk = null;
    target.guardLine = null;
    target.guardLine1 = null;
    target.guardBecome = null;
    target.guardList = null;
    target.guardListContainer = null;
    target.guardListHead = null;
    target.guardListFirst = null;
    target.guardFirstLevelIv = null;
  }
}
