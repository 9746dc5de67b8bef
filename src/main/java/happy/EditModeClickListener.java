/*
 * Toggles the message fragment's edit mode, which is kept in the static editFinished flag, by
 * flipping the static edit button's label and switching the adapter's delete controls off or on.
 */
package happy;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {

	final MessageFragment fragment;

	EditModeClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (MessageFragment.editFinished) {
			MessageFragment.editButton.setText("完成");
			MessageFragment.editFinished = false;
			// When the adapter is null or empty, the flag and label still flip, but delete
			// visibility is left alone.
			if (fragment.adapter != null && !fragment.adapter.isEmpty()) {
				fragment.adapter.setShowDelete(false);
			}
		} else {
			MessageFragment.editButton.setText("编辑");
			MessageFragment.editFinished = true;
			if (fragment.adapter != null && !fragment.adapter.isEmpty()) {
				fragment.adapter.setShowDelete(true);
			}
		}
	}
}
