/*
 * Reacts to page changes on the mic pager, where a page maps to a mic slot by its position modulo
 * the size of userList3. Slots past index 2 depend on the session's seat count; a blocked swipe
 * snaps back and prompts the user to register, change the password or recharge. An allowed swipe
 * records the page, derives lastUserId and updates the mic label. Once AV is ready, it switches
 * mic, opens or cancels audio, and shows the anchor's icon and name.
 */
package happy;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import happy.application.AppStatus;
import happy.util.LogUtil;
import happy.util.LoginPrefs;
import happy.view.PasswordChangeDialog;

class ChatRoomPageChangeListener implements ViewPager.OnPageChangeListener {
	final ChatRoom room;

	ChatRoomPageChangeListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		LogUtil.verbose("ChatRoom", "onPageSelected position:" + position);
		// Example: with 5 users, page 8 gives slot 3, which stays blocked while getSeatCount() is
		// under 11.
		if (position % room.userList3.size() > 2
				&& room.roomSession.seats.getSeatCount() < 11) {
			// Snapping back to initialPage undoes the swipe before any dialog appears.
			room.pager.setCurrentItem(room.initialPage);
			if (AppStatus.isGuest) {
				new AlertDialog.Builder(room)
						.setTitle("温馨提示")
						.setMessage("您是游客，不能充值或升级vip，请先进行注册登录！")
						.setPositiveButton("注册", new RegisterDialogListener(this))
						.setNegativeButton("取消", new CancelDialogListener(this))
						.create().show();
			} else {
				if (LoginPrefs.isVipFirstLogin(room, AppStatus.currentUser.id)) {
					PasswordChangeDialog.getInstance().show(room);
				} else {
					new AlertDialog.Builder(room)
							.setTitle("温馨提示")
							.setMessage("您的级别不够，需要充值或升级vip才能连接私麦！")
							.setPositiveButton("充值", new ReChargeClickListener(this))
							.setNegativeButton("取消", new DismissDialogListener(this))
							.create().show();
				}
			}
		} else {
			room.initialPage = position;
			int offset = position % room.userList3.size();
			if (room.roomSession.mode == 0) {
				// Example: in mode 0, slot 3 gives lastUserId "4". In other modes slot 3 gives
				// "1", and slots 0 to 2 give null.
				room.lastUserId = String.valueOf(offset + 1);
			} else {
				if (offset > 2) {
					room.lastUserId = String.valueOf(offset - 2);
				} else {
					room.lastUserId = null;
				}
			}
			room.countText.setText((offset + 1) + "麦");

			// Before AV setup, every anchor icon is hidden and the audio steps below are skipped.
			if (!room.avInited) {
				for (int i = 0; i < room.anchorIconMap.size(); i++) {
					((ImageView) room.anchorIconMap.get(i)).setVisibility(View.GONE);
				}
				return;
			}
			// Switches mic only when this slot holds the topic's anchor, the anchor id is positive
			// and the topic state is 2.
			if (room.anchorIds[offset] != null && room.anchorIds[offset].equals(room.roomSession.data.topic.getAnchorId())
					&& Integer.parseInt(room.roomSession.data.topic.getAnchorId()) > 0 && room.roomSession.data.topic.getState() == 2) {
				room.roomSession.switchMic(Integer.parseInt(room.roomSession.data.topic.getAnchorId()));
			}

			LogUtil.error("ChatRoom", "onMicID: " + room.lastMessage);
			LogUtil.error("ChatRoom", "当前anChorID: " + room.anchorIds[offset]);
			if (room.lastMessage != null) {
				if (room.lastMessage.equals(room.anchorIds[offset])) {
					LogUtil.error("ChatRoom", "打开音频");
					room.openAudioShow(room.anchorIds[offset]);
				} else {
					LogUtil.error("ChatRoom", "取消音频");
					room.cancelAudioShowFor(room.anchorIds[offset]);
				}
			}
			if (room.anchorIds[offset] != null) {
				((ImageView) room.anchorIconMap.get(offset)).setVisibility(View.VISIBLE);
				room.showMicName(room.anchorIds[offset]);
				if (room.connected) {
					room.workHandler.sendMessage(room.workHandler.obtainMessage(1143));
				}
			} else {
				// An empty slot resets pendingCount, hides its icon and clears the mic name.
				room.pendingCount = 0;
				((ImageView) room.anchorIconMap.get(offset)).setVisibility(View.GONE);
				room.showAndRecordMicName(null);
			}
		}
	}
}
