/*
 * Handler for the login screen's result messages. Every message first closes the progress dialog
 * and re-enables the login button. Message 1034 completes the login, 1035 either reconnects once
 * or falls back to guest mode with a toast, and 1032 shows an error toast. Most paths also stop
 * the retry timer unless AppStatus.testMode is set, and any exception is logged.
 */
package happy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.counter.AppCounter;
import happy.util.AppUtils;
import happy.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

class LoginMessageHandler extends Handler {

	final Login login;

	LoginMessageHandler(Login login) {
		// The no-argument Handler constructor binds this handler to the looper of the thread that
		// creates it.
		super();
		this.login = login;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {

			if (login.progressDialog != null)
				login.progressDialog.dismiss();
			login.loginButton.setEnabled(true);

			switch (msg.what) {
			case 1034:

				if (!AppStatus.testMode) {
					if (login.timer != null) {
						login.timer.cancel();
						login.timer = null;
						login.timerTask = null;
					}
				}

				// fromFlag 1 also copies userId into newUserId and counts event 6.
				if (login.fromFlag == 1) {
					AppStatus.newUserId = "" + AppStatus.userId;
					AppCounter.count(6);
					LogUtil.info("Login", "注册成功登录返回");
				}
				
				login.closeChatRoom();
				// Login records are saved only for accounts that are not guests.
				if(!AppStatus.guest){
								
				    login.saveLoginRecord();
				    
					login.recordFirstLogin();
					
				}
							
				LogUtil.info("Login", "登录成功后开始获取用户信息.");
				AppUtils.startSpeedTest(login);

				login.saveLoginInfo();
				login.gotoMainPage();
				// Stores serverIndex under login_number, the same key MainMessageHandler writes.
				SharedPreferences settings = login.getSharedPreferences(
						"happy88Properties", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("login_number", AppStatus.serverIndex);
				editor.commit();
				login.finish();

				break;
			case 1035:
				if (!AppStatus.testMode) {
					if (login.timer != null) {
						login.timer.cancel();
						login.timer = null;
					}
				}

				// requestType 1 allows one reconnect: it is reset to 0 before connecting, so a
				// second 1035 falls through to guest mode.
				if (login.requestType == 1) {

					login.requestType = 0;
					if (login.loginRequest.connect(login.host,
							login.port)) {

						if (!AppStatus.testMode) {
							if (login.timerTask != null) {

								// A daemon Timer reruns timerTask every loginRetryInterval, with
								// the first run one interval from now.
								login.timer = new Timer(
										true);
								final TimerTask retryTask = login.timerTask;
								login.timer
										.schedule(
												new TimerTask() {
													public void run() {
														retryTask.run();
													}
												},
												AppStatus.loginRetryInterval,
												AppStatus.loginRetryInterval);
							}
						}
						// A successful reconnect stops here and skips the guest fallback.
						break;
					}
				}

				// This cancel runs whether or not testMode is set, unlike the other cases.
				if (login.timer != null) {
					login.timer.cancel();
					login.timer = null;
					login.timerTask = null;
				}

				AppStatus.guest = true;

				// Concatenating with an empty string turns a null obj into the text null instead
				// of throwing.
				Toast.makeText(login, msg.obj + "",
						Toast.LENGTH_SHORT).show();

				break;
			case 1032:
				Toast.makeText(login,
						login.getString(2131230908),
						Toast.LENGTH_SHORT).show();

				if (!AppStatus.testMode) {
					if (login.timer != null) {
						login.timer.cancel();
						login.timer = null;
						login.timerTask = null;
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			Log.e("Login", "handleMessage failed", ex);
		}
	}

}
