package happy.application;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import happy.entity.ActivePageInfo;
import happy.entity.Attribute;
import happy.entity.ConfigInfo;
import happy.entity.Room;
import happy.entity.RoomEntity;
import happy.entity.RoomUser;
import happy.entity.UserInfo;
import happy.message2.ServerConfig;
import happy.util.LogUtil;
import happy.util.NotificationUtil;
import happy.util.PrefUtils;
import happy.util.prefs.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The Application, and the process-wide state that the screens, sockets and services share:
 * the logged-in user, the device, the screen, the servers, the open rooms and activities, caches.
 */
public class AppStatus extends Application {

    /** The EventBus index that the build generates for the subscribers (loaded by name). */
    private static final String SUBSCRIBER_INDEX = "com.zalveren.hz.happy88.SubscriberIndex";

    // ---- application context ----
    public static Context mContext;
    public static Context appContext;
    public static boolean isNormal;
    public static boolean initialized;
    public static boolean started;

    // ---- the logged-in user ----
    public static long MYID = -1;
    public static UserInfo m_UserInfo = new UserInfo();
    public static String videoPlayKey = "";
    public static long logintime;
    public static long loginTime;
    public static boolean isGuest = true;
    public static boolean guest = true;
    public static boolean guestLogin;
    public static RoomUser currentUser;
    public static RoomUser userInfo = new RoomUser();
    public static RoomUser loginUser;
    public static RoomUser myInfo;
    public static String myFaceUrl;
    public static long userId = -1;
    public static long userIdx;
    public static long uid;
    public static long currentUserId = -1;
    public static long accountId;
    public static String lastUserIdx;
    public static int userIndex;
    public static long selectedUserId;
    public static String newUserId;
    public static String openUid;
    public static String avatarUrl;
    public static Object pendingAccount;
    public static Object vipInfo;
    public static Object account;
    public static UserCache accountStore;
    private static boolean loggedIn;
    private static boolean active;
    public static int loginType;
    public static int loginMode;
    public static int loginState;
    public static int loginNumber;
    public static int myLoginNumber;
    public static boolean loginStarted;
    public static boolean loginSucceeded;
    public static boolean loginChanged;
    public static boolean logoutFlag;
    public static boolean keepLogin;
    public static boolean changeAccountFlag;
    public static boolean switchAccount;
    public static boolean isSwitchingAccount;
    public static boolean isTestAccount;
    public static boolean userChanged;
    public static boolean skipDailyLogin;
    public static boolean enteredMain;
    public static boolean firstLaunch;
    public static boolean firstToday;
    public static boolean isFirst;
    public static boolean isEveryDayOpenFirst;
    public static String recommendId;
    public static String recommendID;
    public static String recommendCode;
    public static String channelId;
    public static String loginChannel;
    public static String loginVersion;
    public static String clientId;
    public static String hdSerial;
    public static String city;

    // ---- teenager mode ----
    public static boolean isTeenagerMode;
    public static boolean isTeenSetPws;
    public static String TeenPws;

    // ---- device ----
    public static String IMEI;
    public static String MAC;
    public static String MAC_ONLY;
    public static String macAddress;
    public static String macAddressNew;
    public static String deviceId;
    public static String deviceKey;
    public static String yyShop;
    public static int yyShopCurrent;
    public static int netType;
    public static int networkType;
    public static String APP_VERSION;
    public static int APP_VERCODE;
    public static String appVersion;
    public static String versionCode;
    public static TelephonyManager telephonyManager;
    public static boolean hasSdCard = true;
    public static boolean sdCardAvailable = true;
    public static int screenWidth;
    public static int screenHeight;

    // ---- servers and environment ----
    public static boolean isTest;
    public static boolean isTestServer;
    public static boolean isTestEnv;
    public static boolean isTestMode;
    public static boolean testMode;
    public static boolean useTestServer;
    public static boolean useFixedServer;
    public static boolean primaryServer = true;
    public static boolean appRunningEnvironment;
    public static String SERVERIP;
    public static int SERVERPORT;
    public static String mainIp;
    public static String hostStr;
    public static String firstVideoIp;
    public static String curVideoIp;
    public static int serverIndex;
    public static int loginServerIndex = -1;
    public static ServerConfig referrer;
    public static ArrayList<String> domainArray = new ArrayList<>();
    public static HashMap<String, String> videoIpHashMap = new HashMap<>();
    public static ArrayList failedHosts = new ArrayList();
    public static ArrayList failedServers = new ArrayList();
    public static ArrayList triedServers = new ArrayList();
    public static long retryInterval = 30000L;
    public static long heartbeatInterval = 30000L;
    public static long loginRetryInterval = 30000L;
    public static long reconnectInterval = 30000L;
    public static long probeInterval = 30000L;
    public static int retryCount;
    public static int selectedIndex = -1;
    public static boolean writeLog;
    public static String counterType;
    public static long sessionStartTime;
    public static String markType;
    public static boolean eventJumpFlag;
    public static ExecutorService mCacheExecutor = Executors.newCachedThreadPool();

    // ---- settings ----
    public static ConfigInfo config;
    public static ConfigInfo configInfo;
    public static ConfigInfo userConfig;
    public static ConfigInfo userSetting;
    public static ConfigInfo savedAccount;
    public static Attribute setAttribute;
    public static Object settings;
    public static boolean animationEnabled = true;
    public static boolean keepAudioOff;
    public static boolean showRoomGuide;
    public static boolean roomGuideShown;
    public static boolean forceRefresh;
    public static boolean needRefresh;
    public static boolean configLoaded;
    public static boolean hallEnabled = true;
    public static boolean chatBarVisible;
    public static boolean forceNotify;
    public static boolean ad;
    public static boolean useBuiltinItems;
    public static boolean fetchedData;
    public static boolean hasInvite;
    public static boolean pendingFlag;
    public static boolean isRestarting;
    public static boolean hostBonusGiven;
    public static boolean is1v1VideoOpen;
    public static boolean isMaJiaPacket;
    public static String copyText;
    public static long systemMsgSince;

    // ---- rooms ----
    public static RoomEntity currentRoom;
    public static RoomEntity room;
    public static RoomEntity lastRoom;
    public static RoomEntity pendingRoom;
    public static Room INTENT_ROOM;
    public static long currentRoomId;
    public static int offlineRoomId = -1;
    public static int spreadRoomId;
    public static int staffId;
    public static String room_anchor;
    public static CharSequence roomSignText;
    public static String roomStatusText;
    public static Object roomInfoListener;
    public static boolean inRoom;
    public static boolean inRoomIsLiving;
    public static boolean roomOpened;
    public static boolean enteredRoom;
    public static boolean chatRoomOpen;
    public static boolean returnToMain;
    public static boolean exitPending;
    public static boolean isShowingEffect;
    public static boolean hangingUp;
    public static int hangUpState;
    public static boolean k;
    public static int requestCode = 100;
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_ENTER_TYPE = "enterType";
    public static final String ROOM_ENTER_TYPE = "enterType";
    public static final String enterTypeKey = "enterType";
    public static final String roomExtraKey = "enterType";
    public static final String fromExtra = "from";
    public static final String fromKey = "from";
    public static final String startFromKey = "from";
    public static final String eventKey = "event";
    public static final String dailyEventKey = "event";
    public static List<ActivePageInfo> mActivePageInfo;
    public static int mActivePageDistime;
    public static int mActivePageIntervalTime;

    // ---- offline chat ----
    public static Service offlineService;
    public static Service offlineSocket;
    public static boolean offlineConnected;
    public static boolean offlineServerConnected;
    public static boolean offlineServiceStarted;
    public static boolean offlineRoomSet;
    public static boolean chatOfflinePaused;
    public static boolean pendingUnhook;
    public static boolean restartOffline;
    public static boolean reconnectOnStart;
    public static int offlineConnectAttempts;
    public static int offlineMessageId = -1;
    public static int offlineStatus;
    public static int hookStatus;

    // ---- activities and handlers ----
    public static Activity chatRoom;
    public static Activity chatRoomActivity;
    public static Activity roomActivity;
    public static Activity roomInstance;
    public static Activity previousActivity;
    public static Activity lastActivity;
    public static Activity startInstance;
    public static Handler mainHandler;
    public static boolean mainActivityActive;
    public static boolean mainActive;
    public static ArrayList<Activity> activityList = new ArrayList<>();
    public static List<Activity> activities;
    private static final Map<String, Activity> namedActivities = new LinkedHashMap<>();

    // ---- locks ----
    public static final Object dbLock = new Object();
    public static final Object SQL_LOCK = new Object();
    public static final Object favoriteLock = new Object();

    // ---- caches: faces, items, icons, images ----
    public static HashMap<String, Bitmap> AdHashMapBitMap = new HashMap<>();
    public static HashMap bitmapCache = new HashMap();
    public static HashMap itemBitmaps = new HashMap();
    public static ArrayList allItems = new ArrayList();
    public static ArrayList giftItems = new ArrayList();
    public static ArrayList giftList = new ArrayList();
    public static ArrayList itemList = new ArrayList();
    public static HashMap iconMap = new HashMap();
    public static HashMap imageItems = new HashMap();
    public static HashMap levelIcons = new HashMap();
    public static HashMap levelImages = new HashMap();
    public static HashMap iconItems = new HashMap();
    public static HashMap faceCodeMap = new HashMap();
    public static HashMap faceFileMap = new HashMap();
    public static HashMap facePathMap = new HashMap();
    public static HashMap faceResIdMap = new HashMap();
    public static HashMap faceCodesByResId = new HashMap();
    public static HashMap faceKeysById = new HashMap();
    public static HashMap facesByKey = new HashMap();
    public static HashMap facesByPath = new HashMap();
    public static HashMap webFacesByKey = new HashMap();
    public static HashMap defaultFaces = new HashMap();
    public static HashMap customFaces = new HashMap();
    public static HashMap extraCodeMap = new HashMap();
    public static List faceList;
    public static ArrayList faces = new ArrayList();
    public static int itemConfigVersion;
    public static int itemConfigVer;
    public static int newItemConfigVersion;
    public static boolean itemConfigLoaded;
    public static DisplayImageOptions imageOptions;
    public static DisplayImageOptions avatarOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        appContext = getApplicationContext();
        UserCache.init(this);
        NotificationUtil.createNotificationChannels(this);
        installEventBus();
        Fresco.initialize(this);
    }

    private static void installEventBus() {
        EventBusBuilder builder = EventBus.builder();
        try {
            builder.addIndex((SubscriberInfoIndex) Class.forName(SUBSCRIBER_INDEX).newInstance());
        } catch (ReflectiveOperationException e) {
            LogUtil.e("AppStatus", "EventBus index not found: " + e);
        }
        try {
            builder.installDefaultEventBus();
        } catch (EventBusException e) {
            // a default bus was installed before (by an earlier Application of this process)
        }
    }

    // ---- the logged-in user ----

    public static UserInfo getUserInfo() {
        return m_UserInfo;
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isLogined() {
        return loggedIn;
    }

    public void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public void setLogined(boolean value) {
        loggedIn = value;
    }

    public boolean isFirstRun() {
        return firstLaunch;
    }

    public void setActive(boolean value) {
        active = value;
    }

    public static boolean canReconnect() {
        return active && loggedIn;
    }

    /**
     * Forgets the logged-in account (memory, saved prefs and cache), closes every screen and
     * opens the login screen.
     */
    public static void logout(Activity activity) {
        m_UserInfo.SetID("");
        m_UserInfo.SetUserCash(0L);
        m_UserInfo.SetUserName("");
        m_UserInfo.SetPassword("");
        m_UserInfo.SetName("");
        m_UserInfo.setM_sUserPhoto("");
        MYID = -1;
        videoPlayKey = "";
        isGuest = true;
        loggedIn = false;
        PrefUtils.putString(activity, "USER", "login_password", "");
        PrefUtils.putBoolean(activity, "login_status", false);
        UserCache.clear();
        ActivityStack.finishAll();
        Intent intent = new Intent();
        intent.setClassName(activity, "happy.ui.LoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Leaves the app: closes every screen.
     */
    public static void exit(Context context) {
        ActivityStack.finishAll();
        for (Activity activity : new ArrayList<>(namedActivities.values())) {
            activity.finish();
        }
        namedActivities.clear();
    }

    // ---- activities registered by name ----

    public static void addActivity(Activity activity) {
        namedActivities.put(activity.getClass().getSimpleName(), activity);
    }

    public static void register(Activity activity) {
        addActivity(activity);
    }

    public static void removeActivity(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (namedActivities.get(name) == activity) {
            namedActivities.remove(name);
        }
    }

    /**
     * The open activity registered (addActivity) or started (ActivityStack) under this class name.
     */
    public static Activity getActivity(String name) {
        Activity activity = namedActivities.get(name);
        return activity != null ? activity : ActivityStack.findActivity(name);
    }

    public static Activity findActivity(String name) {
        return getActivity(name);
    }

    public static Activity getActivityByName(String name) {
        return getActivity(name);
    }

    public static Activity lookup(String name) {
        return getActivity(name);
    }
}
