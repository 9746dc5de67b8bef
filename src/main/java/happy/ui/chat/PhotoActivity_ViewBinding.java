/*
 * Connects PhotoActivity's annotated fields to their views in a given root view and routes taps on
 * the select-all and delete views to the activity's onClick. unbind reverses all of this so the
 * activity no longer holds views or listeners.
 */
package happy.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.hz.happy88.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View viewPhotoAllSelect;

  private View viewPhotoDelete;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used because this view backs both a field and the onClick handler; the
    // message names both for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.photo_all_select, "field 'photoAllSelect' and method 'onClick'");
    target.photoAllSelect = Utils.castView(view, R.id.photo_all_select, "field 'photoAllSelect'", TextView.class);
    viewPhotoAllSelect = view;
    // Debounced listeners forward clicks to the same target.onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_delete, "field 'photoDelete' and method 'onClick'");
    target.photoDelete = Utils.castView(view, R.id.photo_delete, "field 'photoDelete'", TextView.class);
    viewPhotoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views only fill fields and get no click handling.
    target.photoEdit = Utils.findRequiredViewAsType(source, R.id.photo_edit, "field 'photoEdit'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind fails with this exception because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoAllSelect = null;
    target.photoDelete = null;
    target.photoEdit = null;
    target.empty = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewPhotoAllSelect.setOnClickListener(null);
    viewPhotoAllSelect = null;
    viewPhotoDelete.setOnClickListener(null);
    viewPhotoDelete = null;
  }
}
