/*
 * Lists saved login accounts and switches the app to one of them, or to a guest account when none
 * are left. login shows a loading dialog and closes any chat room. It starts a worker
 * HandlerThread once and posts message 1033 to that thread's handler. handleMessage runs goLogin
 * for 1033, which opens a LoginSocket to a test host or to the configured servers, trying each in
 * turn, and then schedules a repeating heartbeat task. Failures are reported by sending message
 * 1032 to the UI handler. Account data goes through ChatDao under AppStatus.dbLock, and onDestroy
 * stops the worker thread and timer.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.service.OfflineService;
import happy.counter.AppCounter;
import happy.exception.ApiException;
import happy.database.ChatDao;
import happy.entity.ConfigInfo;
import happy.entity.ServerInfo;
import happy.entity.User;
import happy.message2.LoginSocket;
import happy.util.AppUtils;
import happy.util.HappyApi;
import happy.util.LogUtil;
import happy.view.AccountAdapter;
import happy.view.DialogLayout;
import happy.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class ChangeAccount extends Activity {
	AccountAdapter adapter;
	private Handler workHandler;
	private HandlerThread workThread;
	LoadingDialog loadingDialog;
	/**
	 * Set once the worker thread exists, so later logins reuse it; it is never reset in this
	 * class.
	 */
	private boolean loggingIn = false;
	private ChatDao accountDb = null;
	private ListView listView;
	private View footerView;
	/**
	 * The account that login and goLogin use; login dereferences it at once, so it must be set
	 * first.
	 */
	static User account;
	LoginSocket connector = null;
	int loginType = 0;
	boolean autoReconnect = true;
	Timer heartbeatTimer = null;
	TimerTask heartbeatTask = null;
	/**
	 * Emptied at the start of every goLogin.
	 */
	List pendingList = new ArrayList();
	boolean connecting = false;
	/**
	 * UI-side handler given to the adapter and to each LoginSocket; failures arrive here as
	 * message 1032.
	 */
	Handler handler = new ChangeAccountLoginHandler(this);
	/**
	 * The endpoint connect uses; goLogin rewrites host and port before each attempt, so after a
	 * fallback they hold the last server tried.
	 */
	String host;
	int port;

	/**
	 * Only 1033 is acted on; an exception from goLogin is turned into message 1032 on the UI
	 * handler.
	 */
	void handleMessage(Message message) {
		try {
			switch (message.what) {
			case 1033:
				goLogin();
				break;
			}
		} catch (Exception ex) {
			handler.sendMessage(handler.obtainMessage(1032));
			ex.printStackTrace();
		}
	}

	/**
	 * If the current user's id is still among the listed accounts, this only finishes, and only
	 * when finish is true. Otherwise it logs in as the first listed account. With no accounts it
	 * logs in as a guest fetched from HappyApi, or a fixed account in test mode. With no adapter,
	 * or in guest state, it just finishes.
	 */
	void autoLogin(boolean finish) {
		try {
			boolean finishActivity = true;
			if ((adapter == null) || (AppStatus.isGuest)) {
				finish();
				return;
			}
			List<User> accounts = adapter.getAccounts();
			for (User userAccount : accounts) {
				if (userAccount.id == AppStatus.currentUserId) {
					finishActivity = false;
				}
			}
			if (finishActivity) {
				if (adapter.getAccounts().size() == 0) {
					AppStatus.userConfig = new ConfigInfo();
					if ( AppStatus.isTestMode ) {
						account = new User( "400000000" , "123456" , 400000000L );
					} else {
						try {
							account = HappyApi.getInstance().getGuestAccount(
									this);
						} catch (ApiException e) {
							// If no guest account can be fetched, the user is sent to the Login
							// screen and this screen closes.
							LogUtil.info( "ChangeAccount", "autoLogin 游客登录user获取出异常" );
							e.printStackTrace();
							Toast.makeText(this, "游客号获取失败，请自行登录！", Toast.LENGTH_SHORT)
									.show();
							Intent intent = new Intent(this,
									Login.class);
							startActivity(intent);
							finish();
							return;
						}
					}
					// Guest state is set before login, so any later autoLogin call finishes at
					// once.
					AppStatus.isGuest = true;
					
					AppCounter.count(8);
					
					login();
					
				} else {
					((AppStatus) getApplicationContext()).setLoggedIn(false);
					// The current user is no longer listed, so the app is marked logged out and
					// the top account is used.
					account = (User) adapter.getAccounts().get(0);
					login();
				}
			} else if (finish) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The layout's cancel button becomes a right-aligned Edit button and the confirm button
	 * becomes a close button. The width is 51 density-independent pixels, for example 102 px at
	 * density 2.
	 */
	private void initTitleBar() {
		DialogLayout header = new DialogLayout(
				(RelativeLayout) findViewById(R.id.title_bar),
				"账号管理", true, true, "编辑");
		Button editButton = header.getCancelButton();
		header.getConfirmButton().setText("");
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) header
				.getCancelButton().getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.width = (int) (51F * getResources().getDisplayMetrics().density);
		// These margins are raw pixels, unlike the density-scaled width.
		params.setMargins(0, 5, 10, 5);
		header.getCancelButton().setLayoutParams(params);
		header.getConfirmButton().setBackgroundResource(
				R.drawable.action_bar_close_selector);
		editButton.setBackgroundResource(0x7f020226);
		header.getConfirmButton().setOnClickListener(
				new ChangeAccountClickListener(this));
		editButton.setOnClickListener(new AccountEditClickListener(this, editButton));
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.account_list);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.account_list_footer, null);
		// Added before setAdapter; the footer is the add-account row that bindListeners wires up.
		listView.addFooterView(footerView);
		List accounts = loadAccounts();
		LogUtil.info("ChangeAccount", "m_Handler : " + handler);
		adapter = new AccountAdapter(this, accounts, false, handler);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		footerView.setOnClickListener(new AddAccountClickListener(this));
		listView.setOnItemClickListener(new ChangeAccountItemClick(this));
	}

	/**
	 * Any failure to open or query gives an empty list; the database is closed after either
	 * outcome while dbLock is held.
	 */
	private List loadAccounts() {
		List accounts = new ArrayList();
		synchronized (AppStatus.dbLock) {
			try {
				accountDb.open();
				accounts = accountDb.getLoginAccounts();
			} catch (Exception e) {
				;
			}
			this.accountDb.close();
			return accounts;
		}
	}

	/**
	 * Retry count and selection are reset and the chat room closed before the worker is created on
	 * the first call and handed message 1033.
	 */
	final void login() {
		showLoading("正在登录...");
		LogUtil.info("ChangeAccount", account.toString());
		if ((AppStatus.offlineService != null) && (((OfflineService) AppStatus.offlineService).connection != null)) {
			((OfflineService) AppStatus.offlineService).connection.applyHook("0");
		}
		AppStatus.retryCount = 0;
		AppStatus.selectedIndex = -1;
		closeChatRoom();
		if (!loggingIn) {
			loggingIn = true;
			initWorkThread();
		}
		workHandler.sendMessage(workHandler.obtainMessage(1033));
	}

	private void initWorkThread() {
		workThread = new HandlerThread("work_thread");
		workThread.start();
		workHandler = new ChangeAccountHandler(this, workThread.getLooper());
	}

	/**
	 * Outside test mode an earlier heartbeat is cancelled first. A new LoginSocket with the
	 * account's credentials is built for every attempt.
	 */
	private void goLogin() {
		LogUtil.info("ChangeAccount", "goLogin");
		if ((!AppStatus.isTestMode) && (heartbeatTimer != null)) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
			heartbeatTask = null;
		}
		if (pendingList.size() > 0) {
			pendingList.clear();
		}
		connector = new LoginSocket(this, handler);
		loginType = 1;
		connector.setLoginInfo("0", account.login_account, account.password,
				loginType, AppStatus.clientId, "789");
		if (AppStatus.isTestMode) {
			host = "203.0.113.10";
			port = 7531;
			if (!connect())
				handler.sendMessage(handler.obtainMessage(1032));
		} else {
			// The config download runs on its own thread and is not waited on; if the list is
			// still empty afterwards, this attempt reports 1032.
			if (Start.serverList.size() < 1) {
				AppUtils.loadServerConfig(this);
				if (Start.serverList.size() < 1) {
					fetchServerConfig();
				}
			}
			if (AppStatus.serverIndex < 0) {
				AppStatus.serverIndex = 0;
			}
			if (Start.serverList.size() < 1) {
				handler.sendMessage(handler.obtainMessage(1032));
			} else {
				host = ((ServerInfo) Start.serverList.get(AppStatus.serverIndex)).serverIp1;
				port = ((ServerInfo) Start.serverList.get(AppStatus.serverIndex)).serverPort;

				// On failure every other server is tried in order and each failed host is
				// recorded. Example: three servers, index 1 and then index 0 fail, index 2
				// connects: two hosts are recorded and serverIndex becomes 2.
				if (!connect()) {
					AppStatus.failedHosts.clear();
					AppStatus.failedHosts.add(host);
					for (int i = 0; i < Start.serverList.size(); i++) {
						if (i != AppStatus.serverIndex) {
							host = ((ServerInfo) Start.serverList.get(i)).serverIp1;
							port = ((ServerInfo) Start.serverList.get(i)).serverPort;
							if (!connect()) {
								AppStatus.failedHosts.add(host);
								continue;
							}
							AppStatus.serverIndex = i;
							break;
						}
					}
					// Failure is declared only when every server, the first included, was recorded
					// as failed.
					if (AppStatus.failedHosts.size() >= Start.serverList.size()) {
						handler.sendMessage(handler.obtainMessage(1032));
						return;
					}
				}
				// Reached after any successful connect; a daemon Timer runs the heartbeat with
				// heartbeatInterval as both delay and period.
				heartbeatTask = new ChangeAccountTimerTask(this);
				heartbeatTimer = new Timer(true);
				heartbeatTimer.schedule(heartbeatTask, AppStatus.heartbeatInterval,
						AppStatus.heartbeatInterval);
			}
		}
	}

	final boolean connect() {
		return connector.connect(host, port);
	}

	/**
	 * Stores the account's login and password against the current user id with the current time
	 * for both timestamps; errors are ignored, but the database is still closed.
	 */
	final void saveAccount() {
		synchronized (AppStatus.dbLock) {
			try {
				accountDb.open();
				accountDb.saveLogin(account.login_account,
						account.password, AppStatus.currentUserId, 0,
						System.currentTimeMillis(),
						System.currentTimeMillis());
			} catch (Exception e) {
				return;
			} finally {
				accountDb.close();
			}
		}
	}

	/**
	 * Replaces AppStatus.userConfig with the stored settings for the account's id; on error the
	 * previous config stays.
	 */
	final void loadAccountInfo() {
		synchronized (AppStatus.dbLock) {
			try {
				accountDb.open();
				AppStatus.userConfig = accountDb.getUserSetting(account.id);
			} catch (Exception e) {
				return;
			} finally {
				accountDb.close();
			}
		}
	}

	/**
	 * isSwitchingAccount is set before a registered ChatRoom is asked to exit; any error there is
	 * ignored.
	 */
	private void closeChatRoom() {
		if (AppStatus.roomActivity != null) {
			AppStatus.roomActivity.finish();
			AppStatus.roomActivity = null;
		}
		try {

			if (AppStatus.getActivity("ChatRoom") != null) {
				AppStatus.isSwitchingAccount = true;
				((ChatRoom) AppStatus.getActivity("ChatRoom"))
						.confirmExit(false);
			}
		} catch (Exception exception) {

		}
	}

	private void fetchServerConfig() {
		String sValue = "http://config.example/tgurl/baseconfig.xml";
		LogUtil.info("ChangeAccount", "baseconfig sValue==" + sValue);
		new ChangeAccountConfigDownloadThread(this, sValue).start();
	}

	/**
	 * The dialog is created once; later calls show it again with its first text and ignore the new
	 * one.
	 */
	protected void showLoading(String text) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, text);
		}
		loadingDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.activity_change_account);
		AppStatus.addActivity(this);
		// Must exist before initList, which loads accounts through it.
		accountDb = new ChatDao(this);
		initTitleBar();
		initList();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quits the worker looper and cancels the heartbeat so neither outlives the activity.
		AppStatus.removeActivity(this);
		if (workThread != null) {
			workThread.quit();
		}
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
			heartbeatTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back runs autoLogin before the default handling, so leaving may start a login rather
			// than only closing.
			autoLogin(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
