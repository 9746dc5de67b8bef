/*
 * Wipes voice and image caches, cookies, temporary cookies and the database through CacheCleaner,
 * then closes the chat room via the settings activity. Finally it sets AppStatus.isRestarting and
 * relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package happy;

import android.content.DialogInterface;
import android.content.Intent;

import happy.application.AppStatus;

/**
 * Delete all data and close all rooms
 * 
 * @see SetFragment
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final DeleteAllClickListener owner;

	ConfirmDeleteListener(DeleteAllClickListener clickListener) {
		owner = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CacheCleaner
				.clearVoiceCache(owner.owner.context);
		CacheCleaner
				.clearImageCache(owner.owner.context);
		CacheCleaner
				.clearCookies(owner.owner.context);
		CacheCleaner
				.clearTempCookies(owner.owner.context);
		CacheCleaner
				.clearDatabase(owner.owner.context);
		owner.owner.owner.closeChatRoom();
		// The launch intent comes from the package manager for this app's own package name.
		Intent mStartActivity = owner.owner.owner
				.getPackageManager()
				.getLaunchIntentForPackage(
						owner.owner.owner
								.getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppStatus.isRestarting = true;
		owner.owner.startActivity(mStartActivity);
	}
}
