/*
 * Clear button of the search page: empties the keyword input.
 */
package happy;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	final Search owner;

	ClearTextClickListener(Search activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.searchInput.setText("");
	}
}
