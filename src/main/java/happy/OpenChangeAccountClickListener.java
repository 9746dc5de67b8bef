/*
 * Opens the ChangeAccount screen on every tap, with no checks, and leaves the current activity
 * running.
 */
package happy;

import android.content.Intent;
import android.view.View;

class OpenChangeAccountClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;
	
	OpenChangeAccountClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		Intent intent = new Intent(activity, ChangeAccount.class);
		activity.startActivity(intent);
	}
}
