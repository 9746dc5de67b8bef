/*
 * Sends every touch on its view to the fragment's banner touch handling and returns true,
 * consuming the event.
 */
package happy;

import android.view.MotionEvent;
import android.view.View;

class HallViewTouchListener implements View.OnTouchListener {
    final HallFragment fragment;

    HallViewTouchListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        fragment.handleBannerTouch(v, event);
        return true;
    }
}
