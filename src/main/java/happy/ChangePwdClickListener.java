/*
 * Opens the password change screen only for a user who is logged in and not a guest. A VIP first
 * login gets the password change dialog instead, and everyone else gets a toast asking them to log
 * in.
 */
package happy;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.User;
import happy.util.LoginPrefs;
import happy.view.PasswordChangeDialog;

class ChangePwdClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;
	
	ChangePwdClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		// 登录状态
		AppStatus app = (AppStatus) (activity.getApplicationContext());
		if (app.isLoggedIn() && !AppStatus.guestLogin)
		{
			// The VIP check runs only after the login check has passed, so AppStatus.account is
			// expected to be set here.
			if (LoginPrefs.isVipFirstLogin(activity, ((User) AppStatus.account).login_account))
			{
				PasswordChangeDialog.getInstance().show(activity);
			}
			else
			{
				// 跳转至修改密码页面
				Intent intent = new Intent(activity, ChangePwd.class);
				activity.startActivity(intent);
			}
		}
		else
		{
			Toast.makeText(activity, "请先登录...", Toast.LENGTH_SHORT).show();
		}
	}
}
