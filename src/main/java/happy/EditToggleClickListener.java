/*
 * Flips HistoryActivity.active and the shared edit button's label on each click.
 */
package happy;

import android.view.View;

/**
 * 编辑按钮单击监听事件
 * 
 */
class EditToggleClickListener implements View.OnClickListener {

	final HistoryActivity activity;

	EditToggleClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// active true pairs with the edit label, so this click shows the clear label and sets
		// active false.
		if (activity.active) {
			HistoryActivity.editButton.setText("清除");
			activity.active = false;
			if(HistoryActivity.adapter != null && HistoryActivity.adapter.isShowDelete() == true) {
				HistoryActivity.adapter.setShowDelete(false);
			}
		} else {
			HistoryActivity.editButton.setText("编辑");
			activity.active = true;
			// When active becomes true and edit mode was off, edit mode is turned on and any
			// earlier selection is cleared.
			if(HistoryActivity.adapter != null && HistoryActivity.adapter.isShowDelete() == false) {
				HistoryActivity.adapter.setShowDelete(true);
				HistoryActivity.adapter.clearAll();
			}
		}
	}
}
