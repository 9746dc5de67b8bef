/*
 * Main-thread handler that reacts to login and follow outcomes posted as message codes, and closes
 * the activity's loading dialog before acting on any code. It shares the activity's timer and
 * timerTask fields with the reconnect task: most outcomes cancel the timer, but a failed first
 * attempt reconnects and runs the same task from a new wrapper on a new timer. A successful login records the
 * account, starts the speed test, sets the logged-in flag, opens MainActivity and stores the
 * server index. A guest request fetches a guest account and starts login. Any exception thrown
 * inside is caught and logged.
 */
package happy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.ConfigInfo;
import happy.entity.User;
import happy.exception.ApiException;
import happy.util.AppUtils;
import happy.util.HappyApi;
import happy.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

class UserInfoHandler extends Handler 
{
	final UserInfoActivity activity;
	
	UserInfoHandler(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);		
		
		try
		{
			UserInfoActivity activity = this.activity;
			
			// Closing here covers every code, unknown ones included, so no branch has to close the
			// dialog itself.
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
			
			switch (msg.what)
			{
			case 1032: // 连接服务器失败
				Toast.makeText(activity, activity.getString(R.string.connserver_failed), Toast.LENGTH_SHORT).show();
				// Test mode keeps the reconnect timer running. Otherwise the timer and its task
				// are both dropped, because a cancelled java.util.Timer cannot schedule again and
				// the next attempt must build new ones.
				if (!AppStatus.testMode && activity.timer != null)
				{
					activity.timer.cancel();
					activity.timer = null;
					activity.timerTask = null;
				}
				break;
			case 1034: // 登录成功
				// 清除定时器
				if (!AppStatus.testMode && activity.timer != null)
				{
					activity.timer.cancel();
					activity.timer = null;
					activity.timerTask = null;
				}			
				// Guest logins are neither saved as a login record nor reloaded into the
				// saved-account list.
				if (!AppStatus.guestLogin)
				{
					activity.saveLoginRecord();
					activity.loadSavedAccount();
				}
				LogUtil.info("UserInfoActivity", "登录成功后开始获取用户信息.");
				AppUtils.startSpeedTest(activity);
				AppStatus.loginSucceeded = true;
				
				activity.startActivity(new Intent(activity, MainActivity.class));
				
				// The index of the server that accepted the login is stored under "login_number"
				// in private preferences, and commit writes it synchronously.
				SharedPreferences  mySharedPreferences = activity.getSharedPreferences("happy88Properties", Activity.MODE_PRIVATE); 
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("login_number", AppStatus.serverIndex);
				editor.commit();
				
				System.out.println("GlobalDef.WM_LOGIN_SUCCESS:1034");
				break;
			case 1035: // 登录失败
				// timerTask is not cleared here, so the retry below can run it again.
				if (!AppStatus.testMode && activity.timer != null)
				{
					activity.timer.cancel();
					activity.timer = null;
				}
				// Only a loginState of 1 gets one retry. The state is reset to 0 first, so a
				// second failure falls through to the error toast. If connect succeeds, the same
				// task runs through a new wrapper task on a new daemon timer, and both its first
				// delay and its period are reconnectInterval.
				if (activity.loginState == 1)
				{
					// 重置登录状态
					activity.loginState = 0;
					
					if (activity.loginConnection.connect(activity.serverIp, activity.serverPort))
					{
						if (!AppStatus.testMode && activity.timerTask != null)
						{
							activity.timer = new Timer(true);
							final Runnable retryTask = activity.timerTask;
							activity.timer.schedule(new TimerTask()
							{
								@Override
								public void run()
								{
									retryTask.run();
								}
							}, AppStatus.reconnectInterval, AppStatus.reconnectInterval);
						}
						break;
					}
				}
				// Reached when there was no retry or the reconnect failed. Unlike the checks
				// above, this cancels the timer in test mode too.
				if (activity.timer != null)
				{
					activity.timer.cancel();
					activity.timer = null;
					activity.timerTask = null;
				}
				Toast.makeText(activity, activity.getString(R.string.login_err), Toast.LENGTH_SHORT).show();
				break;
			case 1184: // 游客登录
				LogUtil.info("UserInfoActivity", "WM_GUEST_LOGIN");
				
				AppStatus.configInfo = new ConfigInfo();
				
				// The guest flow runs only when the app is not already in a guest login, so a
				// repeated message does not fetch a second guest account.
				if (!AppStatus.guestLogin)
				{
					if (AppStatus.testMode)
					{
						// Test mode uses a fixed user instead of calling the API.
						activity.userInfo = new User("400000000", "123456", 400000000L);
					}else{
						try
						{
							activity.userInfo = HappyApi.getInstance().getGuestAccount(activity);
						}catch (ApiException e)
						{
							LogUtil.info("UserInfoActivity", "autoLogin 游客登录user获取出异常");
							e.printStackTrace();
							Toast.makeText(activity, "游客号获取失败，请自行登录！", Toast.LENGTH_SHORT).show();
							// When the fetch fails, the user is sent to the Login screen and break
							// skips the guest login.
							activity.startActivity(new Intent(activity, Login.class));
							break;
						}
					}
					AppStatus.guestLogin = true;				
					activity.login();
				}
				break;
			case 1261: // 关注结果
				String toastMsg = "";
				// msg.obj must be non-null. Only the string "A00006" counts as success, which
				// reloads the user info. Any other value makes the logout button clickable again,
				// since UpdateStatusRunnable disables it before following.
				if (msg.obj.toString().equals("A00006"))// 操作成功
				{
					activity.loadUserInfo();
					toastMsg =  "关注成功";
				}else{
					LogUtil.error("Service", "服务器返回的请求失败");
					activity.logoutButton.setClickable(true);
					toastMsg ="关注失败";
				}			
				Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();	
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			LogUtil.error("UserInfoActivity", "handleMessage 异常: " + e);
			e.printStackTrace();
		}
	}
}
