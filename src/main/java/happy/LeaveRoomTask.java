/*
 * Clears AppStatus.inRoom, hides the chat room and dismisses the progress dialog opened by
 * LeaveRoomClickListener2.
 */
package happy;

import happy.application.AppStatus;

class LeaveRoomTask implements Runnable {
	final LeaveRoomClickListener2 parent;

	LeaveRoomTask(LeaveRoomClickListener2 leaveRoomClickListener2) {
		parent = leaveRoomClickListener2;
	}

	@Override
	public void run() {
		// Any exception is only printed, and the dialog dismissal after hideChatRoom is then
		// skipped.
		try {
			AppStatus.inRoom = false;
			parent.fragment.hideChatRoom();
			if (parent.fragment.loadingDialog != null) {
				parent.fragment.loadingDialog.dismiss();
				parent.fragment.loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
