/*
 * Click handler that closes the SystemMsg activity it was created for.
 */
package happy;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
	
	FinishClickListener2(SystemMsg arg1) {
		super();
		this.activity = arg1;
	}
	
	final SystemMsg activity;

	public void onClick(View v) {
		activity.finish();
	}
}
