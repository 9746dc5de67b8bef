/*
 * Long-running service that holds a socket connection to the offline-message server, logs in and
 * keeps the link alive. connectIfNetworkAvailable either waits for a connectivity broadcast or
 * starts OfflineConnectThread. reconnect(num) opens a fresh OfflineSocket, sends the login and
 * starts a 30-second heartbeat. startReconnectTask schedules ReconnectTask every 10 seconds, and a
 * successful reconnect cancels that schedule. Connection state is copied into AppStatus fields and
 * reset by closeConnections, while saveMessage stores messages and showNotification posts them.
 */
package happy.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import happy.Start;
import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.ConfigInfo;
import happy.entity.User;
import happy.message2.ChatMessage;
import happy.message2.OfflineSocket;
import happy.util.AppUtils;
import happy.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OfflineService extends Service {
	User currentUser;
	ChatDao database;
	/**
	 * connected means a socket is open, and loggedIn additionally means the login packet was sent;
	 * both are cleared together on failure and in closeConnections.
	 */
	public boolean connected = false;
	public OfflineSocket connection;
	private Timer reconnectTimer;
	private TimerTask reconnectTask;
	int reconnectCount;
	private Thread workerThread;
	Thread startupThread;
	private Timer heartbeatTimer = null;
	private TimerTask heartbeatTask;
	public boolean loggedIn = false;
	boolean networkAvailable = false;
	public ChatMessage pendingMessage = null;
	/**
	 * Id of the last message shown by showNotification; a successful reconnect copies it to
	 * AppStatus.offlineMessageId, and -1 means none.
	 */
	public int lastMessageId = -1;
	public int lastSentType = -1;
	/**
	 * Copied to AppStatus.offlineConnectAttempts when reconnect succeeds.
	 */
	public int connectAttempts = 0;
	public boolean hasPendingNotification = false;
	public Handler messageHandler = new OfflineHandler(this);
	Runnable checkTask = new OfflineCheckTask(this);
	private NotificationManager notificationManager;
	Handler statusMessageHandler = new OfflineUiHandler(this);
	/**
	 * Registered only when no active network is found, so the service can wait for a connectivity
	 * change.
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.info("OfflineService", "服务重新启动了");
		database = new ChatDao(getApplicationContext());
		// Storing this instance in AppStatus is what lets OfflineReceiver reach the service on
		// shutdown.
		AppStatus.offlineService = this;
		if (AppStatus.config == null) {
			AppStatus.config = new ConfigInfo();
		}
		notificationManager = (NotificationManager) getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Before the app data is initialized, OfflineLoadThread does the startup work; otherwise
		// the service connects straight away if it holds no socket.
		if (!AppStatus.initialized) {
			startupThread = new OfflineLoadThread(this);
			startupThread.start();
		} else if (connection==null){
			LogUtil.info("OfflineService", "运行一次");
			connectIfNetworkAvailable();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connection != null) {
			// The "0" hook goes out while the socket is still open, because closeConnections
			// closes and drops it next.
			connection.applyHook("0");
		}
		closeConnections();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.info("OfflineService", "服务被杀死之后，重新启动");
		// Each start command reconnects only if AppStatus.reconnectOnStart is set.
		if(AppStatus.reconnectOnStart){
			connectIfNetworkAvailable();
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Replaces any existing socket with a new OfflineSocket that reports to statusMessageHandler,
	 * then connects to one of two fixed servers chosen by AppStatus.primaryServer. Returns true on
	 * success and false on a refused connect or an exception; an exception also clears
	 * AppStatus.offlineConnected.
	 */
	final boolean connectToServer() {
		boolean flag = false;
		try {
			if (connection != null) {
				connection.close();
				connection = null;
			}
			connection = new OfflineSocket(this, statusMessageHandler);
			if(AppStatus.primaryServer){
				connection.setServer("203.0.113.20", 6000);
				flag = connection.connect("203.0.113.20", 6000);
				if (!flag) {
					LogUtil.info("OfflineService", "Connect offline Server Failed.");
					return flag;
				}
			}else{
				connection.setServer("203.0.113.29", 6000);
				flag = connection.connect("203.0.113.29", 6000);
				if (!flag) {
					LogUtil.info("OfflineService", "Connect offline Server Failed.");
					return flag;
				}
			}
			LogUtil.info("OfflineService", "Connect offline Server Successed.");
			flag = true;
		} catch (Exception e) {
			AppStatus.offlineConnected = false;
			LogUtil.error("OfflineService",
					"Connect offline Server Failed.");
		}
		return flag;
	}

	/**
	 * Makes one reconnect attempt, and num only numbers the status text (3 reports the third
	 * attempt). It does nothing when already connected, and without network it only posts a status
	 * message. All status text goes to statusMessageHandler as message 1132.
	 */
	void reconnect(int num) {
		String s;
		boolean flag = false;
		if (connected) {
			return;
		}
		LogUtil.info("OfflineService", "ReConnect");
		if (!networkAvailable) {
			statusMessageHandler.sendMessage(statusMessageHandler.obtainMessage(
					1132, "网络未连接，请重设网络！"));
			return;
		}
		s = (new StringBuilder()).append("正在重新建立连接...").append("第")
				.append(num).append("次连接").toString();
		statusMessageHandler.sendMessage(statusMessageHandler.obtainMessage(
				1132, s));
		flag = connectToServer();
		if (!flag) {
			statusMessageHandler.sendMessage(statusMessageHandler.obtainMessage(
					1132, "服务器连接失败，请稍后再试..."));
			// On failure the local flags and the AppStatus copies go back to not connected, zero
			// attempts and message id -1.
			connected = false;
			loggedIn = false;
			AppStatus.offlineConnectAttempts=0;
			AppStatus.offlineMessageId=-1;
			AppStatus.offlineConnected = false;
			return;
		}
		statusMessageHandler.sendMessage(statusMessageHandler.obtainMessage(
				1132, "服务器重连成功..."));
		connected = true;
		// Success stops the periodic ReconnectTask so no further attempts are scheduled.
		if (reconnectTask != null) {
			reconnectTask.cancel();
			reconnectTask = null;
		}
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
		}
		if (connection != null) {
			loggedIn = true;
			AppStatus.offlineConnectAttempts = connectAttempts;
			AppStatus.offlineMessageId=lastMessageId;
			AppStatus.offlineConnected=true;
			// Order: the "1" hook, then the login packet, then the heartbeat timer, whose first
			// tick comes 10 seconds later.
			connection.applyHook("1");
			connection.sendLogin();
			LogUtil.info("OfflineService", "重连成功再次发送登录包结束");
			startHeartbeat();
			LogUtil.info("OfflineService", "重连成功发送心跳包结束");
		}
		return;
	}

	/**
	 * Marks the link down and restarts the retry schedule: a daemon timer runs ReconnectTask after
	 * 1 second and then every 10 seconds. Any earlier task and timer are cancelled first, so only
	 * one schedule exists.
	 */
	final void startReconnectTask() {
		connected = false;
		loggedIn = false;
		if (reconnectTask != null) {
			reconnectTask.cancel();
			reconnectTask = null;
		}
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
		}
		reconnectTask = new ReconnectTask(this);
		reconnectTimer = new Timer(true);
		reconnectTimer.schedule(reconnectTask, 1000L, 10000L);
	}

	/**
	 * Restarts the keep-alive after cancelling any previous heartbeat: a daemon timer runs
	 * OfflineKeepAliveTask after 10 seconds, then every 30 seconds.
	 */
	final void startHeartbeat() {
		if (heartbeatTask != null) {
			heartbeatTask.cancel();
			heartbeatTask = null;
		}
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		heartbeatTask = new OfflineKeepAliveTask(this);
		heartbeatTimer = new Timer(true);
		heartbeatTimer.schedule(
				heartbeatTask == null ? new OfflineReconnectTask(this)
						: heartbeatTask, 10000L, 30000L);
	}

	/**
	 * With no active or available network it sets networkAvailable to false and registers
	 * connectivityReceiver for CONNECTIVITY_CHANGE; otherwise it sets the flag and starts a
	 * background connect.
	 */
	public void connectIfNetworkAvailable() {
		ConnectivityManager connectivitymanager = (ConnectivityManager) getApplication()
				.getSystemService(getApplication().CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			networkAvailable = false;
			LogUtil.info("OfflineService", "无网路，不可以连接");
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(connectivityReceiver, intentfilter);
		} else {
			LogUtil.info("OfflineService", "有网路，可以连接");
			networkAvailable = true;
			connectInBackground(false);
		}
	}

	public synchronized void connectInBackground(boolean flag) {
		// A new OfflineConnectThread starts only if no worker exists, the previous one has
		// finished, or the caller is the worker itself; synchronized stops two callers from both
		// starting one.
		if (workerThread == null || !workerThread.isAlive() || workerThread == Thread.currentThread()) {
			workerThread = new OfflineConnectThread(this);
			workerThread.start();
		}
	}

	/**
	 * Tears down the socket, the reconnect schedule, the heartbeat schedule and the worker thread,
	 * then resets the connected and logged-in flags and the AppStatus attempt count and message
	 * id.
	 */
	public void closeConnections() {
		LogUtil.debug("OfflineService", "closeThread");
		if (connection != null) {
			connection.close();
			connection = null;
		}
		if (reconnectTask != null) {
			reconnectTask.cancel();
			reconnectTask = null;
		}
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
		}
		if (heartbeatTask != null) {
			heartbeatTask.cancel();
			heartbeatTask = null;
		}
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		if (workerThread != null) {
			workerThread.interrupt();
			workerThread = null;
		}
		connected = false;
		loggedIn = false;
		AppStatus.offlineConnectAttempts=0;
		AppStatus.offlineMessageId=-1;
	}

	/**
	 * Stores one offline message, with the extra value i, inside a transaction under
	 * AppStatus.dbLock. The message time string is parsed as yyyy-MM-dd HH:mm:ss into epoch
	 * milliseconds. A failure on the message is only logged and the transaction is still
	 * committed; a null message commits an empty transaction.
	 */
	void saveMessage(ChatMessage pushmessage, int i) {
		try {
			synchronized (AppStatus.dbLock) {
				database.open();
				database.beginTransaction();
				try {
					if (pushmessage != null) {
						long d_time = AppUtils.parseDate(pushmessage.time,
								"yyyy-MM-dd HH:mm:ss").getTime();
						database.saveOfflineMessage(pushmessage.toId, pushmessage.fromId,
								pushmessage.fromName, pushmessage.sex, pushmessage.roomId,
								pushmessage.type, pushmessage.text, d_time, i);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				database.commitTransaction();
				database.close();
			}
		} catch (Exception e) {
			database.close();
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	void showNotification(String s, ChatMessage pushmessage) {
		Intent intent = new Intent(this, Start.class);
		// State set here feeds reconnect, which publishes lastMessageId as
		// AppStatus.offlineMessageId.
		pendingMessage = pushmessage;
		hasPendingNotification = true;
		lastMessageId = pushmessage.msgId;
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A fixed request code with FLAG_UPDATE_CURRENT makes every notification share one
		// PendingIntent that opens Start and clears activities above it.
		PendingIntent pendingintent = PendingIntent.getActivity(this,
				2131230879, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// API levels above 11 use Notification.Builder, and older ones use the legacy constructor
		// with setLatestEventInfo. Both paths set the same flags and post under the same fixed id,
		// so each new message replaces the previous notification.
		if (Build.VERSION.SDK_INT>11) {
			Notification.Builder builder = new Notification.Builder(this);
			builder.setContentIntent(pendingintent)
					.setSmallIcon(2130837811)
					.setLargeIcon(
							BitmapFactory.decodeResource(getResources(),
									2130837812))
					.setWhen(System.currentTimeMillis())
					.setContentTitle(getString(2131230879))
					.setContentText(s);
			Notification notification = builder.getNotification();
			// Ongoing plus auto-cancel: the notification cannot be swiped away but is removed when
			// tapped.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			try {
				// Sound and vibration are added only when AppStatus.config enables them; a null
				// config adds neither.
				if (AppStatus.config != null && AppStatus.config.soundEnabled == true)
					notification.defaults |= Notification.DEFAULT_SOUND;
				if (AppStatus.config != null && AppStatus.config.vibrateEnabled == true)
					notification.defaults |= Notification.DEFAULT_VIBRATE;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			notificationManager.notify(2130903079,
					notification);
		} else {
			Notification notification = new Notification(
					2130837812, s,
					System.currentTimeMillis());
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			try {
				if (AppStatus.config != null && AppStatus.config.soundEnabled == true)
					notification.defaults |= Notification.DEFAULT_SOUND;
				if (AppStatus.config != null && AppStatus.config.vibrateEnabled == true)
					notification.defaults |= Notification.DEFAULT_VIBRATE;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			notification.setLatestEventInfo(this,
					getString(2131230879), s, pendingintent);
			notificationManager.notify(2130903079,
					notification);
		}
	}
}
