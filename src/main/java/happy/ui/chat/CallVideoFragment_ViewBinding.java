/*
 * Wires CallVideoFragment's three view fields to their layout ids and routes clicks on the hangup
 * and change_camera buttons to the fragment's onClick. The click listeners are debouncing
 * listeners that ignore rapid repeat taps. This object is the fragment's Unbinder, and unbind
 * reverses every assignment.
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

public class CallVideoFragment_ViewBinding implements Unbinder {
  private CallVideoFragment target;

  private View viewHangup;

  private View viewChangeCamera;

  @UiThread
  public CallVideoFragment_ViewBinding(final CallVideoFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when an id is missing, and the quoted field or method name
    // appears in its message.
    target.vAnchorHead = Utils.findRequiredViewAsType(source, R.id.anchor_head, "field 'vAnchorHead'", SimpleDraweeView.class);
    target.vNickName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'vNickName'", TextView.class);
    target.vAnchorState = Utils.findRequiredViewAsType(source, R.id.anchor_state, "field 'vAnchorState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hangup, "method 'onClick'");
    viewHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_camera, "method 'onClick'");
    viewChangeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallVideoFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice;
    // removing the listeners releases the button views' references to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAnchorHead = null;
    target.vNickName = null;
    target.vAnchorState = null;

    viewHangup.setOnClickListener(null);
    viewHangup = null;
    viewChangeCamera.setOnClickListener(null);
    viewChangeCamera = null;
  }
}
