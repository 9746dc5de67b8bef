/*
 * Handles the repeating room-booking alarm. It copies the booked room and topic details from the
 * intent into static fields and ignores the alarm until 70 seconds after the topic start time,
 * measured on the device clock shifted by diTime. After that it cancels the repeating alarm and
 * opens the RoomBook screen, unless that room is already open. The static fields hold the latest
 * alarm's data and a count of alarms received since the screen was last launched from here.
 */
package happy.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import happy.RoomBook;
import happy.entity.RoomEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RoomBookAlarmReceiver extends BroadcastReceiver {
	public static String roomTitle;
	public static int roomId;
	public static String topicId;
	public static String topicTitle;
	public static String topicStartTime;
	public static long diTime;
	public static int receiveCount = 0;
	public static RoomEntity bookedRoom;

	@Override
	public void onReceive(Context context, Intent intent) {

		roomTitle = intent.getStringExtra("roomTitle");
		topicTitle = intent.getStringExtra("topicTitle");
		topicId = intent.getStringExtra("topicID");
		roomId = intent.getIntExtra("roomID", 0);
		topicStartTime = intent.getStringExtra("topicStartTime");
		// diTime is a millisecond offset added to the device clock before the start-time check; it
		// is 0 when the extra is missing.
		diTime = intent.getLongExtra("diTime", 0);
		receiveCount++;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date topicDate = null;
		try {
			topicDate = sdf.parse(topicStartTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 话题开始70秒之前不处理
		if (topicDate != null) {
			long systemDate = System.currentTimeMillis();
			systemDate = systemDate + diTime;
			// Example: a topic starting at 10:00:00 gives a threshold of 10:01:10, so an alarm
			// arriving at 10:00:50 corrected time returns here and the alarm keeps repeating. An
			// unparseable start time skips this check.
			if (systemDate < topicDate.getTime() + 70000) {
				return;
			}
		}
		// 取消之前设置的闹钟广播
		Intent reLogin = new Intent();
		reLogin.putExtra("roomTitle", roomTitle);
		reLogin.putExtra("roomID", roomId);
		reLogin.putExtra("topicID", topicId);
		reLogin.putExtra("topicTitle", topicTitle);
		reLogin.putExtra("topicStartTime", topicStartTime);
		reLogin.putExtra("diTime", diTime);
		reLogin.setClass(context, RoomBookAlarmReceiver.class);// 你自己的广播接收类
		// 重复广播的timer
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Same target class and request code 0 make this PendingIntent match the scheduled one, so
		// am.cancel stops the repeats; intent extras play no part in that matching.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0,
				reLogin, Intent.FLAG_ACTIVITY_NEW_TASK);
		am.cancel(pi);
		// When the booked room is the current room and its activity exists, nothing is launched
		// and receiveCount is not reset.
		if (AppStatus.currentRoom != null && roomId == AppStatus.currentRoom.getRid()
				&& AppStatus.roomActivity != null) {

		} else {
			Intent intentR = new Intent();
			intentR.setClass(context, RoomBook.class);
			intentR.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentR);
			receiveCount = 0;
		}
	}
}
