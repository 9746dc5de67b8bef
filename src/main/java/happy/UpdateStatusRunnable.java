/*
 * Runs off the UI thread. It disables the logout button, reads the current user's id and nickname,
 * and calls followUser with otherId only when the viewed user is not followed yet, meaning atState
 * is 0. The returned string is posted on errorHandler as code 1261, so the result is handled on
 * that handler's thread.
 */
package happy;

import happy.application.AppStatus;
import happy.entity.User;
import happy.exception.ApiException;
import happy.util.AppUtils;
import happy.util.HappyApi;

class UpdateStatusRunnable implements Runnable
{
	final UpdateStatusClickListener owner;
	
	UpdateStatusRunnable(UpdateStatusClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		owner.activity.logoutButton.post(new Runnable()
		{
			@Override
			public void run()
			{
				owner.activity.logoutButton.setClickable(false);
			}
		});
		AppStatus app = AppUtils.getAppStatus(owner.activity);
		// The current user's id must be numeric, and this parse sits outside the try block.
		long userId = ((User) app.account).id;
		app = AppUtils.getAppStatus(owner.activity);			
		String nick = ((User) app.account).screen_name;	
		// 未关注时才发起关注
		if (owner.activity.userInfo.atState == 0)
		{
			try
			{
				// A non-numeric otherId and an API error are both only printed. In either case no
				// 1261 message is posted and the button stays disabled.
				String result = HappyApi.getInstance().followUser(
						userId, nick, Long.valueOf(owner.activity.otherId));
				
				owner.activity.errorHandler.obtainMessage(
						1261, result).sendToTarget();

			}catch (NumberFormatException e){
				e.printStackTrace();				
			}catch (ApiException e){
				e.printStackTrace();
			}
		}
	}
}
