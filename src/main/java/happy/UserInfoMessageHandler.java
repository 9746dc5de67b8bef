/*
 * Handler bound to a given Looper that passes every message to the activity's own handleMessage.
 * The activity's message logic therefore runs on that looper's thread.
 */
package happy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UserInfoMessageHandler extends Handler
{
	final UserInfoActivity activity;
	
	UserInfoMessageHandler(UserInfoActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{						
		super.handleMessage(msg);			
		activity.handleWorkMessage(msg);
	}
}
