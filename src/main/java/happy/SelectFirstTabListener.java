/*
 * Selects pay tab 0 on click; updatePayTabs runs only when the selection actually changes.
 */
package happy;

import android.view.View;

class SelectFirstTabListener implements View.OnClickListener {

	final NewRechargeActivity activity;

	SelectFirstTabListener(NewRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.payFor != 0) {
			activity.payFor = 0;
			activity.updatePayTabs();
		}
	}
}
