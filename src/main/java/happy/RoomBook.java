/*
 * Shows a title-less prompt telling the user that a booked room's topic has started and asking
 * whether to enter. The message reads the room title, room id and topic title from static fields
 * of RoomBookAlarmReceiver, so these must be set before this activity starts. The enter and cancel
 * buttons each get their own listener object, which receives this activity.
 */
package happy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import happy.application.RoomBookAlarmReceiver;

/**
 * 预约房间开始提醒
 * */
public class RoomBook extends Activity {
	private TextView messageView;
	private TextView enterButton;
	private TextView cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the window feature request is
		// rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.room_book);

		messageView = (TextView) findViewById(R.id.message);
		cancelButton = (TextView) findViewById(R.id.cancel);
		enterButton = (TextView) findViewById(R.id.enter);
		messageView.setText("您预约的“" + RoomBookAlarmReceiver.roomTitle + "("
				+ RoomBookAlarmReceiver.roomId + ")”" + "\n抬杠" + "“" + RoomBookAlarmReceiver.topicTitle
				+ "”" + "已经开始" + "\n" + "是否进入房间？");

		enterButton.setOnClickListener(new RoomBookBackListener(this));

		cancelButton.setOnClickListener(new RoomBookCloseListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
