/*
 * Handler for login results on the main screen, with AppStatus.pendingAccount as the account being
 * switched to. On 1034 it logs and loads that account, saves the server index and marks the login
 * as succeeded and not a guest. It then opens the chat room, the event page or a new MainActivity.
 * Messages 1032 and 1035 show msg.obj as a toast. It then clears pendingAccount and dismisses the
 * dialog, and any exception is logged and closes the loading dialog.
 */
package happy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.User;
import happy.util.AppUtils;
import happy.util.LogUtil;
import happy.util.LoginPrefs;

class MainMessageHandler extends Handler {

	final MainActivity activity;
	
	MainMessageHandler(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int what = msg.what;
			// The loading dialog closes for every message before the message is handled.
			activity.loadingDialog.dismiss();
			switch (what) {
			case 1034:
				activity.logLoginInfo((User) AppStatus.pendingAccount);
				AppUtils.startSpeedTest(activity);

				SharedPreferences settings = activity.getSharedPreferences("happy88Properties",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("login_number", AppStatus.serverIndex);
				editor.commit();

				AppUtils.startSpeedTest(activity);
				AppStatus.loginSucceeded = true;
				AppStatus.guest = false;
				activity.loadUserInfo((User) AppStatus.pendingAccount);
				// With a pending room the chat room opens and the switch ends here, going on to the
				// pendingAccount reset and the dialog dismiss below.
				if (AppStatus.pendingRoom != null) {
					Intent intent = new Intent();
					intent.setClass(activity, ChatRoom.class);
					intent.putExtra(
							AppStatus.fromExtra,
							"MainActivity");
					activity.startActivity(intent);
					break;
				}
				// The event page opens only when this is not the account's VIP first login and the
				// daily first-time check for eventKey passes.
				if (!LoginPrefs.isVipFirstLogin(activity,
						AppStatus.currentUser.id)
						&& !AppStatus.guest
						&& LoginPrefs.isDailyFirstTime(activity,
								AppStatus.eventKey)) {
					Intent intent = new Intent(activity,
							SpecialActivitiesActivity.class);
					intent.putExtra(
							"webUrl",
							"http://www.app.example/game/event_jump.aspx");
					intent.putExtra(AppStatus.fromExtra,
							"Start");
					activity.startActivity(intent);
					break;
				}
				Intent intent = new Intent(activity,
						MainActivity.class);
				activity.startActivity(intent);
				break;
			case 1032:
				LogUtil.verbose("MainActivity",
						"WM_ALL_SERVER_FAIL");
				// A null msg.obj throws here, and the catch below logs it and closes the loading
				// dialog.
				Toast.makeText(activity, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 1035:
				Toast.makeText(activity, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			AppStatus.pendingAccount = null;
			activity.dialog.dismiss();
		} catch (Exception ex) {
			LogUtil.info("MainActivity", ex.toString());
			activity.loadingDialog.dismiss();
		}
	}

}
