/*
 * Toggles the account screen between selection and edit mode. ChangeAccount.autoReconnect is the
 * mode flag, and true means selecting.
 */
package happy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import happy.application.AppStatus;
import happy.util.LogUtil;

/**
 * 编辑按钮单击事件监听器
 * 
 */
class AccountEditClickListener implements View.OnClickListener {
	final ChangeAccount activity;
	final Button editButton;
	
	AccountEditClickListener(ChangeAccount context,
			Button button) {
		this.activity = context;
		this.editButton = button;
	}

	@Override
	public void onClick(View v) {
		if (activity.autoReconnect) {
			// In selection mode with an account chosen, it opens Login for a new account with
			// com_from 2 and raises changeAccountFlag. With nothing selected, the click switches
			// to edit mode instead.
			if (activity.adapter != null && activity.adapter.hasSelection()) {
				Intent intent = new Intent();
				intent.putExtra("new_account", true);
				intent.putExtra("com_from", 2);
				intent.setClass(activity, Login.class);
				activity.startActivity(intent);
				AppStatus.changeAccountFlag = true;
				LogUtil.info("ChangeAccount", "accountAdapter登录账户,此时是否切换标识为true");
			} else {
				activity.autoReconnect = false;
				editButton.setText("完成");
				// 切换到账户编辑状态
				if (activity.adapter != null) {
					activity.adapter.setEditMode(true);
				}
			}
		} else {
			// Leaving edit mode restores the edit label, turns the adapter's edit mode off, and
			// calls autoLogin with false.
			activity.autoReconnect = true;
			editButton.setText("编辑");
			// 切换到账户选择状态
			if (activity.adapter != null) {
				activity.adapter.setEditMode(false);
			}
			activity.autoLogin(false);
		}
	}
}
