/*
 * Sends the user from the recharge result to NewRechargeActivity with the owner's vipNew value,
 * after setting the shared statics UserInfoActivity.counter to 2 and MainActivity.index to 1.
 */
package happy;

import android.content.Intent;
import android.view.View;

/**
 * implement click listener for button vip
 *
 * @see RechargeResult
 */
class RechargeResultVipListener implements View.OnClickListener {

	final RechargeResult owner;

	RechargeResultVipListener(RechargeResult activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfoActivity.counter = 2;
		MainActivity.index = 1;
		Intent intent = new Intent();
		intent.putExtra("vip_new", owner.vipNew);
		intent.setClass(owner, NewRechargeActivity.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
