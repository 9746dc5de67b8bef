/*
 * Handles a tap on an area row. It records the row as the selected area, highlights it in the
 * adapter, and reloads rooms for that row's item id.
 */
package happy;

import android.view.View;
import android.widget.AdapterView;

class HallItemClickListener implements AdapterView.OnItemClickListener {
	final HallFragment fragment;

	HallItemClickListener(HallFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView parent, final View v, int pos, long id) {
		fragment.areaNum = pos;
		fragment.areaAdapter.setSelectedPosition(pos);
		fragment.areaAdapter.notifyDataSetChanged();
		fragment.loadRooms(false, fragment.areaAdapter.getItemId(pos));
	}
}
