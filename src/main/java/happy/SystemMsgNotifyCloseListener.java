/*
 * Click handler that closes the SystemMsgNotify activity it belongs to.
 */
package happy;

import android.view.View;

class SystemMsgNotifyCloseListener implements View.OnClickListener {
	
	SystemMsgNotifyCloseListener(SystemMsgNotify activity) {
		super();
		this.activity = activity;
	}
	
	final SystemMsgNotify activity;

	public void onClick(View v) {
		activity.finish();
	}
}
