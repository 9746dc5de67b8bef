/*
 * Handles network and login results for the Start screen and decides where the app goes after
 * start-up. Success opens either an event page or MainActivity. Failures open Login or
 * MainActivity, and referrer info is passed on to MainActivity. When the main screen does not
 * exist yet, RecommendTimerStarter polls for it. retryTimer and retryTask are shared with Start,
 * RecommendTimerStarter and RecommendTimerTask, and each case cancels them before dropping them.
 * Any exception inside a case is logged and the rest of that case is skipped.
 */
package happy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.message2.ServerConfig;
import happy.util.AppUtils;
import happy.util.LogUtil;
import happy.util.LoginPrefs;

class StartHandler extends Handler {
	StartHandler(Start start) {
		super();
		this.start = start;
	}
	
	final Start start;

	/**
	 * 接收网络返回消息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 1026:
				LogUtil.verbose("Start", "WM_NET_LINK");
				// Start re-initializes only after a recorded network loss with no login yet. The
				// flag is then cleared, so repeated link messages do not initialize again.
				if (start.networkUnavailable && !start.loggedIn) {
					start.initialize();
					start.networkUnavailable = false;
				}
				break;
			case 1030: // 自动登录失败
				LogUtil.verbose("Start", "WM_AUTO_LOGIN_FAILED");
				start.startActivity(new Intent(start, MainActivity.class));
				start.finish();
				break;
			case 1034: // 登陆成功
				// The event page opens only for a non-guest who is not on a VIP first login and
				// for whom isDailyFirstTime returns true. Everyone else goes to MainActivity.
				boolean isPlayedToday = LoginPrefs.isDailyFirstTime(start,
						AppStatus.dailyEventKey);
				if (!AppStatus.isGuest
						&& !LoginPrefs.isVipFirstLogin(start,
								String.valueOf(Start.getCurrentUser().id))&&isPlayedToday) {
						Intent mainAcIntent = new Intent(start, SpecialActivitiesActivity.class);
						mainAcIntent.putExtra("webUrl", "http://www.game-server.example/game/event_jump.aspx");
						// EXTRA_FROM tells the event page that it was opened from Start.
						mainAcIntent.putExtra(AppStatus.EXTRA_FROM, "Start");
						start
								.startActivity(mainAcIntent);
				} else {
						start
								.startActivity(new Intent(start, MainActivity.class));
				}
				if (!AppStatus.testMode) {					
					if (start.retryTimer != null) {						
						start.retryTimer.cancel();
						start.retryTask.cancel();
						start.retryTimer = null;
						start.retryTask = null;
					}
				}
				LogUtil.info("Start", "登录成功后开始获取用户信息.");
				AppUtils.startSpeedTest(start);
				SharedPreferences preferences = start.getSharedPreferences("happy88Properties",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("login_number", AppStatus.loginNumber);
				editor.commit();
				break;
			case 1035: // 其他登录失败
				LogUtil.verbose("Start", "WM_LOGIN_FAILED");
				if (!AppStatus.testMode) {
					// The condition passes when either field is set, and both are then cancelled
					// and cleared.
					if (start.retryTimer != null
							|| start.retryTask != null) {
						start.retryTimer.cancel();
						start.retryTask.cancel();
						start.retryTimer = null;
						start.retryTask = null;
					}
				}
                // 首次失败时重新连接一次
                if (start.loginType == 1) {
                        // Same one-retry rule as on account change: loginType is cleared and a
                        // reconnect is tried. The return leaves Start open to wait for the next
                        // result.
                        start.loginType = 0;
                        if (start.loginManager.connect(start.serverHost, start.serverPort)) {
                                return;
                        }
                }
				// msg.obj carries the failure text shown to the user.
				Toast.makeText(start, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				// 登陆失败,返回登陆界面
				start.startActivity(new Intent(start, Login.class));
				start.finish();
				break;
			case 1032: // 所有服务器都无法连接，进入主界面
				LogUtil.verbose("Start", "WM_ALL_SERVER_FAIL");
				// 进入主界面
				start.startActivity(new Intent(start, MainActivity.class));
				start.finish();
				break;
			case 1036: // 获取推荐人信息并将其写到全局变量里
				LogUtil.verbose("Start", "WM_REFERRER 获取推荐人信息并将之写到全局变量里");
				// msg.obj must be a ServerConfig here. Otherwise the cast throws and the catch
				// below logs it.
				AppStatus.referrer = (ServerConfig)msg.obj;
				// If an activity is registered as "Main", it gets message 2 at once and Start
				// closes. Otherwise any running retry timer is cancelled and polling starts.
				if(AppStatus.findActivity("Main") != null)
				{
					((MainActivity)AppStatus.findActivity("Main")).mainHandler.sendEmptyMessage(2);
					LogUtil.verbose("Start", "send recommend message to Main.");
					start.finish();
				}
				else
				{
					LogUtil.verbose("Start", "the Main class is not create , please wait 1s.");
					if(start.retryTimer!=null){
						start.retryTimer.cancel();
						start.retryTask.cancel();
						start.retryTimer=null;
						start.retryTask=null;
					}
					// The thread only schedules the timer. The polling itself runs on the timer's
					// own thread.
					Thread recomThread = new RecommendTimerStarter(this);
					recomThread.start();
				}
				
				break;
			case 1037:
				LogUtil.verbose("Start", "获取推荐人信息失败，不做任何处理.");
				start.finish();
				break;
			case 1238:
				LogUtil.verbose("Start", "更新提示:" + msg.obj.toString());
				// The text in msg.obj replaces the status line.
				start.statusText.setText(msg.obj.toString());
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			LogUtil.info("Start", ex.toString());
		}

	}
}
