/*
 * Closes the Search screen, first hiding the soft keyboard if the input method is active. Any
 * exception while hiding it, such as having no focused view, is printed, and the screen still
 * finishes.
 */
package happy;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * implement click listener for the close button
 * 
 * @see Search
 */
class SearchCloseClickListener implements View.OnClickListener {

	final Search owner;

	SearchCloseClickListener(Search activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			if (owner.inputMethodManager.isActive()) { // 如果开启
				owner.inputMethodManager.hideSoftInputFromWindow(
						owner.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS); // 关闭软键盘
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.finish();
	}
}
