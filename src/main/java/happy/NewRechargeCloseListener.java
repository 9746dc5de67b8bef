/*
 * Click handler that closes the given recharge activity on any click.
 */
package happy;

import android.view.View;

class NewRechargeCloseListener implements View.OnClickListener {

	final NewRechargeActivity activity;

	NewRechargeCloseListener(NewRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored; every click finishes the activity.
		activity.finish();
	}
}
