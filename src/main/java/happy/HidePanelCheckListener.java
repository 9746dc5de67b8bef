/*
 * Hides the recharge activity's three option radio buttons and their three layouts when its
 * checkbox becomes checked.
 */
package happy;

import android.widget.CompoundButton;

class HidePanelCheckListener implements CompoundButton.OnCheckedChangeListener {

	final NewRechargeActivity activity;

	HidePanelCheckListener(NewRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking changes nothing, so only ShowPanelCheckListener's checkbox makes the options
		// visible again.
		if (isChecked) {
			activity.option1Radio.setVisibility(android.view.View.GONE);
			activity.option2Radio.setVisibility(android.view.View.GONE);
			activity.option3Radio.setVisibility(android.view.View.GONE);
			activity.option1Layout.setVisibility(android.view.View.GONE);
			activity.option2Layout.setVisibility(android.view.View.GONE);
			activity.option3Layout.setVisibility(android.view.View.GONE);
		}
	}
}
