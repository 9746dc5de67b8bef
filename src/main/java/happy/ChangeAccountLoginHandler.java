/*
 * Handles the result messages of a login started from ChangeAccount, on the Looper of the thread
 * that creates it. Each message first closes the loading dialog. Then its what code decides the
 * outcome: report an error, finish the login and move to MainActivity, reconnect once, or fetch a
 * guest account and log in again. The heartbeat timer and task are fields shared with
 * ChangeAccount. Every outcome stops the heartbeat except a successful reconnect, which schedules
 * it again.
 */
package happy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.ConfigInfo;
import happy.entity.User;
import happy.exception.ApiException;
import happy.counter.AppCounter;
import happy.util.AppUtils;
import happy.util.HappyApi;
import happy.util.LogUtil;

import java.util.Timer;

/**
 * 切换账号时的登录消息处理
 */
class ChangeAccountLoginHandler extends Handler {
	ChangeAccountLoginHandler(ChangeAccount account) {
		super();
		this.account = account;
	}
	
	final ChangeAccount account;

	/**
	 * 消息分发处理
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// The dialog is closed before the switch, so it goes away for every message, including
			// unknown codes.
			if (account.loadingDialog != null) {
				account.loadingDialog.dismiss();
			}
			switch (msg.what) {
			// 服务端错误
			case 1032:
				Toast.makeText(account, account.getString(R.string.msg_servererror),
						Toast.LENGTH_SHORT).show();
				// In test mode the heartbeat is left alone. Otherwise the timer and task are
				// cancelled and cleared, so a later login can create fresh ones.
				if (!AppStatus.testMode) {
					if (account.heartbeatTimer != null) {
						account.heartbeatTimer.cancel();
						account.heartbeatTimer = null;
						account.heartbeatTask = null;
					}
				}
				break;
			// 登陆成功
			case 1034: 
					// 关闭心跳
                    if (!AppStatus.testMode) {
                            if (account.heartbeatTimer != null) {
                                    account.heartbeatTimer.cancel();
                                    account.heartbeatTimer = null;
                                    account.heartbeatTask = null;
                            }
                    }
                    
                    // Guest sessions skip saving credentials and reloading account info.
                    if (!AppStatus.isGuest) {
                            // 保存用户帐号密码到本地
                            account.saveAccount();

                            // 重新加载用户信息
                            account.loadAccountInfo();
                    }
                    LogUtil.info("ChangeAccount", "登录成功后开始获取用户信息.");
                    AppUtils.startSpeedTest(account);
                    AppStatus.loginChanged = true;

                    // 进入下一界面
                    Intent intentMain = new Intent(account, MainActivity.class);
                    account.startActivity(intentMain);   
                    // 保存记录登陆次数
            		SharedPreferences preferences = account.getSharedPreferences("happy88Properties",
            				Context.MODE_PRIVATE);
            		// commit() writes synchronously, so the login count is stored before finish()
            		// closes this activity.
            		SharedPreferences.Editor editor = preferences.edit();
            		editor.putInt("login_number", AppStatus.loginNumber);
            		editor.commit();
                    // 结束
                    account.finish();                
                break;

			// 登陆失败
			case 1035: // 其他登录失败
				// 关闭心跳 
                if (!AppStatus.testMode) {
                        // Only the timer is cleared here and heartbeatTask is kept, because the
                        // reconnect below starts the heartbeat again when it ran.
                        if (account.heartbeatTimer != null) {
                                account.heartbeatTimer.cancel();
                                account.heartbeatTimer = null;
                        }
                }
                // 首次失败时重新连接一次
                if (account.loginType == 1) {
                        // loginType 1 marks a first attempt, and it is set to 0 before
                        // reconnecting. Example: the first failure with loginType 1 reconnects
                        // and, on success, breaks to wait for the next result. A second failure
                        // then sees 0 and falls through to the toast.
                        account.loginType = 0;
                        if (account.connector.connect(account.host, account.port)) {
                                // 打开心跳
                                if (!AppStatus.testMode) {
                                        if (account.heartbeatTask != null) {
                                                // A daemon Timer does not keep the process alive.
                                                // The first beat comes after one interval, and then
                                                // one comes every interval. A task is scheduled once
                                                // only, so the new Timer gets a new one.
                                                account.heartbeatTask = new ChangeAccountTimerTask(account);
                                                account.heartbeatTimer = new Timer(true);
                                                account.heartbeatTimer.schedule(account.heartbeatTask, AppStatus.heartbeatInterval, AppStatus.heartbeatInterval);
                                        }
                                }
                                break;
                        }
                }
                
                // This is reached when no reconnect was tried or connect returned false, so the
                // heartbeat is fully torn down before the failure toast.
                if (account.heartbeatTimer != null) {
                        account.heartbeatTimer.cancel();
                        account.heartbeatTimer = null;
                        account.heartbeatTask = null;
                }				
                Toast.makeText(account, account.getString(2131230892),
                                Toast.LENGTH_SHORT).show();
				break;
			case 1184://游客登录				
				LogUtil.info("ChangeAccount", "WM_GUEST_LOGIN");
				// The config info is replaced with a new instance before any guest login is
				// attempted.
				AppStatus.configInfo = new ConfigInfo();
				// The guest login runs only when the user is not already a guest. Otherwise the
				// else branch just breaks.
				if(!AppStatus.isGuest) {
					if(AppStatus.testMode) {
						// Test mode uses a fixed user instead of calling the API.
						ChangeAccount.account = new User("400000000", "123456", 400000000L);
					}else
					try {
						ChangeAccount.account = HappyApi.getInstance().getGuestAccount(account);
						
					} catch (ApiException e) {
						// On failure the user is sent back to Login and this activity closes. The
						// break leaves the switch, so no guest login follows.
						LogUtil.info("ChangeAccount", "autoLogin 游客登录user获取出异常");
						e.printStackTrace();
						Toast.makeText(account,
								"游客号获取失败，请自行登录！", Toast.LENGTH_SHORT).show();
			    		// 登陆失败,返回登陆界面
						Intent i = new Intent(account, Login.class);
				    	account.startActivity(i);
				    	account.finish();
				    	break;
					}
					
					AppCounter.count(8);
					
					// isGuest is set before login(), so the success message that follows skips
					// saving and reloading the account.
					AppStatus.isGuest = true;
					account.login();
				}
				else{
					break;
				}				
			// After a guest login the case falls through to here and only breaks.
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.info("ChangeAccount", "handleMessage " + msg.what + " failed: " + e);
			e.printStackTrace();

		}
	}
}
