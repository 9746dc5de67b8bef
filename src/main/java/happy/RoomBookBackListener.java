/*
 * Decides where the room-booking screen's back button leads, reading the static booking fields on
 * RoomBookAlarmReceiver and the room state in AppStatus. With no booking it returns to Start. If
 * the booked room is the one already open and ChatSession.status is 0, it reopens that chat room's
 * intent. Otherwise it tears down any open chat room and starts a new ChatRoom for the booked
 * room. Both booking branches clear all five booking fields, so a booking is acted on once.
 */
package happy;

import android.content.Intent;
import android.view.View;

import happy.application.AppStatus;
import happy.application.RoomBookAlarmReceiver;
import happy.message2.ChatSession;

/**
 * implement click listener for button to back to chat room
 * 
 * @see RoomBook
 */
class RoomBookBackListener implements View.OnClickListener {

	final RoomBook owner;

	RoomBookBackListener(RoomBook activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		// 如果没有预定
		if (RoomBookAlarmReceiver.bookedRoom == null) {
			Intent intent = new Intent();
			intent.setClass(owner, Start.class);
			owner.finish();
			owner.startActivity(intent);
		} else {
			// 预订的房间与当前的留在登陆的房间一直，直接进入
			if (AppStatus.currentRoom != null
					&& RoomBookAlarmReceiver.roomId == AppStatus.currentRoom
							.getRid() && AppStatus.chatRoom != null
					&& ChatSession.status == 0) {
				owner.finish();
				owner.startActivity(AppStatus.chatRoom.getIntent());
				// 去掉预订信息
				RoomBookAlarmReceiver.bookedRoom = null;
				RoomBookAlarmReceiver.roomTitle = null;
				RoomBookAlarmReceiver.roomId = 0;
				RoomBookAlarmReceiver.topicStartTime = null;
				RoomBookAlarmReceiver.topicTitle = null;
			} else { // 在预订的房间没有留在登陆的房间
				// The old chat room is finished and its AppStatus references cleared before the
				// booked room takes over; any exception from confirmExit is caught and ignored.
				if (AppStatus.chatRoom != null) { 
					AppStatus.chatRoom.finish();
					AppStatus.chatRoom = null;
					if (AppStatus.chatRoomOpen )
						AppStatus.chatRoomOpen = false;
					try {
						if (AppStatus.findActivity("ChatRoom") != null)
							((ChatRoom) AppStatus
									.findActivity("ChatRoom"))
									.confirmExit(false);
					} catch (Exception e) {
					}

				}
				owner.finish();
				// The booked room becomes AppStatus.currentRoom before ChatRoom starts, because
				// the intent itself carries only fromhall 0.
				AppStatus.currentRoom = RoomBookAlarmReceiver.bookedRoom;
				Intent intent = new Intent();
				intent.setClass(owner, ChatRoom.class);
				intent.putExtra("fromhall", 0);
				owner.startActivity(intent);
				// 清除预订信息
				RoomBookAlarmReceiver.bookedRoom = null;
				RoomBookAlarmReceiver.roomTitle = null;
				RoomBookAlarmReceiver.roomId = 0;
				RoomBookAlarmReceiver.topicStartTime = null;
				RoomBookAlarmReceiver.topicTitle = null;
			}
		}
	}
}
