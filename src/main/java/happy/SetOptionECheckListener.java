/*
 * Stores the option_e box's checked state in AppStatus.userSetting.flagEnabled, then persists the
 * full settings set through the fragment.
 */
package happy;

import android.widget.CompoundButton;

import happy.application.AppStatus;

/**
 * implement checked change listener for options
 * 
 * @see SetFragment
 */
class SetOptionECheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetFragment owner;

	SetOptionECheckListener(SetFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppStatus.userSetting.flagEnabled = isChecked;
		owner.saveSettingsToStorage();
	}
}
