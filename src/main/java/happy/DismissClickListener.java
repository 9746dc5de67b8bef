/*
 * Closes the shared preview dialog, recycles the activity's preview bitmap and clears the field,
 * so the next preview does not recycle it again.
 */
package happy;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ThumbnailClickListener owner;

    DismissClickListener(ThumbnailClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.dialog.dismiss();
        if (owner.adapter.activity.placeholderBitmap != null) {
            owner.adapter.activity.placeholderBitmap.recycle();
            owner.adapter.activity.placeholderBitmap = null;
        }
    }
}
