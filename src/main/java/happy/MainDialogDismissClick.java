/*
 * Click handler that dismisses the main screen's dialog and clears AppStatus.pendingAccount, as
 * MainMessageHandler also does after a result.
 */
package happy;

import android.view.View;

import happy.application.AppStatus;

class MainDialogDismissClick implements View.OnClickListener {

	final MainActivity activity;
	
	MainDialogDismissClick(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		 AppStatus.pendingAccount = null;
	}

}
