/*
 * A Handler for UserActivity on the creating thread's Looper. It reads each message's code, and
 * nothing follows from it.
 */
package happy;

import android.os.Handler;
import android.os.Message;

class UserHandler extends Handler {
	UserHandler(UserActivity activity) {
		super();
		this.activity = activity;
	}
	
	final UserActivity activity;

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int what = msg.what;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
