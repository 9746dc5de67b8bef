/*
 * Selects pay tab 1 on click; updatePayTabs runs only when the selection actually changes.
 */
package happy;

import android.view.View;

class SelectSecondTabListener implements View.OnClickListener {

	final NewRechargeActivity activity;

	SelectSecondTabListener(NewRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.payFor != 1) {
			activity.payFor = 1;
			activity.updatePayTabs();
		}
	}
}
