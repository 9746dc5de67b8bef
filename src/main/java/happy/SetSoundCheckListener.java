/*
 * Saves the sound flag. If a chat room activity is open, it also sends that room's handler message
 * 1205 when enabled or 1204 when disabled; with no chat room, only the stored setting changes.
 */
package happy;

import android.os.Handler;
import android.widget.CompoundButton;

import happy.application.AppStatus;

/**
 * implement checked change listener for sound
 * 
 * @see SetFragment
 */
class SetSoundCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetFragment owner;

	SetSoundCheckListener(SetFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppStatus.userSetting.soundEnabled = isChecked;
		owner.saveSettingsToStorage();
		
			if (AppStatus.chatRoom != null) {
				Handler mHandler = ((ChatRoom) AppStatus.chatRoom).getHandler();
				if (isChecked) {
					mHandler.sendMessage(mHandler
							.obtainMessage(1205));
				} else {
					mHandler.sendMessage(mHandler
							.obtainMessage(1204));
				}
			}
	}
}
