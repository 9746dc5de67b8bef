/*
 * Hosts the app's main two-tab screen (hall and messages) and ties it to the rest of the app.
 * onCreate makes sure the offline service and its socket are running, registers the push and
 * network receivers, posts an ongoing notification, and loads the user's config from ChatDao into
 * AppStatus. It then builds the tabs and starts a config fetch and an update check. Every database
 * access holds AppStatus.dbLock and opens and closes the shared dbHelper around its work.
 * connectToServer tries the server list in turn and reports total failure to socketHandler, and
 * onDestroy undoes the registrations and calls closeThreads.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.umeng.common.Log;
import com.umeng.update.UmengUpdateAgent;

import happy.application.AppStatus;
import happy.counter.AppCounter;
import happy.database.ChatDao;
import happy.entity.ConfigInfo;
import happy.entity.RoomEntity;
import happy.entity.ServerInfo;
import happy.entity.User;
import happy.message.NotificationActionReceiver;
import happy.message2.ChatMessage;
import happy.message2.LoginSocket;
import happy.message2.OfflineSocket;
import happy.service.OfflineService;
import happy.task.ConfigListener;
import happy.task.ConfigTask;
import happy.util.AppUtils;
import happy.util.LogUtil;
import happy.util.LoginPrefs;
import happy.view.DialogFactory;
import happy.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends UserActivity {
	/**
	 * Static, so it is shared with every other instance and code in the process; closeThreads
	 * closes it and sets it back to null.
	 */
	public static OfflineSocket chatClient = null;
	static int index = 0;
	 public static boolean enabled = true;
	private Timer timer;
	private Timer pollTimer;
	Dialog dialog;
	private View dialogView;
	private LoginSocket connector;
	private String serverAddress;
	private int port;
	LoadingDialog loadingDialog;
	public NotificationManager notificationManager;
	private NotificationActionReceiver pushReceiver;
	TextView badgeView;
	TabHost tabHost;
	private RelativeLayout hallTabView;
	private RelativeLayout messageTabView;
	RelativeLayout rootLayout;
	ImageView hallIcon;
	ImageView messageIcon;
	ImageView floatIcon;
	/**
	 * Time in milliseconds of the last Back press that showed the exit prompt; 0 makes the first
	 * press always show it.
	 */
	private long lastBackPressTime = 0l;
	/**
	 * Created in onCreate and replaced by loadRoom; every other method only opens and closes it,
	 * so it must not be used before onCreate has run.
	 */
	private ChatDao dbHelper = null;
	/**
	 * Tab index shown by TabHost: 0 for the hall tab and 1 for the message tab, matching the order
	 * initViews adds them.
	 */
	int currentTab = 0;
	private TimerTask refreshTask = null;
	private Thread worker = null;
	private TimerTask fetchTask = null;
	boolean running = false;
	private int retryCount = 0;
	Handler uiHandler = null;
	Handler secondHandler = null;
	boolean paused = false;
	int mode = 0;
	private Timer retryTimer = null;
	private TimerTask retryTask = null;
	boolean started = false;
	private int connectAttempt = 0;
	/**
	 * Receives LoginSocket callbacks; connectToServer also posts message 1032 to it when no server
	 * accepts the connection.
	 */
	private Handler socketHandler = new MainMessageHandler(this);
	ConfigListener listener = new MainServerListener(this);
	Handler mainHandler = new MainActivityHandler(this);

	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest pixel instead of
	 * truncating: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px rather than 4.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (0.5F + dp
				* context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Inflates the user card shown in the dialog from onResume; the id and nickname come from the
	 * given user, while the level and coin texts are fixed strings.
	 */
	private View buildUserCard(User user) {
		View card = LayoutInflater.from(this).inflate(R.layout.dlg_user,
				null);
		TextView idText = (TextView) card
				.findViewById(R.id.dialog_user_id);
		TextView nicknameText = (TextView) card
				.findViewById(R.id.user_nickname);
		TextView levelText = (TextView) card
				.findViewById(R.id.user_level);
		TextView coinText = (TextView) card
				.findViewById(R.id.user_coin);
		ImageView refreshIcon = (ImageView) card
				.findViewById(R.id.user_refresh);
		ImageView rechargeIcon = (ImageView) card
				.findViewById(R.id.dialog_recharge);
		ImageView closeIcon = (ImageView) card
				.findViewById(R.id.dialog_close);
		rechargeIcon.setOnClickListener(new ReconnectClickListener(this));
		refreshIcon.setOnClickListener(new MainRefreshClick(this));
		closeIcon.setOnClickListener(new MainDialogDismissClick(this));
		idText.setText("" + user.id);
		nicknameText.setText(user.screen_name);
		levelText.setText("VIP1(7天)");
		coinText.setText("400币");
		return card;

	}

	/**
	 * Assigns a new ChatDao to the shared dbHelper field before using it, so later calls work on
	 * this instance; returns null when opening or reading fails.
	 */
	private RoomEntity loadRoom(Long roomId) {
		RoomEntity room;
		try {
			synchronized (AppStatus.dbLock) {
				this.dbHelper = new ChatDao(this);
				this.dbHelper.open();
				room = this.dbHelper.getRoom(roomId
						.longValue());
				this.dbHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.dbHelper.close();
			room = null;
		}
		return room;
	}

	/**
	 * The inner try catches a failed save or date parse, so endTransaction and close still run for
	 * that message; a null message opens and ends a transaction with nothing written.
	 */
	void saveMessage(ChatMessage message, int hasRead) {
		try {
			synchronized (AppStatus.dbLock) {
				this.dbHelper.open();
				this.dbHelper.beginTransaction();
				if (message != null) {
					try {
						// sendTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and stored as
						// epoch milliseconds, along with hasRead.
						this.dbHelper.saveOfflineMessage(message.toId,
								message.fromId, message.fromName,
								message.sex, message.roomId,
								message.type, message.text,
								AppUtils.parseDate(message.time,
										"yyyy-MM-dd HH:mm:ss").getTime(),
								hasRead);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				this.dbHelper.commitTransaction();
				this.dbHelper.close();
			}
		} catch (Exception e) {
			this.dbHelper.close();
			e.printStackTrace();
		}
	}

	@SuppressLint({ "NewApi" })
	void showNotification(String text,
			ChatMessage message) {
		// Tapping the notification opens ChatOffline with the sender's id, name and target room,
		// so the chat can be reopened from those extras.
		Intent intent = new Intent(this, ChatOffline.class);
		intent.putExtra("from_userid", message.fromId);
		intent.putExtra("from_user", message.fromName);
		intent.putExtra("to_roomid", message.roomId);
		intent.setFlags(335544320);
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				R.string.app_name, intent, 134217728);
		// Newer platform levels build through NotificationCompat; older ones fall back to the
		// Notification constructor and setLatestEventInfo, with the same flags in both branches.
		if (Build.VERSION.SDK_INT > 11) {
			android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this);
			builder
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.notification_icon)
					.setLargeIcon(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.ic_notification))
					.setWhen(System.currentTimeMillis())
					.setContentTitle(getString(R.string.app_name))
					.setContentText(text);
			Notification notification = builder.getNotification();
			notification.flags = 16;
			notification.flags |= 0x2;
			try {
				// Sound and vibration are added only when a config is loaded and the matching
				// switch is on; with a null config the notification is silent.
				if ((AppStatus.config != null) && (AppStatus.config.soundEnabled)) {
					notification.defaults |= 1;
				}
				if ((AppStatus.config != null) && (AppStatus.config.vibrateEnabled)) {
					notification.defaults |= 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Every message uses the same id, R.layout.reload_label, so a new message replaces the
			// previous notification instead of stacking; onDestroy cancels this id.
			this.notificationManager.notify(R.layout.reload_label,
					notification);
		} else {
			Notification notification = new Notification(
					R.drawable.ic_notification, text,
					System.currentTimeMillis());
			notification.flags = 16;
			notification.flags |= 0x2;
			try {
				if ((AppStatus.config != null) && (AppStatus.config.soundEnabled)) {
					notification.defaults |= 1;
				}
				if ((AppStatus.config != null) && (AppStatus.config.vibrateEnabled)) {
					notification.defaults |= 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			notification.setLatestEventInfo(this,
					getString(R.string.app_name), text,
					pendingIntent);
			this.notificationManager.notify(R.layout.reload_label,
					notification);
		}
	}

	final void connectToServer(User user) {
		// A new LoginSocket is made on every call, so any earlier connector is only dropped, not
		// closed, here.
		this.connector = new LoginSocket(this, this.socketHandler);
		this.connectAttempt = 1;
		this.connector.setLoginInfo("0", user.login_account,
				user.password, this.connectAttempt, AppStatus.loginChannel,
				AppStatus.loginVersion);
		if (AppStatus.useFixedServer) {
			this.serverAddress = "203.0.113.10";
			this.port = 7531;
			if (!this.connector.connect(this.serverAddress, this.port))
				this.socketHandler.sendMessage(this.socketHandler
						.obtainMessage(1032));
			
		} else {
			// The server list is loaded only when empty, and a negative serverIndex is clamped to
			// 0 before it is used as a list index.
			if (Start.serverList.size() < 1) {
				AppUtils.loadServerConfig(this);
			}
			if (AppStatus.serverIndex < 0) {
				AppStatus.serverIndex = 0;
			}
			 this.serverAddress = ((ServerInfo)Start.serverList.get(AppStatus.serverIndex)).serverIp1;
			this.port = ((ServerInfo)Start.serverList.get(AppStatus.serverIndex)).serverPort;
			// Failover example: with three servers and serverIndex 0, a failed connect to server 0
			// records its address, the loop skips index 0, tries 1 (fails, recorded) and 2
			// (succeeds), then stores 2 as the new serverIndex.
			if (!this.connector.connect(this.serverAddress, this.port)) {
				// try the remaining servers, remembering each one that fails
				AppStatus.failedServers.add(this.serverAddress);
				for (int i = 0; i < Start.serverList.size(); i++) {
					if (i == AppStatus.serverIndex) {
						continue;
					}
					this.serverAddress = ((ServerInfo)Start.serverList.get(i)).serverIp1;
					this.port = ((ServerInfo)Start.serverList.get(i)).serverPort;
					if (this.connector.connect(this.serverAddress, this.port)){
						AppStatus.serverIndex = i;
						break;
					}
					AppStatus.failedServers.add(this.serverAddress);
				}
				// The count includes entries already held in AppStatus.failedServers, which this
				// method adds to but does not clear; once it reaches the list size, message 1032
				// tells socketHandler that no server could be reached.
				if (AppStatus.failedServers.size() >= Start.serverList.size()) {
					this.socketHandler.sendMessage(this.socketHandler
							.obtainMessage(1032));
				}
			}
		}
	}

	/**
	 * Does nothing for a null user; a failed save is ignored, and the database is closed in either
	 * case before returning.
	 */
	final void logLoginInfo(User user) {
		if (user != null) {
			synchronized (AppStatus.dbLock) {
				try {
					this.dbHelper.open();
					long rowId = this.dbHelper.saveLogin(user.login_account,
							user.password, user.id, 0, System.currentTimeMillis(),
							System.currentTimeMillis());
					LogUtil.info("MainActivity", "记录登陆成功的用户信息:" + rowId);
				} catch (Exception e) {
				}
				this.dbHelper.close();
				return;
			}
		}
	}

	/**
	 * The poll task first runs after 500 ms and then every 500 ms; its Timer is kept in pollTimer,
	 * so closeThreads cancels it.
	 */
	void refreshLoginState() {
		this.floatIcon.setOnClickListener(new MainTalkEventsClick(this));
		MainPollTask pollTask = new MainPollTask(this);
		if (this.pollTimer != null)
			this.pollTimer.cancel();
		this.pollTimer = new Timer();
		this.pollTimer.schedule(pollTask, 500L, 500L);
	}

	/**
	 * The finally block closes the database even on the early return from the catch, which leaves
	 * AppStatus.config unchanged.
	 */
	final void loadUserInfo(User user) {
		synchronized (AppStatus.dbLock) {
			try {
				this.dbHelper.open();
			AppStatus.config = this.dbHelper.getUserSetting(user.id);
			} catch (Exception e) {
				return;
			} finally {
				this.dbHelper.close();
			}
		}
	}

	/**
	 * Looks up views and inflates two tab indicators from tilebar; it
	 * must run before initViews, which adds those indicators to the TabHost.
	 */
	private void findTabViews() {
		this.rootLayout = ((RelativeLayout) findViewById(R.id.main_new_msg_count));
		this.floatIcon = ((ImageView) findViewById(R.id.main_msg_float_icon));
		this.hallTabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tilebar, null);
		this.hallIcon  = (ImageView) hallTabView.findViewById(R.id.tab_icon);
		hallIcon.setImageResource(R.drawable.mine_tab_bg);
		this.messageTabView = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.tilebar, null);
		this.messageIcon = (ImageView) messageTabView.findViewById(R.id.tab_icon);
		messageIcon.setImageResource(R.drawable.msg_tab_bg_pressed);
		this.badgeView  = (TextView)messageTabView.findViewById(R.id.tab_msg_count);
		// The unread badge starts hidden; onResume hides it again when no config reload is needed.
		this.badgeView.setVisibility(View.GONE);
	}

	private void initViews() {
		// setup() is required before addTab when the TabHost is found with findViewById rather
		// than hosted by a TabActivity.
		this.tabHost.setup();
		this.tabHost.addTab(this.tabHost.newTabSpec("TabHall").setIndicator(this.hallTabView).setContent(R.id.tab_hall));
		this.hallIcon.setImageResource(R.drawable.mine_tab_bg_pressed);
		this.hallIcon.setBackgroundResource(R.drawable.logo);
		this.tabHost.addTab(this.tabHost.newTabSpec("TabMessage").setIndicator(messageTabView).setContent(R.id.tab_message));
		this.tabHost.setCurrentTab(currentTab);
	}

	/**
	 * Safe to call more than once: each resource is released only when still non-null and then set
	 * to null.
	 */
	final void closeThreads() {
		LogUtil.verbose("MainActivity", "closeThread");
		if (chatClient != null) {
			chatClient.close();
			chatClient = null;
		}
		if (this.refreshTask != null) {
			this.refreshTask.cancel();
			this.refreshTask = null;
		}
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		if (this.fetchTask != null) {
			this.fetchTask.cancel();
			this.fetchTask = null;
		}
		if (this.pollTimer != null) {
			this.pollTimer.cancel();
			this.pollTimer = null;
		}
		// The worker thread is only dropped, not interrupted, so it runs until it finishes on its
		// own.
		if (this.worker != null)
			this.worker = null;
		if (this.retryTimer != null) {
			this.retryTimer.cancel();
			this.retryTimer = null;
		}
		if (this.retryTask != null) {
			this.retryTask.cancel();
			this.retryTask = null;
		}
		this.running = false;
	}

	private void registerPushReceiver() {
		// Push broadcasts are forwarded to mainHandler; onDestroy unregisters this receiver, so
		// registration and that call must stay paired.
		this.pushReceiver = new NotificationActionReceiver(mainHandler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("happy88.push.Notification_Receiver");
		registerReceiver(this.pushReceiver, filter);
	}

	/**
	 * Reads the config of AppStatus.userId; on any failure it logs, closes the database and
	 * installs a default ConfigInfo so later code never sees a null config.
	 */
	private void loadAppStatus() {
		try {
			synchronized (AppStatus.dbLock) {
				this.dbHelper.open();
				AppStatus.config = this.dbHelper.getUserSetting(AppStatus.userId);
				this.dbHelper.close();
			}
			return;
		} catch (Exception e) {
			LogUtil.info("MainActivity", "initAttribute error.");
			e.printStackTrace();
			this.dbHelper.close();
			AppStatus.config = new ConfigInfo();
		}
	}

	@SuppressLint({ "NewApi" })
	private void showOngoingNotification() {
		// Uses notification id 0, separate from the message notification id, so both can be shown
		// together; only the Back-press exit, through cancelAll, removes this one.
		NotificationManager manager = (NotificationManager) getSystemService("notification");
		String title = getString(R.string.app_name);
		String text = getString(R.string.notification_text);
		Intent intent = new Intent();
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setClass(this, MainActivity.class);
		// The launcher category plus these flags make a tap bring MainActivity forward instead of
		// starting an unrelated task.
		intent.setFlags(270532608);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
		if (Build.VERSION.SDK_INT > 11) {
			android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this);
			builder
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.notification_icon)
					.setLargeIcon(
							BitmapFactory.decodeResource(getResources(),
									R.drawable.ic_notification))
					.setTicker(text).setWhen(System.currentTimeMillis())
					.setAutoCancel(false).setOngoing(true)
					.setContentTitle(title).setContentText(text);
			Notification notification = builder.getNotification();
			notification.flags |= 2;
			notification.flags |= 32;
			notification.defaults = 4;
			manager.notify(0, notification);
		} else {
			Notification notification = new Notification(
					R.drawable.ic_notification,
					getString(R.string.app_name), System.currentTimeMillis());
			notification.flags |= 2;
			notification.flags |= 32;
			notification.defaults = 4;
			notification.setLatestEventInfo(this, title, text,
					pendingIntent);
			manager.notify(0, notification);
		}

	}

	final void showLoginProgress() {
		this.loadingDialog = new LoadingDialog(this, "正在登录,请稍候…");
		// Touching outside the dialog does not dismiss it, so it stays until code dismisses it.
		this.loadingDialog.dialog.setCanceledOnTouchOutside(false);
		this.loadingDialog.show();
	}

	@Override
	public Handler getHandler() {
		return this.mainHandler;
	}

	/**
	 * Maps the tab tag to an index (TabHall to 0, TabMessage to 1); an unknown tag leaves
	 * currentTab as it was and re-selects that tab.
	 */
	public void switchTab(String tag) {
		if (tag.equals("TabHall")) {
			currentTab = 0;
			
			this.hallIcon.setImageResource(R.drawable.mine_tab_bg_pressed);
			this.hallIcon.setBackgroundResource(R.drawable.logo);
			// When the chat bar is meant to be hidden, it is hidden again each time the hall tab
			// is selected.
			if(!AppStatus.chatBarVisible){
				HallFragment.chatBar.setVisibility(View.GONE);
			}
		} else if (tag.equals("TabMessage")) {
			currentTab = 1;
			this.messageIcon.setImageResource(R.drawable.msg_tab_bg);
			this.hallIcon.setBackgroundResource(R.drawable.logo);
		}
		this.tabHost.setCurrentTab(currentTab);
	}

	public int getMode() {
		return this.mode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.info("MainActivity", "Main onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		AppStatus.addActivity(this);
		ShareSDK.initSDK(this);
		// Four cases: no service starts one; a service without a socket asks it to check the
		// network; a socket that is hanging up, or one with a known room (roomId not -1), restores
		// that room; otherwise the hook is reapplied and a login packet sent, in that order.
		if (AppStatus.offlineService != null) {
			LogUtil.info("MainActivity", "离线服务已开启");
			if (((OfflineService) AppStatus.offlineService).connection != null) {
				LogUtil.info("MainActivity", "离线服务中的socket存在");
				if (AppStatus.hangingUp) {
					LogUtil.info("MainActivity", "获取服务保存的房间号和挂机状态");
					AppStatus.currentRoomId = AppStatus.offlineRoomId;
				} else {
					if (AppStatus.offlineRoomId != -1) {
						AppStatus.currentRoomId = AppStatus.offlineRoomId;
					} else {
						LogUtil.info("MainActivity", "重新挂机");
						((OfflineService) AppStatus.offlineService).connection.applyHook("1");
						LogUtil.info("MainActivity", "发送登录包");
						((OfflineService) AppStatus.offlineService).connection.sendLogin();
						LogUtil.info("MainActivity", "发送登录包结束,等待登录结果");
					}
				}
			} else {
				LogUtil.info("MainActivity", "离线服务中的socket不存在,连接离线服务器，生成offlinesocket");
				((OfflineService) AppStatus.offlineService).connectIfNetworkAvailable();
			}
		} else {
			LogUtil.info("MainActivity", "离线服务未开启,开始开启离线服务");
			Intent serviceIntent = new Intent(this, OfflineService.class);
			startService(serviceIntent);
		}
		// Any state other than "mounted" marks the SD card as unavailable for the rest of the app.
		if (!Environment.getExternalStorageState().equals("mounted")) {
			AppStatus.sdCardAvailable = false;
		}
		// dbHelper must exist before loadAppStatus below and before loadRoom at the end of this
		// method.
		this.dbHelper = new ChatDao(this);
		registerPushReceiver();
		showOngoingNotification();
		try {
			AppUtils.registerNetworkReceiver(this);
		} catch (Exception e) {
			LogUtil.info("MainActivity", "startNetWorkReceiver error.");
		}
		if ((((AppStatus) getApplicationContext()).isLoggedIn()) && (!AppStatus.configLoaded)){
			loadAppStatus();
			
		}
		// Guarantees a non-null config even when the user is not logged in or the config was
		// already loaded.
		if (AppStatus.config == null) {
			AppStatus.config = new ConfigInfo();
		}
		this.tabHost = ((TabHost) findViewById(R.id.tabhost));

		// findTabViews must precede initViews, and both need tabHost to be looked up first.
		findTabViews();
		initViews();

		// showNotification depends on this field, so messages must not be posted before onCreate
		// reaches this point.
		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		this.tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		refreshLoginState();
		new ConfigTask(this.listener).execute(new Void[0]);
		// Publishing the handler lets other components send messages to this screen.
		AppStatus.mainHandler = mainHandler;
		Log.LOG = true;
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setOnDownloadListener(null);
			UmengUpdateAgent.update(this);
		if("277".equals("90690")){
		startActivity(new Intent(MainActivity.this, Login.class));
		}
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// An extra of 0 is treated the same as a missing one; any other room id is loaded from the
		// database and, if its rid is non-zero, ChatRoom is opened.
		if ((bundle != null) && (bundle.containsKey("fromRoomidx"))) {
			long roomidx = intent.getLongExtra("fromRoomidx", 0L);
			if(roomidx!=0L){
			AppStatus.currentRoom = loadRoom(Long.valueOf(roomidx));
			if(AppStatus.currentRoom != null && AppStatus.currentRoom.rid !=0){
			Intent roomIntent = new Intent();
			roomIntent.setClass(this, ChatRoom.class);
			roomIntent.putExtra(AppStatus.roomExtraKey, 1);
			startActivity(roomIntent);
			}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		LogUtil.info("MainActivity", "onDestroy()");
		AppStatus.removeActivity(this);
		// Undoes registerPushReceiver from onCreate.
		unregisterReceiver(this.pushReceiver);
		try {
			AppUtils.unregisterNetworkReceiver(this);
		} catch (Exception e) {
			LogUtil.info("MainActivity", "stopNetWorkReceiver error.");
		}
		// Removes only the message notification; the ongoing notification with id 0 stays posted.
		this.notificationManager.cancel(R.layout.reload_label);
		closeThreads();
		AppStatus.mainActive = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean consumed = true;
		// Double-press exit example: a press at 10000 ms with the last at 0 shows the prompt and
		// records 10000; a press at 11500 ms (1500 ms later) finishes every tracked activity and
		// clears all notifications, while one at 12500 ms would prompt again.
		if (keyEvent.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				AppCounter.count(8);
				if (AppStatus.activities != null) {
					for (Activity activity : AppStatus.activities) {
						if (!activity.isFinishing()) {
							activity.finish();
						}
					}
				}
				NotificationManager notificationManager = (NotificationManager) this
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
			}
		} else {
			// Keys other than a first, non-repeated Back press go to the default handling.
			consumed = super.onKeyDown(keyCode, keyEvent);
		}
		return consumed;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.info("MainActivity", "onNewIntent");
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.paused = true;
		LogUtil.info("MainActivity", "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		this.paused = false;
		LogUtil.info("MainActivity", "onResume");
		// needRefresh is a one-shot flag: it is cleared first, so the reload and service check run
		// once per request.
		if (AppStatus.needRefresh) {
			AppStatus.needRefresh = false;
			if ((((AppStatus) getApplicationContext()).isLoggedIn()) && (!AppStatus.configLoaded)) {
				 loadAppStatus();
			}else{
				this.badgeView.setVisibility(View.GONE);
			}
			if (AppStatus.config == null) {
				AppStatus.config = new ConfigInfo();
			}
			if (AppStatus.offlineService != null) {
				((OfflineService) AppStatus.offlineService).connectIfNetworkAvailable();
			} else {
				Intent serviceIntent = new Intent(this, OfflineService.class);
				startService(serviceIntent);
			}
		}
		// The VIP card dialog is built once on first need and shown again on each later resume; a
		// null current user passes a null id to isVip.
		if (LoginPrefs.isVip(this, Start.getCurrentUser() == null ? null : ("" + Start.getCurrentUser().id))) {
			if (dialogView == null) {
				dialogView = buildUserCard(Start.getCurrentUser());
				dialog = DialogFactory.createDialog(this, dialogView);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				// Multiplying before dividing keeps precision: a 1080-pixel-wide screen gives 1080
				// * 9 / 10 = 972 pixels.
				lp.width = getResources().getDisplayMetrics().widthPixels * 9 / 10;
				window.setAttributes(lp);
			}
			dialog.show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.info("MainActivity", "onStart");
	}
}
