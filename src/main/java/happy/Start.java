/*
 * Runs the launch screen. If the emulator check reports a type, it shows a warning and stops.
 * Otherwise it sets up device identity, the ongoing notification, user settings and the push
 * alarm. It then hands the slow steps to a background HandlerThread as messages: initialize posts
 * 1038, which loads or creates the account and starts config fetches, then either posts 1033
 * directly or downloads the base config first. Step 1033 records the referrer, connects to a login
 * server and prunes old voice data. Progress text and failures go to uiHandler, and shared results
 * live in static fields of AppStatus and Start.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.config.ServerAddresses;
import happy.database.ChatDao;
import happy.entity.ConfigInfo;
import happy.entity.ServerInfo;
import happy.entity.User;
import happy.exception.ApiException;
import happy.message.PushAlarmReceiver;
import happy.message2.LoginSocket;
import happy.service.PushService;
import happy.counter.AppCounter;
import happy.task.SimpleCallbackTask;
import happy.task.SimpleTaskCallback;
import happy.util.AppUtils;
import happy.util.EmulatorDetector;
import happy.util.HappyApi;
import happy.util.LogUtil;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Start extends Activity {

    /**
     * Static, so getCurrentUser works without an instance; setCurrentUser writes this same shared
     * field.
     */
    private static User currentUser;

    /**
     * Host and port of the login server being tried; goLogin and switchServer overwrite them
     * before each tryConnect, which reads them.
     */
    String serverHost;
    int serverPort;

    private int localVersionCode;
    TextView statusText = null;
    /**
     * Background thread whose looper backs workHandler; startWorkThread creates it and onDestroy
     * quits it.
     */
    private HandlerThread workThread;
    private String userName = null;
    private String userPassword = null;
    ChatDao dbHelper = null;

    Handler workHandler;
    /**
     * The work thread posts progress text here as what 1238 with the string in obj, and failure
     * codes 1030 and 1032; it is also handed to LoginSocket.
     */
    Handler uiHandler = new StartHandler(this);

    public Handler getHandler() {
        return uiHandler;
    }

    LoginSocket loginManager = null;

    static String channelCode = "A00006";

    /**
     * 可用服务器列表
     */
    public static List serverList = new ArrayList();

    /**
     * Set once the 1033 step has run goLogin and cleanStaleData.
     */
    boolean loggedIn = false;
    /**
     * Set when AppUtils.ensureNetworkOrRetry returns false in onCreate or onResume; nothing here
     * resets it.
     */
    boolean networkUnavailable = false;
    /**
     * goLogin sets this to 1 and passes it to LoginSocket.setLoginInfo.
     */
    int loginType = 0;
    /**
     * Daemon timer that runs StartTimerTask every AppStatus.retryInterval ms after a connection;
     * switchServer cancels it when every server fails or the app is logged in, and so does
     * onDestroy.
     */
    Timer retryTimer = null;
    TimerTask retryTask = null;
    /**
     * Indices switchServer has already attempted; each call adds the current loginServerIndex so
     * the scan skips it.
     */
    private List triedServers = new ArrayList();
    private SimpleCallbackTask fetchTask;
    private List pendingItems = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A positive detector result shows a dialog that cannot be cancelled, and none of the
        // startup below runs.
        int emId = new EmulatorDetector().detect(this);
        if (emId > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("警告").setMessage("疑似模拟器!!!类型" + emId).setCancelable(false)
                    .setPositiveButton("确定", new ExitDialogListener(this)).create().show();
        } else {
            // requestWindowFeature has to come before setContentView, or the framework throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.start);
            AppStatus.started = true;
            LogUtil.info("Start", "onCreate TaskID:" + this.getTaskId() + "," + this.getLocalClassName());
            // Published in AppStatus so other code can reach this activity; onDestroy clears it.
            AppStatus.startInstance = Start.this;
            // 注册NetWork广播接收器
            try {
                AppUtils.registerNetworkReceiver(Start.this);
            } catch (Exception e) {
                LogUtil.info("Start", "startNetWorkReceiver error.");
            }
            // With testMode false, autoLogin fetches a guest account and goLogin uses serverList
            // instead of the fixed test host.
            AppStatus.testMode = false;
            // 确认网络可用
            if (!AppUtils.ensureNetworkOrRetry(Start.this)) {
                networkUnavailable = true;
            } else {
                // Only with a network does initialize start the work chain and PushService get
                // started with its explicit action.
                initialize();
                Intent intent = new Intent(Start.this, PushService.class);
                intent.setAction("happy.service.PushService");
                startService(intent);
            }
        }
    }

    /**
     * Runs the two startup steps by message code. Any exception is printed and reported to
     * uiHandler as a failure code, and the failing step ends the chain without posting the next one.
     */
    void dispatchMessage(Message message) {
        try {
            switch (message.what) {
                case 1033:
                    recordRecommendId();
                    uiHandler.sendMessage(uiHandler.obtainMessage(1238, 0, 0, "正在登录"));
                    goLogin();
                    cleanStaleData();
                    loggedIn = true;

                    break;

                case 1038:

                    loadUserFromDb();
                    autoLogin();
                    uiHandler.sendMessage(uiHandler.obtainMessage(1238, 0, 0, "更新配置文件中"));
                    File baseconfigIniFile = new File("baseconfig.xml");
                    startConfigUpdate();
                    // firstToday is set by checkVersion, which autoLogin calls above, so autoLogin
                    // must run before this test; the download path is taken on the first launch of
                    // the day or when the file is absent.
                    if (!AppStatus.firstToday && baseconfigIniFile.exists()) {
                        workHandler.sendMessage(workHandler.obtainMessage(1033));
                    } else {
                        downloadBaseConfig();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            uiHandler.sendMessage(uiHandler.obtainMessage(message.what == 1038 ? 1030 : 1032));
        }
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    @SuppressWarnings("deprecation")
    final void initialize() {
        // The status view and database helper must exist before the work thread starts, since its
        // steps use dbHelper.
        statusText = (TextView) findViewById(R.id.textView_status);
        dbHelper = new ChatDao(this);
        String value = "";
        AppStatus.deviceKey = getDeviceKey();
        LogUtil.info("Start", "imei:" + AppStatus.deviceKey);

        WifiManager wifiManager = (WifiManager) getSystemService("wifi");
        // getMacAddress can return null, so it is turned into an empty string before storing.
        value = wifiManager.getConnectionInfo().getMacAddress();
        if (value == null) {
            value = "";
        }
        AppStatus.macAddress = value;
        LogUtil.info("Start", "MAC:" + value);
        AppStatus.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String my_versionName = "";
        //获取应用的版本。
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            my_versionName = packageInfo.versionName;
            // The version code is stored in AppStatus as a string; if the package lookup throws,
            // the previous value is kept.
            AppStatus.versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        showNotification();
        // initAttributes must run before startPushService, which reads
        // AppStatus.userConfig.pushEnabled that initAttributes sets.
        initAttributes();
        startPushService();


        // The fetch task starts only when nothing has been fetched yet, so a relaunch that finds
        // AppStatus.fetchedData set skips it.
        if (!AppStatus.fetchedData) {
            startFetchTask();
        }

        // startWorkThread creates workHandler, so it has to run before the post that follows.
        startWorkThread();
        workHandler.sendMessage(workHandler.obtainMessage(1038));
    }

    /**
     * Notification显示
     */
    @SuppressLint("NewApi")
    private void showNotification() {
        // Posts notification id 0, which cannot be cleared and relaunches this activity as a
        // launcher intent when tapped.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        String contentTitle = getString(R.string.appRuning);//标题
        String contentTxt = getString(R.string.temp_content);//内容

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, Start.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 and flags 0, so repeated calls reuse a matching PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        // 如果android版本大于11 用下面方法
        if (android.os.Build.VERSION.SDK_INT > 11) {
            // The support builder is used above API 11; getNotification is the older name of its
            // build step.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentIntent(contentIntent).setSmallIcon(R.drawable.connect_stat).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.statusbar_icon)) // 设置下拉列表中的图标(大图标)
                    .setWhen(System.currentTimeMillis()) // 设置该通知发生的时间
                    .setAutoCancel(false) // 设置是否点击Notification后删除该Notification
                    .setOngoing(true).setContentTitle(contentTitle) // 设置下拉列表里的标题
                    .setContentText(contentTxt); // 设置上下文内容

            Notification notification = builder.getNotification(); // 获取构建好的Notification
            notification.flags |= Notification.FLAG_NO_CLEAR; // 设置为不可清除状态
            notification.flags |= Notification.FLAG_ONGOING_EVENT; // 通知栏标志--一直保持，直到你取消它
            notification.defaults = Notification.DEFAULT_LIGHTS;
            // Both branches use id 0, so a later call replaces the notification rather than adding
            // a second; onKeyDown's cancelAll removes it.
            notificationManager.notify(0, notification); // 发送该Notification
        } else {
            // 1、创建一个通知(图标、标题、时间)
            Notification notification = new Notification(R.drawable.statusbar_icon, this.getString(R.string.appRuning), System.currentTimeMillis());
            // 把消息设置为常驻
            notification.flags |= Notification.FLAG_NO_CLEAR; // 通知栏标志--一直保持，直到你取消它
            notification.flags |= Notification.FLAG_ONGOING_EVENT; //将此通知放到通知栏的"Ongoing"即"正在运行"组中

            notification.defaults = Notification.DEFAULT_LIGHTS; // 在通知出现时使用默认灯光
            // 点击通知时启动的intent
            notification.setLatestEventInfo(this, contentTitle, contentTxt, contentIntent);
            notificationManager.notify(0, notification);
        }

    }

    /**
     * Loads the current user's settings under AppStatus.dbLock, or uses a default ConfigInfo when
     * no user is set or the read throws. initialize calls it before the work thread runs
     * loadUserFromDb, so it only sees a user if the static currentUser was already set earlier in
     * this process.
     */
    private void initAttributes() {
        try {
            // 从数据库读取关于用户的设置信息
            if (Start.getCurrentUser() == null) {
                AppStatus.userConfig = new ConfigInfo();
            } else {
                synchronized (AppStatus.dbLock) {
                    dbHelper.open();
                    AppStatus.userConfig = dbHelper.getUserSetting(Start.getCurrentUser().id);
                    dbHelper.close();
                }
            }
        } catch (Exception e) {
            LogUtil.info("Start", "initAttribute error.");
            e.printStackTrace();
            dbHelper.close();
            AppStatus.userConfig = new ConfigInfo();
        }
    }

    /**
     * 启动推送服务。
     */

    private void startPushService() {
        // The old alarm is cancelled with an equal PendingIntent before a new one is set, so
        // repeated launches keep a single repeating alarm.
        LogUtil.info("Start", "startPushMessageService--" + AppStatus.userConfig.pushEnabled);
        if (AppStatus.userConfig.pushEnabled) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, PushAlarmReceiver.class), 0));
            // Fires PushAlarmReceiver at once and then every 0x36ee80 ms (3,600,000 ms, one hour),
            // waking the device.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 0x36ee80, PendingIntent.getBroadcast(this, 0, new Intent(this, PushAlarmReceiver.class), 0));
        }

    }

    private void startWorkThread() {
        workThread = new HandlerThread("work_thread");
        workThread.start();
        // The handler is bound to the new thread's looper, so anything posted to workHandler runs
        // off the main thread.
        workHandler = new StartMessageHandler(this, workThread.getLooper());
    }


    /**
     * Sets currentUser to the saved login account. The database is closed on both paths, and if
     * the read throws, currentUser keeps its previous value.
     */
    private void loadUserFromDb() {
        try {
            synchronized (AppStatus.dbLock) {
                dbHelper.open();
                User user = dbHelper.getLoginAccount();
                setCurrentUser(user);
                dbHelper.close();
            }
        } catch (Exception e) {
            dbHelper.close();
            e.printStackTrace();
        }
    }

    /**
     * checkVersion is evaluated first and always, so its side effects on AppStatus happen on every
     * call. The guest path runs on the first launch after install, or when there is no saved user,
     * or when its name or password is empty.
     */
    private void autoLogin() {
        if (checkVersion() || getCurrentUser() == null || TextUtils.isEmpty(getCurrentUser().login_account) || TextUtils.isEmpty(getCurrentUser().password)) {
            if (AppStatus.testMode) {
                setCurrentUser(new User("400000000", "123456", 400000000L, 1));
                try {
                    AppStatus.vipInfo = HappyApi.getInstance().get7DayVip();
                    if (AppStatus.vipInfo != null) {
                        SharedPreferences shareFirst = this.getSharedPreferences("firstlogin", Context.MODE_PRIVATE);
                        // The VIP id is marked in the firstlogin preferences under "vip" plus the
                        // MD5 of the id.
                        String vipTag = "vip" + AppUtils.md5(((User) AppStatus.vipInfo).id + "");
                        SharedPreferences.Editor editor = shareFirst.edit();
                        editor.putString(vipTag, "yes");
                        editor.commit();
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                }

            } else {
                //正在获取游客号
                uiHandler.sendMessage(uiHandler.obtainMessage(1238, 0, 0, "正在获取游客号"));

                User user = null;
                try {
                    user = HappyApi.getInstance().getGuestAccount(this);
                    setCurrentUser(user);

                    AppStatus.vipInfo = HappyApi.getInstance().get7DayVip();
                    if (AppStatus.vipInfo != null) {
                        SharedPreferences shareFirst = this.getSharedPreferences("firstlogin", Context.MODE_PRIVATE);
                        String vipTag = "vip" + AppUtils.md5(((User) AppStatus.vipInfo).id + "");
                        SharedPreferences.Editor editor = shareFirst.edit();
                        editor.putString(vipTag, "yes");
                        editor.commit();
                    }

                } catch (ApiException e) {
                    // If no user exists yet, 1030 tells the UI the guest fetch failed.
                    LogUtil.info("Start", "autoLogin 游客登录user获取出异常");
                    e.printStackTrace();
                    if (Start.getCurrentUser() == null) {
                        uiHandler.sendMessage(uiHandler.obtainMessage(1030));
                    }
                    // This return skips the copies at the end of the method, so userName and
                    // userPassword stay unset after an API failure.
                    return;
                }

            }
            // guestLogin is true only when a user exists and its isGuest is non-zero.
            AppStatus.guestLogin = getCurrentUser() == null || getCurrentUser().isguest == 0 ? false
                    : true;
        } else {
            AppStatus.guestLogin = false;
        }
        // goLogin later reads these two fields on the work thread.
        userName = getCurrentUser().login_account;
        userPassword = getCurrentUser().password;
    }


    /**
     * 是否是安装后的第一次打开。
     */
    private boolean checkVersion() {
        // get my current version code
        PackageManager pm;
        PackageInfo info;
        pm = this.getPackageManager();
        // A stored value of 0 means the key was never written, which marks the first launch; that
        // 0 also differs from any real versionCode, so recommendId is cleared below on that
        // launch.
        int localVersion = 0;
        SharedPreferences.Editor editor;
        try {
            info = pm.getPackageInfo(this.getPackageName(), 0);
            SharedPreferences prefer = this.getSharedPreferences("happy88Properties", Context.MODE_PRIVATE);
            localVersion = prefer.getInt("LocalVersion", 0);

            localVersionCode = info.versionCode;

            LogUtil.info("Start", "localVersion,info.versionCode : " + localVersion + ", " + info.versionCode);
            if (localVersion == 0) {
                editor = prefer.edit();
                // LocalVersion is written only here, when it is absent.
                editor.putInt("LocalVersion", info.versionCode);
                editor.commit();

                AppStatus.firstLaunch = true;

                // 首次安装 1
                AppCounter.count(1);
            } else {
                AppStatus.firstLaunch = false;
                // 运行打开程序，启动 2
                AppCounter.count(2);
            }


            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            // Today's yyyyMMdd string is parsed to a number and compared with the stored
            // recordDay; any difference, including the default 0, marks the first launch of the
            // day and stores today.
            long today = Long.valueOf(formatter.format(date));
            long recordDay = prefer.getLong("recordDay", 0);
            LogUtil.info("Start", "today,recordDay: " + today + ", " + recordDay);

            if (today != recordDay) {
                editor = prefer.edit();
                editor.putLong("recordDay", today);
                editor.commit();
                AppStatus.firstToday = true;
            } else {
                AppStatus.firstToday = false;
            }

            // The saved referrer id is restored only when the stored version equals the installed
            // one.
            if (localVersion != info.versionCode) {
                AppStatus.recommendId = null;

            } else {
                AppStatus.recommendId = prefer.getString("recommend", null);
            }
            LogUtil.verbose("Start", "从xml中获取到推荐人号：" + AppStatus.recommendId);

            // -1 means no saved choice; goLogin turns a negative index into 0.
            AppStatus.loginServerIndex = prefer.getInt("login_number", -1);
            LogUtil.verbose("Start", "从xml中获取上次的登录接口号选择：" + AppStatus.loginServerIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If anything above throws, firstLaunch keeps its earlier value, and that value is
        // returned.
        return AppStatus.firstLaunch;
    }


    /**
     * Tries the saved server first, then every other serverList entry in order, adding each failed
     * host to AppStatus.failedHosts. For example, with 3 servers and a saved index of 1, it tries
     * 1, then 0, then 2; if all fail, failedHosts holds 3 entries, 3 >= 3, and 1032 is sent
     * without starting a timer.
     */
    private void goLogin() {
        LogUtil.info("Start", "goLogin");
        loginManager = new LoginSocket(this, uiHandler);
        loginType = 1;
        //登陆账号登陆
        loginManager.setLoginInfo("0", this.userName, this.userPassword, loginType, AppStatus.deviceKey, AppStatus.recommendId);
        // Test mode uses a fixed host and port, sends 1032 on failure and never starts the retry
        // timer.
        if (AppStatus.testMode) {
            serverHost = "203.0.113.40";
            serverPort = 7531;
            boolean connected = tryConnect();
            if (!connected)
                uiHandler.sendMessage(uiHandler.obtainMessage(1032));
        } else {
            if (serverList.size() < 1) {
                AppUtils.loadServerConfig(this);
            }
            if (AppStatus.loginServerIndex < 0) {
                AppStatus.loginServerIndex = 0;
            }
            // Only serverIp1 of each ServerInfo is used as the host.
            serverHost = ((ServerInfo) serverList.get(AppStatus.loginServerIndex)).serverIp1;
            serverPort = ((ServerInfo) serverList.get(AppStatus.loginServerIndex)).serverPort;
            boolean connect = tryConnect();
            if (!connect) {
                AppStatus.failedHosts.add(serverHost);
                for (int i = 0; i < Start.serverList.size(); i++) {
                    if (i == AppStatus.loginServerIndex) {
                        continue;
                    }
                    serverHost = ((ServerInfo) serverList.get(i)).serverIp1;
                    serverPort = ((ServerInfo) serverList.get(i)).serverPort;
                    connect = tryConnect();
                    if (connect) {
                        // The working index is kept, so checkVersion's saved choice is not what
                        // goLogin tries next in this run.
                        AppStatus.loginServerIndex = i;
                        break;
                    }
                    AppStatus.failedHosts.add(serverHost);
                }
                if (AppStatus.failedHosts.size() >= serverList.size()) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(1032));
                    return;
                }
            }
            // Reached when failedHosts is still smaller than serverList; the daemon timer first
            // runs after retryInterval ms and then repeats at the same interval.
            retryTask = new StartTimerTask(this);
            retryTimer = new Timer(true);
            retryTimer.schedule(retryTask, AppStatus.retryInterval, AppStatus.retryInterval);
        }
    }



    /**
     * Reads the serverHost and serverPort fields, so callers set them first, and returns what
     * LoginSocket.connect reports.
     */
    private boolean tryConnect() {
        boolean connected = loginManager.connect(serverHost, serverPort);
        return connected;
    }


    /**
     * 下载基础配置文件。
     */
    private void downloadBaseConfig() {

        // A timestamp query parameter down to the second makes each request URL distinct;
        // java.sql.Date only supplies the Date that MessageFormat's date pattern formats.
        String sValue = "http://m.config-host.example/tgurl/baseconfig.xml?time=" + MessageFormat.format("{0,date,yyyyMMddHHmmss}", new java.sql.Date(System.currentTimeMillis()));
        LogUtil.info("Start", "baseconfig sValue==" + sValue);
        // The download runs on its own thread, so the work thread goes on without waiting for it.
        StartConfigDownloadThread thread = new StartConfigDownloadThread(Start.this, sValue);
        thread.start();
    }

    private void startConfigUpdate() {

        // Started and not awaited, so it runs alongside the base-config step.
        RoomListFetcher fetcher = new RoomListFetcher(this);
        fetcher.start();
    }

    /**
     * Tries ServerAddresses.hosts on the fixed port 7526, skipping hosts in failedHosts and
     * indices in triedServers, and stores the first index that connects in loginServerIndex. If
     * the application already reports a login, it only stops the retry timer.
     */
    final void switchServer() {
        // The cast requires the application object to be an AppStatus.
        if (!((AppStatus) this.getApplicationContext()).isLoggedIn()) {
            boolean connect = false;
            // The current index is marked as tried before the scan, so it is not retried.
            triedServers.add(AppStatus.loginServerIndex);
            for (int i = 0; i < ServerAddresses.hosts.length; i++) {
                if (AppStatus.failedHosts.contains(ServerAddresses.hosts[i])
                        || triedServers.contains(i)) {
                    continue;
                }
                serverHost = ServerAddresses.hosts[i];
                serverPort = 7526;
                connect = tryConnect();
                if (connect) {
                    AppStatus.loginServerIndex = i;
                    break;
                }
                AppStatus.failedHosts.add(serverHost);
            }
            // It gives up once failedHosts alone, or failedHosts plus triedServers, reaches the
            // host count; for example, with 4 hosts, 2 failed and 2 tried give 4, so 1032 is sent
            // and the timer stops.
            if (AppStatus.failedHosts.size() >= ServerAddresses.hosts.length
                    || (AppStatus.failedHosts.size() + triedServers.size()) >= ServerAddresses.hosts.length) {
                uiHandler.sendMessage(uiHandler.obtainMessage(1032));
                LogUtil.info("Start", "所有服务器不是挂了就是没反应");
                if (retryTimer != null || retryTask != null) {
                    retryTimer.cancel();
                    retryTask.cancel();
                    retryTask = null;
                    retryTimer = null;
                }
                return;
            }

            LogUtil.info("Start", "切换服务器登录:" + AppStatus.loginServerIndex);
        } else {
            LogUtil.info("Start", "changeLogin 已经登录.");
            if (retryTimer != null || retryTask != null) {
                retryTimer.cancel();
                retryTask.cancel();
                retryTask = null;
                retryTimer = null;
            }
        }
    }


    // 记录推荐人号到本地配置
    private void recordRecommendId() {

        // Acts only when no referrer id came from preferences: a fixed default is chosen by test
        // mode and saved under "recommend". On the first launch after install it is also reported
        // as a first_enter analytics event. checkVersion reads it back on the next launch only if
        // the version matches.
        LogUtil.info("Start", "getMyRecommendId--AppStatus.recommendID: " + AppStatus.recommendId);
        //如果当前手机没有设置推荐人的。
        if (AppStatus.recommendId == null) {
            if (TextUtils.isEmpty(AppStatus.recommendId)) {
                if (AppStatus.testMode) {
                    AppStatus.recommendId = "90509";
                } else {
                    AppStatus.recommendId = "277";
                }
            }

            SharedPreferences prefer = getSharedPreferences("happy88Properties", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = prefer.edit();
            e.putString("recommend", AppStatus.recommendId);
            e.commit();

            if (AppStatus.firstLaunch) {
                MobclickAgent.onEvent(this, "first_enter", AppStatus.recommendId);
            }

        }

    }

    private void startFetchTask() {

        // A running earlier task is cancelled with interruption; a finished one is simply replaced
        // by the new SimpleCallbackTask.
        if (fetchTask != null) {
            if (fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                fetchTask.cancel(true);
                fetchTask = null;
            }
        }

        fetchTask = new SimpleCallbackTask(fetchListener);
        fetchTask.execute();
    }


    /**
     * Field initializers run before onCreate, so fetchListener exists by the time initialize calls
     * startFetchTask.
     */
    private SimpleTaskCallback fetchListener = new StartNetworkListener(this);


    /**
     * 最近的语音留言已超过两天时清理语音留言记录
     */
    protected void cleanStaleData() {
        synchronized (AppStatus.dbLock) {
            dbHelper.open();
            // The read and the delete run in one transaction under dbLock.
            dbHelper.beginTransaction();

            Long lastVoiceTime = dbHelper.getLastBickerVoiceTime();

            if (lastVoiceTime != null) {
                long now = System.currentTimeMillis();
                // Whole days come from integer division of the millisecond gap: 47 hours gives 1
                // and keeps the history, while 48 hours gives 2 and deletes it.
                long days = (now - lastVoiceTime) / 1000 / 3600 / 24;
                if (days >= 2) {
                    dbHelper.deleteBickerVoiceHistory();
                }
            }

            dbHelper.commitTransaction();
            dbHelper.close();
        }
    }


    public void setCurrentUser(User currentUser) {
        // This writes the static field, so every instance and getCurrentUser see the same user.
        this.currentUser = currentUser;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.info("Start", "onDestroy()");
        AppStatus.startInstance = null;
        //取消注册NetWork广播接收器
        try {
            AppUtils.unregisterNetworkReceiver(this);
        } catch (Exception e) {
            LogUtil.info("Start", "stopNetWorkReceiver error.");
        }

        // Quitting the work thread drops any queued steps; the ongoing notification is left in
        // place here.
        if (workThread != null) {
            workThread.quit();
            workThread = null;
        }
        // Cancelling the timer stops StartTimerTask from running after the activity is gone.
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
            retryTask = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        // The first Back press (repeat count 0) clears all of this app's notifications, including
        // the ongoing one, before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        }

        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    protected void onPause() {

        LogUtil.info("Start", "onPause()");
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Each resume only rechecks the network and sets the flag; it does not restart startup.
        if (!AppUtils.ensureNetworkOrRetry(this)) {
            networkUnavailable = true;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtil.info("Start", "onStop()");
        super.onStop();
    }


    /**
     * 获取设备标识
     *
     * @return 设备号、硬件信息与MAC地址拼接后的摘要
     */
    public String getDeviceKey() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        // After the IMEI and a literal "35", each Build field adds the last digit of its length;
        // for example, a BRAND of length 7 adds 7 and a MODEL of length 12 adds 2.
        String id = imei + "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        // 13 digits
        WifiManager wifiManager = (WifiManager) getSystemService("wifi");
        String value = wifiManager.getConnectionInfo().getMacAddress();

        // The MAC is appended and the whole string is hashed with AppUtils.md5, so a change to any
        // input, including the MAC, changes the key.
        id = AppUtils.md5(id + value);
        return id;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

}
