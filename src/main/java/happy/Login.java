/*
 * Android login screen that fills its account and password from the launching intent or from the
 * last login stored in the local database. Starting a login posts GO_LOGIN to a background
 * HandlerThread; goLogin then opens a LoginSocket to the test host or to an entry of
 * Start.serverList, falling back through the list, and starts a repeating probe timer. Socket
 * results and connection failures arrive on uiHandler. QQ and Sina logins first get the user's
 * token and profile, then bindAccount trades them at an auth endpoint for an account and password
 * before posting LoginRetryTask. Server choice, login type and test-account status are kept in
 * static AppStatus fields shared with the rest of the app.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.exception.ApiException;
import happy.counter.AppCounter;
import happy.database.ChatDao;
import happy.entity.ConfigInfo;
import happy.entity.ServerInfo;
import happy.entity.User;
import happy.message2.LoginSocket;
import happy.util.AppUtils;
import happy.util.HttpUtil;
import happy.util.LogUtil;
import happy.util.LoginPrefs;
import happy.util.StringUtil;
import happy.view.DialogLayout;
import happy.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class Login extends Activity implements Handler.Callback,
		PlatformActionListener {
	EditText accountEdit;
	EditText passwordEdit;
	Button loginButton = null;
	Button registerButton = null;

	LoadingDialog progressDialog = null;
	private ChatDao dbHelper = null;

	private User savedUser;
	private InputMethodManager inputMethodManager;
	private Button qqLoginButton;
	private Button sinaLoginButton;
	/**
	 * Message code sent to workHandler; dispatchMessage reacts to no other code.
	 */
	private final static int GO_LOGIN = 1033;

	/**
	 * Sent to uiHandler whenever no server can be reached or goLogin throws.
	 */
	private final static int CONNECT_SERVER_FAILED = 1032;

	/**
	 * Background looper for the blocking connect calls; created once in onCreate and quit in
	 * onDestroy.
	 */
	private HandlerThread workThread;
	private Handler workHandler;
	private boolean workThreadStarted = false;
	/**
	 * Bound to the main looper, so Runnables posted here can touch views from the work thread.
	 */
	private Handler mainHandler = new Handler();
	LoginSocket loginRequest = null;
	int requestType = 0;
	String account = null;
	String password = null;
	/**
	 * Read in onCreate and gotoMainPage; any other value follows the default path to the daily
	 * event page or MainActivity.
	 */
	int fromFlag = 0; // 1--注册后直接登陆 4--返回聊天室
	/**
	 * Repeating probe that goLogin starts after a server answers; goLogin cancels the old one
	 * first so only one runs at a time.
	 */
	Timer timer = null;
	TimerTask timerTask = null;

	List tryHosts = new ArrayList();
	/**
	 * Current target, rewritten on each fallback attempt; isServerReachable always reads these two
	 * fields.
	 */
	String host;
	int port;
	String openId = null;
	String accessToken = null;
	Tencent tencent;
	Handler uiHandler = new LoginMessageHandler(this);

	/**
	 * Any failure is rethrown as ApiException, keeping the code and message when the cause already
	 * was one. A response with no "ret" field, or an empty response, does nothing.
	 */
	final void fetchQqUserInfo(String accessToken, String openId)
			throws ApiException {
		mainHandler.post(new LoginShowProgress(this));
		String lURLStr = "https://graph.qq.com/user/get_simple_userinfo?access_token="
				+ accessToken + "&oauth_consumer_key=YOUR_QQ_APP_ID&openid="
				+ openId;
		// The token and openid are not URL-encoded here; only spaces are escaped.
		lURLStr = lURLStr.replaceAll(" ", "%20");
		LogUtil.info("Login", "qq api openid = " + openId);
		try {
			String res = HttpUtil.httpGet(lURLStr);
			LogUtil.info("用户信息res::::::" + res);
			if (!TextUtils.isEmpty(res)) {
				JSONObject obj = new JSONObject(res);
				if (!obj.isNull("ret")) {
					// ret 0 passes the QQ gender and nickname on to bindAccount; any other value
					// shows the API's msg text.
					if (obj.getInt("ret") == 0) {
						bindAccount("qq", obj.getString("gender"),
								obj.getString("nickname"), accessToken, openId);
					} else {
						Toast.makeText(Login.this, obj.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (ApiException ae) {
			ae.printStackTrace();
			throw new ApiException(ae.getErrorCode(), ae.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiException();
		}
	}

	/**
	 * Any exception from goLogin, for example an index error from a stale serverIndex, becomes
	 * CONNECT_SERVER_FAILED on uiHandler so the UI still hears about the failure.
	 */
	void dispatchMessage(Message msg) {
		try {
			switch (msg.what) {
			case GO_LOGIN:
				goLogin();
				break;
			}
		} catch (Exception e) {
			this.uiHandler
					.sendMessage(this.uiHandler
							.obtainMessage(CONNECT_SERVER_FAILED));
			e.printStackTrace();
		}
	}

	/**
	 * A still-valid stored authorization is removed first, so showUser starts a new authorization.
	 * Registering this activity as the listener routes the result to onComplete, onError or
	 * onCancel.
	 */
	void resetPlatform(Platform platform) {
		if (platform != null) {
			if (platform.isValid()) {
				platform.removeAccount();
			}
			platform.setPlatformActionListener(this);
			platform.SSOSetting(false);
			platform.showUser(null);
		}
	}

	/**
	 * Logs in with the account and password fields, not with the arguments. Without a network
	 * connection it shows a toast and returns before any dialog opens.
	 */
	final void startLogin(String userName, String password,
			boolean isStartFromGame) {
		try {
			// Hiding the keyboard can fail when nothing has focus; that error is only printed, and
			// the login goes on.
			if (this.inputMethodManager.isActive()) {
				this.inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!AppUtils.ensureNetworkConnected(this)) {
			Toast.makeText(this, getString(R.string.connect_server_failed),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(this, "正在登录,请稍候…");
			}
			progressDialog.dialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// Disabled so a second tap cannot queue another GO_LOGIN while this one runs.
			loginButton.setEnabled(false);
			if (AppStatus.useTestServer) {
				// Evaluates to account.endsWith("400000000"); for example, "123400000000" gives
				// true. account must be non-null when the test server is in use.
				AppStatus.isTestAccount = true ? account.endsWith("400000000") : false;
			} else {
				AppStatus.isTestAccount = false;
			}
			workHandler.sendMessage(workHandler.obtainMessage(GO_LOGIN));
		}
	}

	
	private void bindClickListeners() {
		registerButton.setOnClickListener(new LoginRegisterClick(this));
		loginButton.setOnClickListener(new LoginButtonClick(this));
		qqLoginButton.setOnClickListener(new QqLoginClick(this));
		sinaLoginButton.setOnClickListener(new SinaWeiboLoginClick(this));
		
	}

	/**
	 * With a live session, a tap logs out instead, so the button alternates between login and
	 * logout.
	 */
	final void toggleQqLogin() {
		if (!tencent.isSessionValid()) {
			QqLoginListener loginListener = new QqLoginListener(this);
			tencent.login(this, "get_user_info,get_simple_userinfo",
					loginListener);
		} else {
			tencent.logout(this);
		}
	}

	/**
	 * Blocking network call that needs goLogin to have created loginRequest first; it runs on the
	 * work thread.
	 */
	final boolean isServerReachable() {
		return this.loginRequest.connect(this.host, this.port);
	}

	private void initViews() {
		this.inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
		this.registerButton = ((Button) findViewById(R.id.register));
		this.loginButton = ((Button) findViewById(R.id.btnLogin));
		this.accountEdit = ((EditText) findViewById(R.id.account));
		this.passwordEdit = ((EditText) findViewById(R.id.password));
		this.qqLoginButton = (Button) findViewById(R.id.btnQqLogin);
		this.sinaLoginButton = (Button) findViewById(R.id.btnSinaLogin);
		// Values are trimmed before display, so they must be resolved before this method runs.
		if (this.account != null) {
			this.accountEdit.setText(this.account.trim());
		}
		if (this.password != null) {
			this.passwordEdit.setText(this.password.trim());
		}
	}

	private void initTitleBar() {
		DialogLayout dialogContainer = new DialogLayout(
				(RelativeLayout) findViewById(R.id.llHeader), "登录", true);
		dialogContainer.getConfirmButton().setText("");
		dialogContainer.getConfirmButton().setBackgroundResource(
				R.drawable.login_close_bg);
		dialogContainer.getConfirmButton().setOnClickListener(
				new LoginCancelClick(this));
	}

	/**
	 * The handler is built on the thread's looper, so dispatchMessage and goLogin run off the main
	 * thread.
	 */
	private void initWorkThread() {
		this.workThread = new HandlerThread("work_thread");
		this.workThread.start();
		this.workHandler = new LoginHandler(this,
				this.workThread.getLooper());
	}

	private void goLogin() {
		LogUtil.info("Login", "goLogin");
		// Marked logged out before connecting, so a failed attempt does not leave a stale
		// logged-in state.
		AppUtils.getAppStatus(this).setLoggedIn(false);
		// On the test server no timer is cancelled here, and none is scheduled there either.
		if (!AppStatus.useTestServer && this.timer != null) {
			this.timer.cancel();
			this.timer = null;
			this.timerTask = null;
		}
		if (this.tryHosts.size() > 0) {
			this.tryHosts.clear();
		}
		// A new socket for each attempt; it reports back through uiHandler.
		this.loginRequest = new LoginSocket(this, this.uiHandler);
		this.requestType = 1;
		if (AppStatus.channelId == null) {
			AppStatus.channelId = "90509";
		}
		this.loginRequest.setLoginInfo("0", this.account, this.password,
				this.requestType, String.valueOf(AppStatus.userId), AppStatus.channelId);
		if (AppStatus.useTestServer) {
			this.host = "203.0.113.40";
			this.port = 7531;
			if (!isServerReachable()) {
				this.uiHandler
						.sendMessage(this.uiHandler
								.obtainMessage(CONNECT_SERVER_FAILED));
			}
		} else {
			// A local config load is tried first, then a download. The download runs on its own
			// thread, so the check below may still find the list empty and report failure.
			if (Start.serverList.size() < 1) {
				AppUtils.loadServerConfig(this);
				if (Start.serverList.size() < 1) {
					fetchBaseConfig();
				}
			}
			// A negative index is clamped to the first server; an index past the end throws, and
			// dispatchMessage reports that as a failure.
			if (AppStatus.serverIndex < 0) {
				AppStatus.serverIndex = 0;
			}
			if (Start.serverList.size() < 1) {
				this.uiHandler.sendMessage(this.uiHandler
						.obtainMessage(CONNECT_SERVER_FAILED));
			} else {
				this.host = ((ServerInfo) Start.serverList
						.get(AppStatus.serverIndex)).serverIp1;
				this.port = ((ServerInfo) Start.serverList
						.get(AppStatus.serverIndex)).serverPort;
				// Fallback scan, for example with 3 servers and serverIndex 1: server 1 fails and
				// is recorded, server 0 fails and is added, server 2 connects, so serverIndex
				// becomes 2. failedHosts then holds 2 entries, fewer than 3, so the login goes on.
				if (!isServerReachable()) {
					AppStatus.failedHosts.clear();
					AppStatus.failedHosts.add(this.host);
					for (int i = 0; i < Start.serverList.size(); i++) {
						if (i == AppStatus.serverIndex) {
							continue;
						}
						this.host = ((ServerInfo) Start.serverList
								.get(i)).serverIp1;
						this.port = ((ServerInfo) Start.serverList
								.get(i)).serverPort;
						if (isServerReachable()) {
							AppStatus.serverIndex = i;
							break;
						}
						AppStatus.failedHosts.add(this.host);
					}
					// This is only true when every server, the first choice included, refused the
					// connection.
					if (AppStatus.failedHosts.size() >= Start.serverList.size()) {
						this.uiHandler
								.sendMessage(this.uiHandler
										.obtainMessage(CONNECT_SERVER_FAILED));
						return;
					}
				}
				this.timerTask = new LoginServerProbeTask(this);
				// A daemon timer, so it does not keep the process alive; the first probe runs
				// after one probeInterval.
				this.timer = new Timer(true);
				this.timer.schedule(this.timerTask, AppStatus.probeInterval,
						AppStatus.probeInterval);
			}
		}
	}

	private void loadSavedUser() {
		try {
			// dbLock keeps other users of the database from opening or closing it in the middle of
			// this read; close also runs on failure. savedUser stays null when nothing is stored.
			synchronized (AppStatus.dbLock) {
				this.dbHelper.open();
				this.savedUser = this.dbHelper.getLoginAccount();
				this.dbHelper.close();
			}
		} catch (Exception e) {

			this.dbHelper.close();
			e.printStackTrace();
		}
	}

	private void fetchBaseConfig() {
		String sValue = "http://m.appsite.example/tgurl/baseconfig.xml";
		LogUtil.info("Login", "baseconfig sValue==" + sValue);
		new ConfigDownloadThread(this, sValue).start();
	}

	/**
	 * A return to the chat room goes to ChatRoom. Otherwise the first login of the day for this
	 * userId opens the event page, and later logins open MainActivity.
	 */
	protected void gotoMainPage() {
		Intent intent = new Intent();
		AppStatus.enteredMain = true;
		if (fromFlag == 4) {
			intent.setClass(this, ChatRoom.class);
			startActivity(intent);
		} else {
			if (LoginPrefs.isDailyFirstTime(Login.this,
					String.valueOf(AppStatus.userId))) {
				Intent vIntent = new Intent(Login.this,
						SpecialActivitiesActivity.class);
				vIntent.putExtra("webUrl", "http://www.appsite.example/game/event_jump.aspx");
				startActivity(vIntent);
			} else {
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * An existing dialog is reused, so the text only takes effect when the dialog is first
	 * created.
	 */
	protected void showProgress(String text) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this, text);
		}
		progressDialog.show();
	}

	/**
	 * Only "qq" and "sina" choose an endpoint. All four query values are URL-encoded. A missing
	 * "pwd" or "isfirst" field throws JSONException, which is rethrown as ApiException.
	 */
	public void bindAccount(String thirdPartyId, String gender, String nick,
			String accessToken, String openId) throws ApiException {
		String lURLStr = "";
		if (thirdPartyId.equals("qq")) {
			lURLStr = "https://auth.appsite.example/OAuth/QQAuthForPhone.aspx";
		} else if (thirdPartyId.equals("sina")) {
			lURLStr = "https://auth.appsite.example/OAuth/SinaAuthForPhone.aspx";
		}

		lURLStr += "?platid=03&openid=" + StringUtil.urlEncode(openId) + "&token=" + StringUtil.urlEncode(accessToken)
				+ "&nickname=" + StringUtil.urlEncode(nick) + "&gender=" + StringUtil.urlEncode(gender);

		lURLStr = lURLStr.replaceAll(" ", "%20");
		LogUtil.info("Login", "bindAccount openid = " + openId);
		try {

			String res = HttpUtil.httpGet(lURLStr);

			LogUtil.info("绑定帐号res length::::::" + (res == null ? 0 : res.length()));
			if (!TextUtils.isEmpty(res)) {
				JSONObject obj = new JSONObject(res);

				if (!obj.isNull("userid")) {
					// These overwrite the fields that goLogin later sends through LoginSocket.
					account = obj.getString("userid").trim();// 用户名
					password = obj.getString("pwd").trim();// 密码
					String isFirst = obj.getString("isfirst").trim();// 是否第一次绑定
					if (!TextUtils.isEmpty(account)
							&& !TextUtils.isEmpty(password)) {
						if (thirdPartyId.equals("qq")) {
							// Login type 1 is QQ and 2 is Sina; onCreate uses 0 for a plain
							// account login.
							AppStatus.loginType = 1;
						} else if (thirdPartyId.equals("sina")) {
							AppStatus.loginType = 2;
						}
						AppStatus.isTestAccount = false;
						
						if(isFirst.equals("1")){//首次绑定
							AppCounter.count(6);
						}
						else{//不是首次登陆
							AppCounter.count(4);
						}
						mainHandler.post(new LoginRetryTask(this));
					} else {
						Toast.makeText(this, getString(R.string.bind_failed),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "绑定帐号有误，请核对...", Toast.LENGTH_SHORT)
							.show();
				}
			}

		} catch (ApiException ae) {
			ae.printStackTrace();
			throw new ApiException(ae.getErrorCode(), ae.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiException();
		}
	}

	/**
	 * Only a non-test account with a nonzero roomId saves its room. A missing configInfo is
	 * replaced by a default one, whose roomId is then checked. Save errors are ignored, but close
	 * still runs inside the lock.
	 */
	protected void saveLoginInfo() {
		if (AppStatus.configInfo == null) {
			AppStatus.configInfo = new ConfigInfo();
		}
		if (!AppStatus.isTestAccount && AppStatus.configInfo.roomId != 0) {
			synchronized (AppStatus.dbLock) {
				try {
					this.dbHelper.open();
					this.dbHelper.saveRoom((int) AppStatus.configInfo.roomId,
							AppStatus.configInfo.roomName, AppStatus.configInfo.anchorName,
							AppStatus.configInfo.anchorId, AppStatus.accountId,
							AppStatus.configInfo.roomIp, String.valueOf(AppStatus.configInfo.roomPort));
				} catch (Exception e) {
				}
				this.dbHelper.close();
			}
			return;
		}
	}

	/**
	 * The preference flag is set even when the analytics call fails, so the event is tried only
	 * once until the preferences are cleared.
	 */
	protected void recordFirstLogin() {
		SharedPreferences preferences = getSharedPreferences(
				"happy88Properties", 0);
		Boolean isFirst = preferences.getBoolean("firstlogin", false);
		if (!isFirst) {
			try {
				MobclickAgent.onEvent(this, "first_login");
				LogUtil.info("Login", "MobclickAgent.onEvent first_login.");
			} catch (Exception e) {
				LogUtil.info("Login", "MobclickAgent.onEvent first_login error.");
			}

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("firstlogin", true);
			editor.commit();
		}

	}

	protected void saveLoginRecord() {
		synchronized (AppStatus.dbLock) {
			try {
				this.dbHelper.open();
				// Stores the credentials used for this login with the current time in both
				// timestamp slots; loadSavedUser reads the stored login back.
				long i = this.dbHelper.saveLogin(this.account,
						this.password, AppStatus.accountId, 0,
						System.currentTimeMillis(), System.currentTimeMillis());
				LogUtil.info("Login", "记录登陆成功的用户信息:" + i);
			} catch (Exception e) {
			}
			this.dbHelper.close();
		}
	}

	/**
	 * lastActivity is cleared after finish so it is not finished twice. ChatRoom is asked to exit
	 * with false; errors from it are ignored.
	 */
	protected void closeChatRoom() {
		if (AppStatus.lastActivity != null) {
			AppStatus.lastActivity.finish();
			AppStatus.lastActivity = null;
		}
		try {
			if (AppStatus.getActivity("ChatRoom") != null) {
				((ChatRoom) AppStatus.getActivity("ChatRoom"))
						.confirmExit(false);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Handler.Callback hook; returning false lets a Handler using this callback still run its own
	 * handleMessage.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(this, "找到用户", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this, "正在登录", Toast.LENGTH_SHORT).show();
			LogUtil.info("Login", "king " + "正在登录");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("是否需要注册");
			builder.setMessage("授权后");

			builder.setPositiveButton(R.string.btn_ok, null);
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		}
		return false;
	}

	/**
	 * Passes results on to the Tencent SDK so its login listener is called; this is skipped when
	 * tencent is null.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (null != tencent) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	/**
	 * Sina authorization result: token, gender, user id and name are read from the platform's
	 * stored data and bound as "sina". A bind failure is only printed.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		String token = platform.getDb().getToken();
		String gender = platform.getDb().getUserGender();
		String uid = platform.getDb().getUserId();
		String userName = platform.getDb().getUserName();
		try {
			bindAccount("sina", gender, userName, token, String.valueOf(uid));
		} catch (ApiException e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lifts thread-policy checks, so network and disk calls made on the main thread, such as
		// the HTTP calls in bindAccount, do not throw.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.login);
		LogUtil.info("Login", "onCreate()");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromFlag = extras.getInt("com_from");
			LogUtil.info("Login", "m_flag==" + fromFlag);
			account = extras.getString("account");
			password = extras.getString("password");
		}
		// Guards against starting a second work thread in this instance.
		if (!this.workThreadStarted) {
			this.workThreadStarted = true;
			initWorkThread();
		}

		this.dbHelper = new ChatDao(this);
		// The saved login is used only when the intent gave no account, so explicit extras take
		// priority.
		if (this.account == null) {
			loadSavedUser();
			if (this.savedUser != null) {
				this.account = this.savedUser.login_account;
				this.password = this.savedUser.password;
			}
		}
		initTitleBar();
		initViews();
		bindClickListeners();
		if (fromFlag == 1) {// 注册成功直接登陆
			// Login type 0 marks a plain account login, as opposed to QQ (1) or Sina (2).
			AppStatus.loginType = 0;
			startLogin(account, password, true);
			onDestroy();
		}
	}

	/**
	 * Unregisters the activity from AppStatus, stops the work looper and ends any QQ session.
	 */
	protected void onDestroy() {
		LogUtil.info("Login", "onDestroy");
		super.onDestroy();
		AppStatus.removeActivity(this);
		if (this.workThread != null) {
			this.workThread.quit();
		}
		if (null != tencent) {
			tencent.logout(this);
		}
	}

	public void onError(Platform platform, int action, Throwable t) {
	}

	/**
	 * Hides the keyboard from both fields. MobclickAgent.onPause pairs with onResume for session
	 * statistics.
	 */
	protected void onPause() {
		super.onPause();
		InputMethodManager imm = ((InputMethodManager) getSystemService("input_method"));
		imm.hideSoftInputFromWindow(
				this.accountEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(
				this.passwordEdit.getWindowToken(), 0);
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
