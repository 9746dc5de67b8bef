/*
 * Assigns ArchorLevelView's two annotated fields from views with matching ids in a source view,
 * and nulls them on unbind. findRequiredViewAsType requires the view to exist with the given type,
 * and its string argument names the field in the error it raises.
 */
package happy.view.combinationView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.hz.happy88.R;

public class ArchorLevelView_ViewBinding implements Unbinder {
  private ArchorLevelView target;

  @UiThread
  public ArchorLevelView_ViewBinding(ArchorLevelView target) {
    // The single-argument form uses the target itself as the source view.
    this(target, target);
  }

  @UiThread
  public ArchorLevelView_ViewBinding(ArchorLevelView target, View source) {
    this.target = target;

    target.vDtConsumeLevel = Utils.findRequiredViewAsType(source, R.id.v_dt_consume_level, "field 'vDtConsumeLevel'", TextView.class);
    target.vDtBaseLevel = Utils.findRequiredViewAsType(source, R.id.v_dt_base_level, "field 'vDtBaseLevel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchorLevelView target = this.target;
    // A second unbind throws; target is nulled before the fields are cleared, so this binding
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDtConsumeLevel = null;
    target.vDtBaseLevel = null;
  }
}
