/*
 * Stores the option_f box's checked state in AppStatus.userSetting.optionEnabled, then persists
 * the full settings set through the fragment.
 */
package happy;

import android.widget.CompoundButton;

import happy.application.AppStatus;

/**
 * implement checked change listener for options
 * 
 * @see SetFragment
 */
class SetOptionFCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetFragment owner;

	SetOptionFCheckListener(SetFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppStatus.userSetting.optionEnabled = isChecked;
		owner.saveSettingsToStorage();
	}
}
