/*
 * Binds SearchActivity's five annotated view fields by looking up each id in a source view and
 * casting it to the field's type, then sets them back to null in unbind. The single-argument
 * constructor uses the window's decor view as the source. unbind works once; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package happy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.hz.happy88.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has another type, and the quoted field
    // name goes into that error message.
    target.txtCancle = Utils.findRequiredViewAsType(source, R.id.txt_cancle, "field 'txtCancle'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.search_close, "field 'searchClose'", ImageView.class);
    target.searchRankContianer = Utils.findRequiredViewAsType(source, R.id.search_rank_contianer, "field 'searchRankContianer'", LinearLayout.class);
    target.rankContainer = Utils.findRequiredViewAsType(source, R.id.rank_container, "field 'rankContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancle = null;
    target.searchEdit = null;
    target.searchClose = null;
    target.searchRankContianer = null;
    target.rankContainer = null;
  }
}
