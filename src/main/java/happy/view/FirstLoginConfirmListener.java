/*
 * When a relogin is reported, closes the owner's dialog and updates the private "firstlogin"
 * preferences: the MD5 of the current user's id is stored with value "1", and the "vip" key for
 * that same hash is removed.
 */
package happy.view;

import android.app.Activity;
import android.content.SharedPreferences;

import happy.application.AppStatus;
import happy.task.ReloginListener;
import happy.util.AppUtils;

class FirstLoginConfirmListener implements ReloginListener {
	final ChangePasswordClickListener owner;

	FirstLoginConfirmListener(ChangePasswordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onRelogin() {
		owner.dialog.dismiss();
		String md5UserId = AppUtils.md5(AppStatus.userInfo.userName);
		SharedPreferences prefs = owner.context.getSharedPreferences(
				"firstlogin",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(md5UserId, "1");
		ed.remove("vip" + md5UserId);
		// commit writes synchronously, so both changes are on disk before onRelogin returns.
		ed.commit();
	}
}
