/*
 * Forwards clicks on the attached view to the menu's onMainButtonClick.
 */
package happy.view;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    /** 引用的星形菜单 */
    final SatelliteMenu menu;

    MenuClickListener(SatelliteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.onMainButtonClick();
    }
}
