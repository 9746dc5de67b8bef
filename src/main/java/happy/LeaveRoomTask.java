/*
 * Clears AppStatus.inRoom, hides the chat room and dismisses the progress dialog opened by
 * HallLeaveRoomClickListener.
 */
package happy;

import happy.application.AppStatus;

class LeaveRoomTask implements Runnable {
	final HallLeaveRoomClickListener parent;

	LeaveRoomTask(HallLeaveRoomClickListener listener) {
		parent = listener;
	}

	@Override
	public void run() {
		// Any exception is only printed; the dialog is still dismissed if hideChatRoom throws.
		try {
			AppStatus.inRoom = false;
			try {
				parent.fragment.hideChatRoom();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (parent.fragment.loadingDialog != null) {
				parent.fragment.loadingDialog.dismiss();
				parent.fragment.loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
