/*
 * On the first ACTION_DOWN while active is false, it sets the edit label, marks active, and turns
 * the adapter's edit mode on. It consumes only that event and returns false for all others.
 */
package happy;

import android.view.MotionEvent;
import android.view.View;

class EditModeTouchListener implements android.view.View.OnTouchListener {

	final HistoryActivity activity;

	EditModeTouchListener(HistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.active == false) {
			HistoryActivity.editButton.setText("编辑");
			activity.active = true;
			if(HistoryActivity.adapter != null && HistoryActivity.adapter.isShowDelete() == false) {
				HistoryActivity.adapter.setShowDelete(true);
			}
			return true;
		}
		return false;
	}
}
