/*
 * Plays the clicked view's own click animation, found by looking the view up in the menu's
 * view-to-item map. If the menu has been collected, the click does nothing.
 */
package happy.view;

import android.view.View;

import java.lang.ref.WeakReference;

class WeakMenuClickListener implements View.OnClickListener{
	private WeakReference<SatelliteMenu> menuRef;
	
	public WeakMenuClickListener(SatelliteMenu menu){
		menuRef = new WeakReference<SatelliteMenu>(menu);
	}

	@Override
	public void onClick(View view) {
		SatelliteMenu m = menuRef.get();
		if (m != null) {
			MenuItem item = (MenuItem)m.getViewToItemMap().get(view);
			view.startAnimation(item.getClickAnimation());
		}
	}
}
