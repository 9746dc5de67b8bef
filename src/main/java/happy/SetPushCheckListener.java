/*
 * Saves the push flag. If a chat room activity is open, it also sends that room's handler message
 * 1241 when enabled or 1240 when disabled; with no chat room, only the stored setting changes.
 */
package happy;

import android.os.Handler;
import android.widget.CompoundButton;

import happy.application.AppStatus;

/**
 * implement checked change listener for push notification
 * 
 * @see SetFragment
 */
class SetPushCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetFragment owner;

	SetPushCheckListener(SetFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppStatus.userSetting.pushEnabled = isChecked;
		owner.saveSettingsToStorage();

		if (AppStatus.chatRoom != null) {
			Handler mHandler = ((ChatRoom) AppStatus.chatRoom).getHandler();
			if (isChecked) {
				mHandler.sendMessage(mHandler
						.obtainMessage(1241));
			} else {
				mHandler.sendMessage(mHandler
						.obtainMessage(1240));
			}
		}
	}
}
