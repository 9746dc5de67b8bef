/*
 * Runs on the hall fragment's room handler after HallItemEnterListener has set
 * AppStatus.currentRoom. It dismisses and nulls the loading dialog, then starts ChatRoom with
 * EXTRA_FROM set to 1.
 */
package happy;

import android.content.Intent;

import happy.application.AppStatus;

class EnterRoomTask implements Runnable {
	final HallItemEnterListener parent;

	EnterRoomTask(HallItemEnterListener hallItemEnterListener) {
		parent = hallItemEnterListener;
	}

	@Override
	public void run() {
		if (parent.fragment.loadingDialog != null) {
			parent.fragment.loadingDialog.dismiss();
			parent.fragment.loadingDialog = null;
		}
		Intent intent = new Intent();
		intent.setClass(parent.fragment.getActivity(), ChatRoom.class);
		intent.putExtra(AppStatus.EXTRA_FROM, 1);
		parent.fragment.startActivity(intent);
	}
}
