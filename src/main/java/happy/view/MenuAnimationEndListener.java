/*
 * Clears the menu's animationRunning flag when the attached animation ends; start and repeat
 * events are ignored.
 */
package happy.view;

import android.view.animation.Animation;

class MenuAnimationEndListener implements Animation.AnimationListener {
    /** 引用的星形菜单 */
    final SatelliteMenu menu;

    MenuAnimationEndListener(SatelliteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.animationRunning.set(false);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
