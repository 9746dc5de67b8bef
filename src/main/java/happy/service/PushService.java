/*
 * Bound and started service that keeps the push connection. onCreate builds a PushClient and a
 * ReconnectManager wired to a connection listener. It also registers a receiver for push, relogin,
 * heartbeat, reconnection and connectivity actions and schedules a repeating watch alarm. Connect,
 * login and reconnect work runs on AppStatus.mCacheExecutor, and a 30-second timer drives
 * heartbeats. onDestroy disconnects, stops the timer, unregisters the receiver and cancels the
 * alarm.
 */
package happy.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.NotificationConfig;
import happy.entity.User;
import happy.message2.PushClient;
import happy.message2.ReconnectListener;
import happy.message2.ReconnectManager;
import happy.util.FaceReplacer;
import happy.util.NotificationUtil;
import happy.util.PushManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {

	PushClient connection;
	ReconnectManager session;
	private ReconnectListener callback;
	/**
	 * Lifecycle values for connectionState, which starts at idle.
	 */
	private final int stateIdle = 0;
	private final int stateConnecting = 1;
	private final int stateConnected = 2;
	private final int stateFailed = 3;
	private final int stateClosed = 4;
	String pendingTitle = null;
	String pendingContent = null;
	/**
	 * volatile so a write on one thread is seen by reads on other threads.
	 */
	volatile boolean connecting = false;
	volatile boolean heartbeatActive = false;
	private boolean pushEnabled = false;
	private volatile boolean shutdownRequested = false;
	private volatile int connectionState = stateIdle;
	private int maxRetries = 15;
	private Timer heartbeatTimer;
	private TimerTask heartbeatTask;
	private NotificationManager notificationManager;
	private PushBinder binder;
	private ChatDao database = null;
	
	Handler messageHandler = new PushMessageHandler(this);
	
	private BroadcastReceiver actionReceiver = new PushBroadcastReceiver(this);
	private Html.ImageGetter imageGetter = new PushImageGetter(this);
	
	/**
	 * Returns the top component of the most recent running task, fetched with getRunningTasks(1);
	 * returns null when the list itself is null.
	 */
	ComponentName getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return tasks != null ? tasks.get(0).topActivity : null;
	}
	
	/**
	 * connecting is set before PushConnectThread is queued, so the flag is already true while the
	 * connect waits to run.
	 */
	final void startPushTask() {
		connecting = true;
		AppStatus.mCacheExecutor.execute(new PushConnectThread(this));
	}
	
	/**
	 * Face codes in content are replaced, then the HTML is rendered with imageGetter and flattened
	 * to plain text; if that throws, the raw content is used. Posting with pushId as the
	 * notification id means a later push with the same id replaces this one.
	 */
	final void showPushNotification(PendingIntent pendingIntent, String title, String content, int pushId, String from) {
		Spanned spanned = null;
		try {
			spanned = Html.fromHtml(FaceReplacer.replaceFaces(this, content), imageGetter, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Notification notification = NotificationUtil.buildBigPictureNotification
			(this, pendingIntent, NotificationConfig.getDefault(this, pendingIntent, title, spanned != null ? spanned.toString() : content));
		notificationManager.notify(pushId,  notification);
	}
	
	/**
	 * Prefix match against this app's package name: with package happy, the name happy.Start
	 * matches. A null on either side gives false.
	 */
	boolean isOwnPackage(String name) {
		String ownPackage = getPackageName();
		return ownPackage != null && name != null && name.startsWith(ownPackage);
	}
	
	/**
	 * Any running heartbeat is stopped first so only one timer exists; the new timer runs
	 * PushHeartbeatTask after 1 second and then every 30 seconds.
	 */
	final void startHeartbeatTimer() {
		if (heartbeatActive)
			stopHeartbeatTimer();
		heartbeatActive = true;
		heartbeatTimer = new Timer();
		heartbeatTask = new PushHeartbeatTask(this);
		heartbeatTimer.schedule(heartbeatTask, 1000L, 30000L);
	}
	
	final void stopHeartbeatTimer() {
		heartbeatActive = false;
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		if (heartbeatTask != null) {
			heartbeatTask.cancel();
			heartbeatTask = null;
		}
	}
	
	/**
	 * The PushClient object is kept after disconnect; only the heartbeat timer is stopped.
	 */
	final void stopConnection() {
		if (connection != null) {
			connection.disconnect();
		}
		stopHeartbeatTimer();
	}

	/**
	 * reconnect queues PushLoginThread and sendLogin queues PushLoginTask; both return at once
	 * without waiting.
	 */
	final void reconnect() {
		AppStatus.mCacheExecutor.execute(new PushLoginThread(this));
	}

	final void sendLogin() {
		AppStatus.mCacheExecutor.execute(new PushLoginTask(this));
	}
	
	/**
	 * Reads the logged-in account under AppStatus.dbLock and returns null when the read fails; the
	 * finally block closes the database on every path.
	 */
	final User getCurrentUser() {
		User user = null;
		try {
			synchronized(AppStatus.dbLock) {
				database.open();
				user = database.getLoginAccount();
				database.close();
			}
		} catch (Exception ex) {
			database.close();
			ex.printStackTrace();
		} finally {
			database.close();
		}
		return user;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new PushBinder(this);
		callback = new PushConnectionListener(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The server choice taken from AppStatus.primaryServer is fixed when the service is
		// created.
		connection = new PushClient(this, AppStatus.primaryServer);
		session = new ReconnectManager(connection, this, callback);
		database = new ChatDao(this);
		
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.msg.push.action");
		intentfilter.addAction("com.relogin.action");
		intentfilter.addAction("com.start.heart.timer.action");
		intentfilter.addAction("com.reconnection.action");
		intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentfilter.addAction("test.com.msg.push.action");
		intentfilter.addAction("com.testing.action");
		registerReceiver(actionReceiver, intentfilter);
		
		if(pushEnabled){
			PushManager.start(this);
		}
		// The watch alarm fires at once and then every 600000 ms, which is 10 minutes.
		AlarmScheduler.startAlarm(this, "com.alarm.watch.action", 0L, 600000L);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connection != null)
			connection.disconnect();
		stopHeartbeatTimer();
		// Mirrors the registerReceiver call in onCreate; Android throws when asked to unregister a
		// receiver that is not registered.
		unregisterReceiver(actionReceiver);
		AlarmScheduler.cancelAlarm(this, "com.alarm.watch.action");
		if (pushEnabled)
			PushManager.running = false;
	}
}
