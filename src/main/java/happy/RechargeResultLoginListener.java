/*
 * Opens the login screen prefilled with the account and password held by the RechargeResult
 * activity, tags the launch with com_from 5, then finishes the result screen.
 */
package happy;

import android.content.Intent;
import android.view.View;

/**
 * implement click listener for button login
 *
 * @see RechargeResult
 */
class RechargeResultLoginListener implements View.OnClickListener {

	final RechargeResult owner;

	RechargeResultLoginListener(RechargeResult activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("account", owner.newUserId);
		intent.putExtra("password", owner.newPassword);
		intent.putExtra("com_from", 5);
		intent.setClass(owner, Login.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
