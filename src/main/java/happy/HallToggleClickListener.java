/*
 * Calls toggle on the host activity, which must be a UserActivity or the cast throws.
 */
package happy;

import android.view.View;

class HallToggleClickListener implements View.OnClickListener {
    final HallFragment fragment;

    HallToggleClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ((UserActivity)this.fragment.getActivity()).toggle();
    }
}
