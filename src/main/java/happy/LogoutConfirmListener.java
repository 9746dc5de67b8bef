/*
 * When logout is confirmed, switches the activity to a guest account and logs in as that guest. It
 * resets the shared config info and gets the guest user, a fixed one in test mode and one from the
 * API otherwise. It then counts the event and sets the global guest flag before calling login, so
 * login already sees guestLogin as true. If the guest fetch fails, the user is sent to the Login
 * screen and nothing else changes.
 */
package happy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.ConfigInfo;
import happy.entity.User;
import happy.exception.ApiException;
import happy.counter.AppCounter;
import happy.util.AppUtils;
import happy.util.HappyApi;
import happy.util.LogUtil;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	private final Context context;
	final UserInfoActivity activity;
	
	LogoutConfirmListener(UserInfoActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{			
		AppStatus app = AppUtils.getAppStatus(context);
		long userId = ((User) app.account).id;
		
		AppStatus.configInfo = new ConfigInfo();

		if (AppStatus.testMode)
		{
			activity.userInfo = new User("400000000", "123456", 400000000L);
		}else{
			try
			{
				activity.userInfo = HappyApi.getInstance().getGuestAccount(context);
			}catch (ApiException e)
			{
				LogUtil.error("logOut", "autoLogin 游客登录user获取出异常");
				e.printStackTrace();
				Toast.makeText(context, "游客号获取失败，请自行登录！", Toast.LENGTH_SHORT).show();
				context.startActivity(new Intent(context, Login.class));				
				return;
			}
		}
		// The counter and the guest flag change only after a guest user was obtained, because a
		// failed fetch returns above.
		AppCounter.count(8);
		AppStatus.guestLogin = true;				
		activity.login();
	}
}
