/*
 * Makes the recharge activity's three option radio buttons and their three layouts visible when
 * its checkbox becomes checked.
 */
package happy;

import android.widget.CompoundButton;

class ShowPanelCheckListener implements CompoundButton.OnCheckedChangeListener {

	final NewRechargeActivity activity;

	ShowPanelCheckListener(NewRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking changes nothing; only HidePanelCheckListener's checkbox hides the options
		// again.
		if (isChecked) {
			activity.option1Radio.setVisibility(android.view.View.VISIBLE);
			activity.option2Radio.setVisibility(android.view.View.VISIBLE);
			activity.option3Radio.setVisibility(android.view.View.VISIBLE);
			activity.option1Layout.setVisibility(android.view.View.VISIBLE);
			activity.option2Layout.setVisibility(android.view.View.VISIBLE);
			activity.option3Layout.setVisibility(android.view.View.VISIBLE);
		}
	}
}
