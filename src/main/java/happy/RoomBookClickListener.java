/*
 * Toggles a reminder for the room's upcoming topic, using the button's own text as the state. When
 * the text is the remind label, the click switches to the cancel label, stores the current room on
 * RoomBookAlarmReceiver and schedules a repeating broadcast that carries room and topic extras.
 * Otherwise it restores the label, cancels the matching broadcast and clears the receiver's static
 * fields.
 */
package happy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import happy.application.AppStatus;
import happy.application.RoomBookAlarmReceiver;

class RoomBookClickListener implements View.OnClickListener {
	private final ChatRoom room;

	RoomBookClickListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		String text = room.inputHintText.getText().toString();
		// The extras are filled before the branch so one intent serves for both scheduling and
		// cancelling. PendingIntent matching ignores extras, so request code 0 and the receiver
		// class identify the alarm.
		Intent intent = new Intent();
		intent.putExtra("roomTitle", AppStatus.currentRoom.title);
		intent.putExtra("roomID", AppStatus.currentRoom.rid);
		intent.putExtra("topicID", room.roomSession.data.topic.topicId);
		intent.putExtra("topicTitle", room.roomSession.data.topic.topicTitle);
		intent.putExtra("topicStartTime", room.roomSession.data.topic.startTime);
		intent.putExtra("diTime", room.roomSession.data.topic.diTime);
		intent.setClass(room, RoomBookAlarmReceiver.class);
		if (text.equals("到点提醒我")) {
			room.inputHintText.setText("取消预约");
			room.inputHintText.setTextColor(Color.WHITE);
			room.inputHintText.setBackgroundColor(room.getResources().getColor(R.color.red));
			AlarmManager am = (AlarmManager) room.getSystemService(Context.ALARM_SERVICE);
			// Cancels any earlier reminder first, so only one alarm stays pending.
			am.cancel(PendingIntent.getBroadcast(room, 0, new Intent(room, RoomBookAlarmReceiver.class),
					PendingIntent.FLAG_CANCEL_CURRENT));
			RoomBookAlarmReceiver.bookedRoom = AppStatus.currentRoom;
			AlarmManager alarmManager = (AlarmManager) room.getSystemService(Context.ALARM_SERVICE);
			// Fires at once and then every 5000 ms until cancelled. FLAG_CANCEL_CURRENT replaces a
			// PendingIntent that carries older extras.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis(), 5000L,
					PendingIntent.getBroadcast(room, 0, intent,
							PendingIntent.FLAG_CANCEL_CURRENT));
		} else {
			room.inputHintText.setText("到点提醒我");
			room.inputHintText.setTextColor(Color.BLACK);
			room.inputHintText.setBackgroundColor(room.getResources().getColor(
					R.color.btn_color_red1));
			AlarmManager am = (AlarmManager) room.getSystemService(Context.ALARM_SERVICE);
			am.cancel(PendingIntent.getBroadcast(room, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT));
			RoomBookAlarmReceiver.bookedRoom = null;
			RoomBookAlarmReceiver.topicId = null;
			RoomBookAlarmReceiver.diTime = 0;
			RoomBookAlarmReceiver.topicTitle = null;
			RoomBookAlarmReceiver.topicStartTime = null;
			RoomBookAlarmReceiver.roomId = 0;
		}
	}
}
