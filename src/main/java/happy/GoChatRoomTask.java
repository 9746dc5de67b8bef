/*
 * Posted by GoChatRoomReceiver after currentRoom is chosen. On the room handler it dismisses and
 * nulls the loading dialog, then launches ChatRoom with EXTRA_FROM 1, the same value the hall list
 * sends.
 */
package happy;

import android.content.Intent;

import happy.application.AppStatus;

class GoChatRoomTask implements Runnable {
	final GoChatRoomReceiver parent;

	GoChatRoomTask(GoChatRoomReceiver goChatRoomReceiver) {
		parent = goChatRoomReceiver;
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
