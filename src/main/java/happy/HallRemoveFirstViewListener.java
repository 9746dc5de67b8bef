/*
 * Removes the invite layout from the banner flipper and hides the shared top bar once the flipper
 * has no children left.
 */
package happy;

import android.view.View;

class HallRemoveFirstViewListener implements View.OnClickListener {
    final HallFragment fragment;

    HallRemoveFirstViewListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.bannerFlipper.removeView(this.fragment.inviteLayout);
        if(this.fragment.bannerFlipper.getChildCount() == 0) {
        	HallFragment.topBar.setVisibility(View.GONE);
        }

    }
}
