/*
 * Click handler that closes the SystemMsg activity it was created for.
 */
package happy;

import android.view.View;

class SystemMsgCloseListener implements View.OnClickListener {
	
	SystemMsgCloseListener(SystemMsg activity) {
		super();
		this.activity = activity;
	}
	
	final SystemMsg activity;

	public void onClick(View v) {
		activity.finish();
	}
}
