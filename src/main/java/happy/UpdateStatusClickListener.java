/*
 * Starts the follow request on a new thread once the viewed user's info has loaded. Taps before
 * that do nothing.
 */
package happy;

import android.view.View;

class UpdateStatusClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;
	
	UpdateStatusClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.userInfo != null)
		{
			new Thread(new UpdateStatusRunnable(this)).start();		
		}
	}
}
