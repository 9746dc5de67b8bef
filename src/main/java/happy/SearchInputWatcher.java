/*
 * Watches the search page's keyword input: once it is emptied, the recent-rooms container that
 * SearchStartClickListener hid for the results is shown again.
 */
package happy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchInputWatcher implements TextWatcher {
	final Search owner;

	SearchInputWatcher(Search activity) {
		owner = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0 && owner.container != null) {
			owner.container.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
