/*
 * Passes every touch on its view to the fragment's banner touch handling and returns true, so no
 * other listener receives the event.
 */
package happy;

import android.view.MotionEvent;
import android.view.View;

class HallOverlayTouchListener implements View.OnTouchListener {
    final HallFragment fragment;

    HallOverlayTouchListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.handleBannerTouch(v, event);
        return true;
    }
}
