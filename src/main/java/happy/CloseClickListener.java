/*
 * Finishes the activity held by the about fragment when the attached view is clicked.
 */
package happy;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AboutFragment activity;

    CloseClickListener(AboutFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }
}
