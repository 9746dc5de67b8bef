/*
 * Opens HistoryActivity on top of the Search screen without finishing it, so back returns to the
 * search page.
 */
package happy;

import android.content.Intent;
import android.view.View;

/**
 * implement click listener to open the history page
 * 
 * @see Search
 */
class SearchHistoryOpenListener implements View.OnClickListener {

	final Search owner;

	SearchHistoryOpenListener(Search activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, HistoryActivity.class);
		owner.startActivity(intent);
	}
}
