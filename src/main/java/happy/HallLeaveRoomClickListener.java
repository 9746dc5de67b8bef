/*
 * Shows a leaving-room progress dialog and posts LeaveRoomTask to the room handler, which later
 * dismisses that dialog.
 */
package happy;

import android.view.View;

class HallLeaveRoomClickListener implements View.OnClickListener {
	final HallFragment fragment;

	HallLeaveRoomClickListener(HallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showProgress("正在退出房间...");
		fragment.roomHandler.post(new LeaveRoomTask(this));
	}
}
