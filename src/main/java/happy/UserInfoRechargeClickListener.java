/*
 * Sends a tap to the password change dialog when LoginPrefs reports a VIP first login for the
 * current account name. Otherwise it opens the recharge detail screen and then sets the activity's
 * fromOtherApp flag.
 */
package happy;

import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;
import happy.entity.User;
import happy.util.LoginPrefs;
import happy.view.PasswordChangeDialog;

class UserInfoRechargeClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;
	
	UserInfoRechargeClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// AppStatus.account must be set before this check, because its userName is read directly.
		if (LoginPrefs.isVipFirstLogin(activity, ((User) AppStatus.account).login_account))
		{
			PasswordChangeDialog.getInstance().show(activity);
		}
		else
		{
			Intent intent = new Intent(activity, ReChargeDetailActivity.class);
			activity.startActivity(intent);
			activity.fromOtherApp = true;
		}
	}
}
