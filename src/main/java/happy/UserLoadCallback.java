/*
 * Background loader for the profile the activity shows. onWork fetches user info for the current
 * account, or for otherId when entryType is 2, and keeps the outcome in result. onFinish reads
 * result, so it must run after onWork. result ends up as a User, a server error message String, or
 * null, and onFinish picks its branch by that type.
 */
package happy;

import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.User;
import happy.exception.ApiException;
import happy.task.TaskCallback;
import happy.util.AppUtils;
import happy.util.HappyApi;
import happy.util.LogUtil;

class UserLoadCallback implements TaskCallback
{
	private Object result;
	
	final UserInfoActivity activity;
	
	UserLoadCallback(UserInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart()
	{
	}

	@Override
	public void onWork()
	{
		try
		{
			AppStatus app = AppUtils.getAppStatus(activity);
			// getUserId and, for entryType 2, otherId must be numeric strings, because
			// Long.valueOf parses them.
			long userId = ((User) app.account).id;
			long targetId = userId;
			if (activity.entryType == 2)
			{
				targetId = Long.valueOf(activity.otherId);			
			}
			LogUtil.info("UserInfoActivity", "tid：" + targetId);
			result = HappyApi.getInstance().getUserInfo(userId, targetId);
		}catch (ApiException e) {
			// Error code "-1" maps to null, which onFinish shows as the connect-failure toast. Any
			// other code keeps the server's message, which is shown as it is.
			if (e.getCode().equals("-1"))
			{
				result = null;
			}else {
				result = e.getErrorMessage();
			}
		}
	}

	@Override
	public void onFinish()
	{
		try
		{
			if (result == null)
			{
				Toast.makeText(activity, activity.getString(R.string.connserver_failed), Toast.LENGTH_SHORT).show();
			}
			else if (result instanceof String)
			{
				Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
			}
			else 
			{				
				activity.userInfo = (User)result;
				LogUtil.info("UserInfoActivity", "user：" + activity.userInfo.toString());

				// On another user's profile, atState 1 or 2 switches the logout button to a
				// followed image and disables it, so no second follow request can start. atState 0
				// leaves the button clickable.
				if (activity.entryType == 2)
				{
					if (activity.userInfo.atState == 1)
					{
						activity.logoutButton.setBackgroundResource(R.drawable.yiguanzhu);	
						activity.logoutButton.setClickable(false);
					}else if (activity.userInfo.atState == 2){
						activity.logoutButton.setBackgroundResource(R.drawable.huxiang_guanzhu);	
						activity.logoutButton.setClickable(false);
					}
				}
				// The head image is loaded for the same entryType before the fields are filled
				// from the new user.
				activity.loadHeadImage(activity.entryType);
				activity.showUserInfo(activity.userInfo);
			}   
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
