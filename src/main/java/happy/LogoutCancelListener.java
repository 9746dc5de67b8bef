/*
 * Dialog button handler that only prints a line to standard output. It changes no state and makes
 * no call on the dialog.
 */
package happy;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener
{	
	final UserInfoActivity activity;
	
	LogoutCancelListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		System.out.println("取消");
	}
}
