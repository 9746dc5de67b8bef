/*
 * Click handler that closes the SystemMsgNotify activity it belongs to.
 */
package happy;

import android.view.View;

class SystemMsgNotifyCloseListener implements View.OnClickListener {
	
	SystemMsgNotifyCloseListener(SystemMsgNotify arg1) {
		super();
		this.activity = arg1;
	}
	
	final SystemMsgNotify activity;

	public void onClick(View v) {
		activity.finish();
	}
}
