/*
 * Passes a tap on the head view to the activity's logout dialog, with the activity as its context.
 */
package happy;

import android.view.View;

class HeadClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;
	
	HeadClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.showLogoutDialog(activity);
	}
}
