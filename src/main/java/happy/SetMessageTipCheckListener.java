/*
 * Saves the message-tip flag, records in shared preferences that this user has set it, and reports
 * the new state to MainActivity's handler.
 */
package happy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;

import happy.application.AppStatus;
import happy.util.LogUtil;

/**
 * implement checked change listener for message tip
 * 
 * @see SetFragment
 */
class SetMessageTipCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetFragment owner;

	SetMessageTipCheckListener(SetFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppStatus.userSetting.messageTipEnabled = isChecked;
		owner.saveSettingsToStorage();

		SharedPreferences sp = owner.getActivity().getSharedPreferences(
				"happy88Properties", Activity.MODE_PRIVATE);
		// The per-user key isSetMessageTip_ plus userId defaults to 0 and is written as 1 on the
		// first change only; later toggles read 1 and skip the write.
		int isb = sp.getInt("isSetMessageTip_" + AppStatus.userId, 0);
		if (isb == 0) {
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt("isSetMessageTip_" + AppStatus.userId, 1);
			edit.commit();
		}

		// MainActivity must be findable through AppStatus.findActivity here, because its handler
		// is used directly.
		MainActivity mainActivity = (MainActivity) (AppStatus.findActivity("MainActivity"));
		Handler mHandler = mainActivity.getHandler();
		// Both branches send code 1230 with Integer 0 as obj; arg1 carries the state, 1 when
		// checked and 0 when unchecked.
		if (isChecked) {
			LogUtil.info("SetFragment", "切换申请挂机");
			Message msg = mHandler.obtainMessage(1230,
					1, 0, Integer.valueOf(0));
			mHandler.sendMessage(msg);
		} else {
			LogUtil.info("SetFragment", "切换取消挂机");
			Message msg = mHandler.obtainMessage(1230,
					0, 0, Integer.valueOf(0));
			mHandler.sendMessage(msg);
		}
	}
}
