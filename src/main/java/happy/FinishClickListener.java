/*
 * Finishes the HistoryActivity when clicked, closing the history screen.
 */
package happy;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final HistoryActivity activity;

	FinishClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
