/*
 * Reloads rooms for the current keyword, parsed as an Integer, only when the recent adapter exists
 * and is non-empty and the keyword is non-empty.
 */
package happy;

import android.text.TextUtils;
import android.view.View;

/**
 * implement click listener
 * 
 * @see Search
 */
class SearchRetryClickListener implements View.OnClickListener {

	final Search owner;

	SearchRetryClickListener(Search activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		if (owner.recentAdapter == null || owner.recentAdapter.isEmpty()
				|| TextUtils.isEmpty(owner.keyword)) {
			return;
		}

		owner.loadRooms(Integer.valueOf(owner.keyword));
	}
}
