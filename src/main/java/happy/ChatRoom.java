/*
 * Runs the chat room screen: it holds the room's views and session state in fields, fills the gift
 * and face panels from XML configuration, and starts the anchor video. The constructor builds one
 * shared handler, runnable and listener set bound to this activity, which later setup code
 * attaches to views. Gift and face data go into static collections on AppStatus and are reloaded
 * only when those collections are empty, so every screen reading them sees the same items. The
 * video path reads the anchor slots in anchorIds, then either shows covers, opens video, or moves
 * the pager and posts a message to the shared handler.
 */
package happy;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.telephony.TelephonyManager;
import android.telephony.PhoneStateListener;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.SharePopupWindow;

import com.NordaTra.AVModule;
import com.umeng.analytics.MobclickAgent;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.application.RoomReceiver;
import happy.counter.AppCounter;
import happy.database.ChatDao;
import happy.entity.FaceEntity;
import happy.entity.GiftHeadEntity;
import happy.entity.GiftItemEntity;
import happy.entity.ImageItem;
import happy.entity.LinkedSeat;
import happy.entity.RoomEntity;
import happy.entity.RoomUser;
import happy.entity.RoomVoiceInfo;
import happy.entity.SeatInfo;
import happy.entity.StringTriple;
import happy.message2.ChatMessage;
import happy.message2.ChatSession;
import happy.message2.ExtendedRoomPacket;
import happy.message2.FireworkMessage;
import happy.message2.GiftItem;
import happy.message2.NamedValue;
import happy.task.UploadTask;
import happy.util.AppUpdater;
import happy.util.AppUtils;
import happy.util.BaseConfigReader;
import happy.util.DateUtil;
import happy.util.GameConfig;
import happy.util.IconXmlParser;
import happy.util.ImageUtil;
import happy.util.ListFormatter;
import happy.util.LogUtil;
import happy.util.Mp3Encoder;
import happy.util.PhoneListener;
import happy.util.PlayVoiceManager;
import happy.util.StateListener;
import happy.util.TextUtil;
import happy.view.AutoScrollTextView;
import happy.view.CategoryAdapter;
import happy.view.DebateAdapter;
import happy.view.ClickableLinkMovementMethod;
import happy.view.FaceAdapter;
import happy.view.HideView;
import happy.view.ImageGridAdapter;
import happy.view.MenuItem;
import happy.view.PullToRefreshViewRoom;
import happy.view.ResourceIconAdapter;
import happy.view.SatelliteMenu;
import happy.view.TabAdapter;
import happy.view.VotePicPopupWindow;
import happy.view.WorldPropGridView;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Activity whose static fields (roomPanel, active, minimized, closing) are shared by every
 * instance of this screen and stay set after it closes.
 */
@SuppressLint("NewApi")
@SuppressWarnings({ 
	"rawtypes", 
	"serial", 
	"deprecation" 
})
public class ChatRoom extends Activity {
    static int savedIndex;
    public static boolean active = true;
    static int enterCount = 0;
    private static int retryLimit = 10;
    public static boolean minimized = false;
    public static boolean closing = false;
    private static String[] resourcePrefixes = {"tsj_", "houzi", "xxj", "ppb", "quwei", "qiubilong", "jinguanz", "paertu", "xingxing",
            "biantwuk", "HAPPY", "YALISANDABQ", "XLIAOBA", "XIAOLINSI", "LUOLUOBU", "DANDING", "XIAOYAOJI", "sshaseng"};
    AudioManager audioManager;
    private ImageView bgImage;
    TextView titleText;
    private TextView subtitleText;
    private Timer heartbeatTimer;
    RelativeLayout videoLayout;
    private RelativeLayout videoContainer;
    Button leftButton;
    Button rightButton;
    private TextView nameText;
    private RelativeLayout topLayout;
    private ImageView headImage;
    TextView tipText;
    FrameLayout frameLayout;
    long lastSendTime;
    long lastClickTime;
    int selectedIndex;
    private RoomEntity roomEntity;
    private String roomName;
    private String roomIp1;
    private String roomIp2;
    private int roomPort;
    String roomTitle;
    String roomNotice;
    private String anchorId;
    private TextView infoText;
    private TextView creditText;
    private TextView priceText;
    RelativeLayout detailLayout;
    private ImageView backImage;
    private Timer refreshTimer2;
    ListView chatListView;
    private TextView anchorNameText;
    TextView vipText;
    private TextView micTipText;
    TextView messageText;
    TextView micTipSubText;
    ImageView avatarImage;
    LinearLayout actionLayout;
    RelativeLayout chatPanel;
    RelativeLayout guidePanel;
    RelativeLayout giftPanel;
    LinearLayout inputLayout;
    LinearLayout bottomLayout2;
    private LinearLayout menuLayout;
    private LinearLayout toolLayout;
    RelativeLayout footerLayout;
    /**
     * Besides being the source for tab 904 in searchList, this list is the favourites list that
     * updateFavorite adds to and removes from.
     */
    private List cachedGifts;
    List memberList;
    TabHost tabHost;
    int tabIndex;
    private RelativeLayout publicTab;
    private RelativeLayout privateTab;
    private RelativeLayout systemTab;
    TextView publicTabTitle;
    TextView privateTabTitle;
    private TextView systemTabTitle;
    EditText publicLogView;
    EditText privateLogView;
    EditText tabLogView;
    ImageView sendImage;
    /**
     * Line counter shared by trimPublicLog and trimPrivateLog, so lines written to either view
     * count toward the same clearing threshold.
     */
    private int logLineCount;
    private int tabLogLineCount;
    ImageView faceButton;
    TextView targetText;
    ArrayAdapter targetAdapter;
    LinearLayout inputBar;
    CheckBox privateCheck;
    private ImageView passwordIcon;
    RelativeLayout facePanel;
    SlidingDrawer leftDrawer;
    SlidingDrawer rightDrawer;
    private ImageView leftHandle;
    private ImageView rightHandle;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioButton thirdRadio;
    EditText leftSearchInput;
    EditText rightSearchInput;
    private Button clearButton;
    private Button leftSearchButton;
    private Button rightSearchButton;
    HideView hideView;
    /**
     * Holds which drawer state is current; it is set outside this class body.
     */
    int drawerState;
    ListView leftListView;
    ListView rightListView;
    List onlineUsers;

    /**
     * Working list that searchList scans; its entries are Maps with an "id" key and an optional
     * "name" key, and it is filled from the current tab's list only while empty.
     */
    List shownUsers;
	// 用户列表
    private List roomUsers;

    /**
     * Its widthPixels sets the text size of the scrolling gift banner in showRunningText.
     */
    private DisplayMetrics displayMetrics;
    InputMethodManager inputMethodManager;
    RoomReceiver roomReceiver;

	/**
	 * findUserIndex posts message 1148 here when it gets a null list.
	 */
    Handler workHandler;
    PullToRefreshViewRoom pullToRefreshView;
    ImageView levelIcon;
    ImageView vipIcon;
    ImageView guardIcon;
    RelativeLayout levelLayout;
    ImageView medalIcon;
    private String shareUrl;
    RelativeLayout faceLayout;
    RelativeLayout giftLayout;
    GridView faceGrid;
    private GridView worldPropGrid;
    private FaceAdapter faceAdapter;
    CategoryAdapter giftCategoryAdapter;
    Spinner countSpinner;
    EditText chatInput;
    private Button applyButton;
    TextView countText;
    TextView unitText;
    Spinner nameSpinner;
    EditText amountInput;
    private Button sendGiftButton;
    private TextView accountView;
    private TextView balanceView;
    private TextView scoreView;
    Handler backgroundHandler;

	/**
	 * Background looper created in onCreate; workHandler runs on it, UploadTask receives that
	 * handler, and closeThreads quits it.
	 */
    private HandlerThread workThread;
    Timer pingTimer;
    private NotificationManager notificationManager;
    /**
     * Receives the image runnables posted at the start of openAudioShow and cancelAllAudio.
     */
    Handler uiHandler;
    int micIndex;
    RelativeLayout menuPanel;
    private List giftList;
    RelativeLayout effectContainer;
    LinearLayout effectLayout;
    private Dialog dialog;
    private View dialogView;
    private GridView dialogGrid;
    private TextView dialogTitle;
    TextView senderText;
    TextView receiverText;
    TextView itemText;
    TextView quantityText;
    Spinner receiverSpinner;
    private ArrayAdapter receiverAdapter;
    EditText quantityInput;
    EditText messageInput;
    private ImageView closeImage;
    private Uri photoUri;
    private TextView confirMessage;
    TextView progressText;
    TextView speedText;
    int progressValue;
    int progressMax;
    int progressStep;
    private View contentView;
    ProgressBar progressBar;
    TextView loadingText;
    private ImageView micIcon;
    ImageView cameraIcon;
    private ImageView speakerIcon;
    private ImageView shareIcon;
    SatelliteMenu satelliteMenu;
    private RelativeLayout effectRoot;
    private HorizontalScrollView effectScroll;
    TabAdapter rankAdapter;
    Spinner giftSpinner;
    private GridView effectGrid;
    private Timer scrollTimer;
    RelativeLayout noticeLayout;
    private TextView noticeText;
    private ImageView noticeIcon;
    ViewPager pager;
    List pagerViews;
    private LayoutInflater inflater;
    private LinearLayout indicatorLayout;
    private RelativeLayout pagerLayout;
    ImageView coverImage;
    private ViewGroup.LayoutParams videoParams;
    private ViewGroup videoParent;
    SeekBar volumeSeekBar;
    boolean isOpen = true;
    /**
     * These SparseArrays hold per-slot views; startVideo reads coverViews with get(i) for i from 0
     * to size()-1, so its keys are expected to run 0, 1, 2 and so on without gaps.
     */
    private SparseArray videoViews = new SparseArray<>();
    private SparseArray nameViews = new SparseArray<>();
    private SparseArray coverViews = new SparseArray<>();
    private SparseArray loadingViews = new SparseArray<>();
    SparseArray stateViews = new SparseArray<>();
    private SparseArray levelViews = new SparseArray<>();
    private Bitmap defaultBitmap = null;
    String currentUrl = null;
    /**
     * One slot per anchor position; a null entry means the slot is empty, which is how
     * firstAnchorIndex finds the first occupied one. Its length bounds every index accepted by
     * addAnchor and switchAnchor.
     */
    String[] anchorIds = new String[13];
    private List giftList2 = new ArrayList<>();
	// 音视频模块对象
    AVModule avModule = null;
    boolean avModuleInited = false;
	/**
	 * Holds the numeric ID of the mic user on the current page; 0 means none. handleAnchorLeft
	 * compares it with the leaving ID to decide whether the pager must move.
	 */
    int pendingCount = 0;
    int retryCount = 0;
    String streamUrl = null;
    private int pageMode = 1;
    /**
     * Same value that startVideo adds to a slot index before moving the pager.
     */
    int pageOffset = 130;
    boolean canScroll = true;
    private TimerTask heartbeatTask = null;
    Timer giftTimer = null;
    TimerTask giftTask = null;
    private AutoScrollTextView scrollText = null;
	/**
	 * Paired with refreshTimer so at most one volume task is pending; onKeyDown cancels the old
	 * pair before scheduling a new one.
	 */
    TimerTask refreshTask = null;
    int unreadCount = 0;
    Handler timerHandler = null;
    private long enterTime = 0L;
    String targetName = "";
    private String targetId = "";
    String lastSender = "";
    private int giftCount = 0;

    /**
     * Source of roomInfo.userMap, keyed by user id as a decimal string and holding RoomUser
     * values, and of myInfo, whose account number and balance showChatMessage copies into the
     * header views.
     */
    ChatSession roomSession = null;
    EditText activeInput = null;
    private boolean inputShown = false;
    String micFlag = null;
    boolean isConnected = false;
    /**
     * reconnect returns at once while this is true and sets it from the result of connectServer.
     */
    boolean connected = false;
    private Object userLock = new Object();
	// 私聊用户列表
    Map userNameMap = null;
    /**
     * Default length, overwritten by computeItemSize with 20, 28 or 35 depending on screen width.
     */
    int maxLength = 30;
    private Map userCache = new HashMap<>();
    private TimerTask pingTask = null;
    private String lastText = "";
    int reconnectCount = 0;
    private boolean isReconnecting = false;
    boolean isLoggedIn = false;
    long lastPingTime = 0L;
    long pingInterval = 5000L;
    private boolean hasFocus = false;
    private Object sendLock = new Object();
    Boolean isShowing = false;
    Timer fadeTimer = null;
    boolean isFading = false;
    private String shareTitle = null;
    private String shareContent = null;
    private boolean isSharing = false;
    private boolean isShared = false;
    private SharePopupWindow sharePopup = null;
    private StateListener stateListener = null;
    int effectCount = 0;
    Boolean isGiftShowing = false;
    View popupView = null;
    boolean isLandscape = false;
    private boolean isFullScreen = false;
    private String pendingMessage = null;
    /**
     * maxGiftCount and maxQueue are final, so the constructor must assign them exactly once; they
     * are set to 40 and 20 there.
     */
    private final int maxGiftCount;
    GiftItemEntity selectedGift;
    private LinkedList pendingQueue;
    private final int maxQueue;
    private int effectIndex;
    int marqueeIndex;
    int marqueeCount;
    private AutoScrollTextView marqueeText;
    private TimerTask marqueeTask;
    private boolean isMarqueeRunning;
    private int marqueePosition;
    String marqueeContent;
    /**
     * Volatile, so a write from one thread is seen by reads on other threads without extra
     * locking.
     */
    private volatile boolean stopped;

    // ========== Handler 声明 ==========
    Handler messageHandler;
    private Runnable hideRunnable;
    Runnable showRunnable;
    Runnable refreshRunnable;
    Runnable updateRunnable;
    View.OnClickListener clickListener;
    View.OnClickListener menuClickListener;
    View.OnClickListener giftClickListener;

	/**
	 * Both are set to -1 when the current seat has no linked seat. initVideoShow checks leftLineId
	 * against -1 to skip removing line outputs when it runs again.
	 */
    private int leftLineId;
    private int rightLineId;
    private Html.ImageGetter faceImageGetter;
    Html.ImageGetter webImageGetter;
    private Html.ImageGetter iconImageGetter;
    private CompoundButton.OnCheckedChangeListener radioCheckedListener;
    BroadcastReceiver brocastReceiver;
    private AdapterView.OnItemClickListener itemClickListener;
    // State that the listener and task classes keep on the room.
    happy.view.UserListAdapter menuView;
    int scrollOffset;
    String draftText;
    String inputText;
    int scrollSpeed;
    ImageView avatarIcon;
    ImageView frameImage;
    ImageView backgroundImage;
    TextView micText;
    boolean isReady;
    boolean isSilent;
    boolean isFinished;
    boolean canRefresh;
    int selectedTab;
    long lastRefreshTime;
    long sendIntervalMs = 5000L;
    static boolean applicationHasStarted;
    static final int MIN_VOLUME = 0;

    /**
     * Sets the final limits and builds one instance of each handler, runnable, listener and image
     * getter, each given this activity. Setup code shares these single instances, so any state a
     * listener keeps is shared by every view it is attached to.
     */
    public ChatRoom() {
        maxGiftCount = 40;
        selectedGift = null;
        pendingQueue = new LinkedList<>();
        maxQueue = 20;
        effectIndex = 0;
        marqueeIndex = 0;
        marqueeCount = 0;
        marqueeText = null;
        marqueeTask = null;
        isMarqueeRunning = false;
        marqueePosition = 0;
        marqueeContent = null;
        stopped = false;
        // The shared message handler; registerReceivers passes it to StateListener and startVideo
        // posts to it, so both must run after this constructor.
        messageHandler = new ChatRoomMessageHandler(this);
        hideRunnable = new HideViewsRunnable(this);
        scrollTask = new PollingRunnable(this);
        clearRunnable = new ClearFlagRunnable(this);
        fadeTask = new ElapsedTimeRunnable(this);
        sendClickListener = new TimerToggleListener(this);
        tabClickListener = new SecondTimerToggleListener(this);
        giftClickListener = new MobileDataWarningListener(this);
        // -1 marks that no line is selected yet in either list.
        leftLineId = -1;
        rightLineId = -1;
        emojiImageGetter = new ResourceImageGetter(this);
        imageGetter = new UrlOrResourceImageGetter(this);
        avatarImageGetter = new CachedImageGetter(this);
        radioCheckedListener = new SortModeCheckedListener(this);
        networkReceiver = new ExchangeBroadcastReceiver(this);
        itemClickListener = new GiftItemClickListener(this);
    }

    /**
     * Entry point that refreshes the coin and diamond views from the session; it only forwards to
     * updateBalance.
     */
    final void refreshCoinDisplay() {
        updateCoinText();
    }

    // Clears the log view once it has collected more than 30 lines.
    private void clearFirstInput() {
        // Post-increment compares the old count: from 0, calls 1 to 31 see 0 to 30 and do nothing,
        // and call 32 sees 31, clears the view and resets the counter to 0.
        if (logLineCount++ > 30) {
            chatLogView.setText("");
            logLineCount = 0;
        }
    }

    /**
     * Uses the same logLineCount as trimPublicLog, so clearing either view resets the count for
     * both.
     */
    private void clearSecondInput() {
        if (logLineCount++ > 30) {
            msgInputSecond.setText("");
            logLineCount = 0;
        }
    }

    private void clearThirdInput() {
        // Counts only while tab 1 is showing; on other tabs the && stops the increment, so the
        // counter does not move and the log is not cleared.
        if (tabHost.getCurrentTab() == 1 && tabLogLineCount++ > 30) {
            chatLog.setText("");
            tabLogLineCount = 0;
        }
    }

    /**
     * Builds the gift panel: loads items when none are cached, creates the header and category
     * adapters once, sizes the scroll and effect areas from the screen, then shows the account's
     * coins and diamonds. Adapters are kept in fields, so later calls reuse them and only redo the
     * sizing, listener and spinner setup.
     */
    final void initGiftPanel() {
        if (AppStatus.giftItems.isEmpty())
            loadItemsXml();
        // Built once; the grid gets two columns more than there are gift header entries, so 5
        // headers give 7 columns.
        if (rankAdapter == null) {
            rankAdapter = new TabAdapter(this, giftList);
            effectGrid.setAdapter(rankAdapter);
            effectGrid.setNumColumns(giftList.size() + 2);
        }
        // Scroll width is 87% of screen width, truncated: a 720-pixel-wide screen gives (int)
        // 626.4 = 626.
        ViewGroup.LayoutParams scrollParams = effectScroll.getLayoutParams();
        scrollParams.width = (int) ((double) displayMetrics.widthPixels * 0.87D);
        effectScroll.setLayoutParams(scrollParams);
        // Height is screen height minus three quarters of the width plus 50: for 720x1280 that is
        // 1280 - 540 + 50 = 790 pixels.
        ViewGroup.LayoutParams containerParams = effectContainer.getLayoutParams();
        containerParams.height = displayMetrics.heightPixels
                - (3 * displayMetrics.widthPixels) / 4 + 50;
        effectContainer.setLayoutParams(containerParams);
        // Groups every cached gift item by its type string before building the category adapter;
        // items keep their order from AppStatus.giftItems within each group.
        if (giftCategoryAdapter == null) {
            // gift items grouped by their type
            Map giftsByType = new HashMap();
            for (Iterator iterator = AppStatus.giftItems.iterator(); iterator
                    .hasNext();) {
                GiftItemEntity giftitementity = (GiftItemEntity) iterator
                        .next();
                String name = giftitementity.sType;
                List list = (List) giftsByType.get(name);
                // The first item of a type creates that type's list; later items of the same type
                // are appended, so three items of one type end up in one three-element list.
                if (list == null) {
                    list = new ArrayList();
                    list.add(giftitementity);
                    giftsByType.put(name, list);
                } else {
                    list.add(giftitementity);
                }
            }

            giftCategoryAdapter = new CategoryAdapter(this, giftsByType);
            worldPropGrid.setAdapter(giftCategoryAdapter);
        }
        // Set again on every call, even when the adapter is reused.
        worldPropGrid.setOnItemClickListener(itemClickListener);
        setupCountSpinner();
        // Logs the current coin count before copying coins and diamonds into their views.
        LogUtil.info("ChatRoom", "\u521d\u59cb\u5316\u662f\u7684\u5e01"
                + roomSession.account.coins);
        accountView.setText((new StringBuilder()).append(
                roomSession.account.coins).toString());
        balanceView.setText((new StringBuilder()).append(
                roomSession.account.diamonds).toString());
    }

    /**
     * Fills the quantity spinner with preset counts and routes the apply button and spinner
     * selection to their listeners.
     */
    private void setupCountSpinner() {
        applyButton.setOnClickListener(new ClickForwardListener(this));
        ArrayAdapter arrayadapter = new ArrayAdapter(this, R.layout.my_spinner_item);
        // Preset quantities in the order shown in the spinner.
        int ai[] = { 1, 18, 99, 520, 666, 888, 920, 999, 1314, 9999 };
        for (int i = 0; i < ai.length; i++)
            arrayadapter.add(String.valueOf(ai[i]));

        // Starts the input at 1, matching the first preset.
        chatInput.setText("1");
        arrayadapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countSpinner.setAdapter(arrayadapter);
        countSpinner
                .setOnItemSelectedListener(new SpinnerSelectionListener(this));
    }

    /**
     * Picks maxLength from screen width: up to 240 pixels gives 20, up to 320 gives 28, and
     * anything wider, such as 480, gives 35.
     */
    final void computeItemSize() {
        if (displayMetrics.widthPixels <= 240)
            maxLength = 20;
        else if (displayMetrics.widthPixels <= 320)
            maxLength = 28;
        else
            maxLength = 35;
    }

    /**
     * Reloads the gift catalogue from XML into AppStatus. The three shared collections are cleared
     * together so they always describe the same load, then filled from one XML reader. Each item's
     * bitmap is loaded while parsing, so one failed item is logged and skipped while the rest
     * still load.
     */
    final void loadItemsXml() {
        boolean loaded = false;
        LogUtil.info("ChatRoom", "loadItemsXml::" + AppStatus.allItems.size());
        // Clears all three collections when any of them holds data, so stale items never mix with
        // the new load.
        if (!AppStatus.allItems.isEmpty() || !AppStatus.itemBitmaps.isEmpty() || !AppStatus.giftItems.isEmpty()) {
            AppStatus.allItems.clear();
            AppStatus.itemBitmaps.clear();
            AppStatus.giftItems.clear();
        }
        IconXmlParser reader = new IconXmlParser();
        try {
            if (!AppStatus.useBuiltinItems) {
                // prefer the downloaded config, fall back to the bundled one
                try {
                    // openFileInput reads a file from this app's private storage; if it throws,
                    // loaded stays false and the bundled raw resource is read instead.
                    loaded = reader.load(openFileInput("itemconfig.xml"), "GB2312");
                } catch (Exception e) {
                    LogUtil.error("ChatRoom",
                            "\u8fd8\u6ca1\u4e0b\u8f7ditemconfig.xml\u6216\u8005\u6587\u4ef6\u8bfb\u53d6\u5931\u8d25");
                }
                // Also reached when the file opens but load returns false.
                if (!loaded) {
                    reader.load(getResources().openRawResource(2131034200), "GB2312");
                }
            } else {
                reader.load(getResources().openRawResource(2131034200), "GB2312");
            }
            // Gift headers are parsed only when giftList is still null, so a reload refreshes the
            // items but keeps the header list from the first load.
            if (giftList == null) {
                giftList = new ArrayList<>();
                reader.selectNodes("gifthead");
                while (reader.nextNode(false) != null) {
                    GiftHeadEntity head = new GiftHeadEntity();
                    head.setName(reader.getAttribute("giftname"));
                    head.setType(Integer.parseInt(reader.getAttribute("gifttype")));
                    giftList.add(head);
                }
            }
            // Each item node becomes one GiftItemEntity whose fields are copied straight from the
            // attributes as strings.
            reader.selectNodes("item");
            while (reader.nextNode(false) != null) {
                try {
                    GiftItemEntity item = new GiftItemEntity();
                    item.sIndex = reader.getAttribute("index");
                    item.sPicname = reader.getAttribute("picname");
                    item.sItemname = reader.getAttribute("itemname");
                    item.sItemvalue = reader.getAttribute("itemvalue");
                    item.sUnitname = reader.getAttribute("unitname");
                    item.sType = reader.getAttribute("type");
                    item.sSort = reader.getAttribute("sort");
                    item.isLuxurious = reader.getAttribute("luxurious");
                    item.sScore = reader.getAttribute("score");
                    // Keyed by picture name, so two items with the same picname share one map
                    // entry and the later bitmap replaces the earlier.
                    AppStatus.itemBitmaps.put(item.sPicname, loadGiftImage(item.sPicname));
                    AppStatus.allItems.add(item);
                    AppStatus.giftItems.add(item);
                } catch (Exception e) {
                    LogUtil.error("ChatRoom", "loadItemsXml()::Exception=" + e.toString());
                }
            }
            // Only giftItems is sorted; allItems keeps the order of the XML.
            AppUtils.sortServers(AppStatus.giftItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the session's current coin and diamond counts into the two account views.
     */
    final void updateCoinText() {
        accountView.setText("" + roomSession.account.coins);
        balanceView.setText("" + roomSession.account.diamonds);
    }

    /**
     * Loads face data on first use, then keeps only faces whose file name matches a raw resource,
     * and hands those resource ids to the grid adapter with the first entry selected.
     */
    private void initFacePanel() {
        if (AppStatus.faces.isEmpty()) {
            loadFaceXml();
            loadWebFaceXml();
        }
        List list = new ArrayList<>();
        for (FaceEntity face : (List<FaceEntity>) AppStatus.faces) {
            // Drops the last four characters of the file path, such as ".gif", to get the raw
            // resource name; getIdentifier returns 0 when no resource matches, and those faces are
            // left out.
            int identifier = getResources().getIdentifier(face.filePath.substring(0, face.filePath.length() - 4), "raw", getPackageName());
            if (identifier > 0) {
                list.add(Integer.valueOf(identifier));
            }
        }
        faceAdapter = new FaceAdapter(this, list);
        faceAdapter.setSelected(0);
        faceAdapter.setItemSize(-1, -1);
        faceGrid.setAdapter(faceAdapter);
        faceGrid.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Reads the bundled face list and indexes each face by key, by file path and by resource id,
     * then sorts AppStatus.faces. faceKeysById is replaced with a new map on each call while the
     * other collections are added to.
     */
    private void loadFaceXml() {
        IconXmlParser reader = new IconXmlParser();
        reader.load(getResources().openRawResource(2131034197), "GB2312");
        reader.selectNodes("FC");
        AppStatus.faceKeysById = new HashMap<>();
        while (reader.nextNode(false) != null) {
            try {
                FaceEntity face = new FaceEntity();
                face.key = reader.getAttribute("HK");
                face.filePath = reader.getAttribute("FP");
                face.name = reader.getAttribute("FN");
                AppStatus.facesByKey.put(face.key, face);
                AppStatus.facesByPath.put(face.filePath, face);
                int identifier = getResources()
                        .getIdentifier(face.filePath.substring(0, face.filePath.length() - 4), "raw", getPackageName());
                AppStatus.faceKeysById.put(identifier, face.key);
                AppStatus.faces.add(face);
                LogUtil.info("ChatRoom",
                        "loadFaceXml sFilePath,id,sName :" + face.filePath.substring(0, face.filePath.length() - 4) + "," + identifier
                        + "," + face.name + "," + getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppUtils.sortGroups(AppStatus.faces);
    }

    /**
     * Reads the second face list, where each picture path is the configured FaceWebUrl value
     * followed by the pic attribute.
     */
    private void loadWebFaceXml() {
        IconXmlParser reader = new IconXmlParser();
        reader.load(getResources().openRawResource(2131034196), "GB2312");
        reader.selectNodes("FC");
        String faceWebUrl = BaseConfigReader.readConfigValue(this, "FaceWebUrl");
        while (reader.nextNode(false) != null) {
            try {
                FaceEntity face = new FaceEntity();
                face.key = reader.getAttribute("HK");
                face.filePath = faceWebUrl + reader.getAttribute("pic");
                face.name = reader.getAttribute("CN");
                // These faces go only into webFacesByKey, not into AppStatus.faces, so
                // initFacePanel does not show them in the grid.
                AppStatus.webFacesByKey.put(face.key, face);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the receiver and state listener on first use and registers the listener, which
     * reports to messageHandler; repeated calls reuse the same instances.
     */
    private void registerReceivers() {
        if (roomReceiver == null) {
            roomReceiver = new RoomReceiver();
        }
        if (stateListener == null) {
            stateListener = new StateListener(this, messageHandler);
        }
        if (stateListener != null) {
            stateListener.register();
        }
    }

    /**
     * Reverses registerReceivers: clears the receiver's abort flag and unregisters the state
     * listener, each only if it exists.
     */
    private void unregisterReceivers() {
        if (roomReceiver != null) {
            roomReceiver.clearAbortBroadcast();
        }
        if (stateListener != null) {
            stateListener.unregister();
        }
    }

    /**
     * Wraps to the first page after the last: with 3 pages and current item 4 the result is 5 % 3
     * = 2.
     */
    private int nextPageIndex() {
        return (pager.getCurrentItem() + 1) % pageViews.size();
    }

    private int previousPageIndex() {
        return (pager.getCurrentItem() - 1) % pageViews.size();
    }

    /**
     * Maps the pager's item position onto a page index: with 3 pages, item 132 gives 0.
     */
    final int currentPageIndex() {
        return pager.getCurrentItem() % pageViews.size();
    }

    /**
     * Looks up the drawer views and attaches their click, search, radio and item listeners; it
     * must run after the content view holding these ids is set.
     */
    private void initDrawers() {
        leftHandle = (ImageView) findViewById(R.id.roomUsersBackButton);
        rightHandle = (ImageView) findViewById(R.id.roomUsersBackButtonAt);
        leftHandle.setOnClickListener(new ClosePanelClickListener(this));
        rightHandle.setOnClickListener(new AnimateClosePanelClickListener(this));
        hideView = (HideView) findViewById(R.id.roomUserPopupView);
        hideView.setOnClickListener(new CloseAllPanelsClickListener(this));
        leftListView = (ListView) findViewById(R.id.roomUserList);
        rightListView = (ListView) findViewById(R.id.roomUserListAt);
        firstRadio = (RadioButton) findViewById(R.id.roomUserListTitleManage);
        firstRadio.setOnCheckedChangeListener(radioCheckedListener);
        secondRadio = (RadioButton) findViewById(R.id.roomUserListTitleUsers);
        // Checked before its listener is attached, so this first check does not trigger
        // radioCheckedListener.
        secondRadio.setChecked(true);
        secondRadio.setOnCheckedChangeListener(radioCheckedListener);
        thirdRadio = (RadioButton) findViewById(R.id.roomUserListTitleArrange);
        thirdRadio.setOnCheckedChangeListener(radioCheckedListener);
        leftSearchInput = (EditText) findViewById(R.id.roomUsersIsWhereEditText);
        rightSearchInput = (EditText) findViewById(R.id.roomUsersIsWhereEditTextAt);
        leftSearchInput.addTextChangedListener(new ListResetTextWatcher(this));
        rightSearchInput.addTextChangedListener(new SearchTextWatcher(this));
        leftSearchButton = (Button) findViewById(R.id.user_seek);
        rightSearchButton = (Button) findViewById(R.id.user_seek_at);
        leftSearchButton.setOnClickListener(new SearchClickListener(this));
        rightSearchButton.setOnClickListener(new FilterClickListener(this));
        clearButton = (Button) findViewById(R.id.roomUsersIsWhereButton);
        clearButton.setOnClickListener(new LocateSelfClickListener(this));
        rightListView.setOnItemClickListener(new PrivateChatItemClickListener(this));
        // leftDrawer and rightDrawer are not looked up here, so they must already be assigned or this
        // throws.
        this.leftDrawer.setOnDrawerOpenListener(new ChatRoomDrawerOpenListener(this));
        this.leftDrawer.setOnDrawerCloseListener(new ChatRoomDrawerCloseListener(this));
        this.rightDrawer.setOnDrawerOpenListener(new UserListDrawerOpenListener(this));
        this.rightDrawer.setOnDrawerCloseListener(new UserListDrawerCloseListener(this));
    }

    /**
     * Starts or switches the anchor video. Before the AV module is set up it either shows every
     * cover image or, when AppUtils.mode is 11, sets up and opens the video for slot 0. Once
     * set up, it plays the first occupied slot if that slot's page is showing; otherwise it moves
     * the pager there and leaves the switch to later page handling.
     */
    final void startVideo() {
        resetVideo();
        LogUtil.info("ChatRoom", "m_bAvModuleInited = " + avModuleInited);
        // With userRole 0 the mic flag is set to "1" before any video work.
        if (roomSession.userRole == 0) {
            micFlag = String.valueOf(1);
        }
        if (!avModuleInited) {
            // On this branch every cover is shown and no
            // video is opened.
            if (AppUtils.mode != 11) {
                for (int i = 0; i < coverViews.size(); i++) {
                    ((ImageView) coverViews.get(i)).setVisibility(View.VISIBLE);
                }
            } else {
                initVideo();
                openVideo(false);
            }
            setVideoIconVisible(Boolean.valueOf(true));
        } else {
            // currentPage is never negative, so an empty result of -1 never equals it and takes
            // the pager branch.
            int index = firstAnchorIndex();
            if (index == currentPageIndex()) {
                switchAnchor(index);
                // The session's target user is set only when the mic user is this anchor, has a
                // positive numeric id and has state 2.
                if (anchorIds[index].equals(roomSession.roomInfo.micUser.getUserId())
                        && Integer.parseInt(roomSession.roomInfo.micUser.getUserId()) > 0
                        && roomSession.roomInfo.micUser.getState() == 2) {
                    roomSession.setTargetUser(Integer.parseInt(roomSession.roomInfo.micUser.getUserId()));
                }
                // Posts message 1143 to the shared handler with the slot index as arg1 and 0 as
                // its object.
                messageHandler.sendMessage(messageHandler.obtainMessage(1143, index, 0, Integer.valueOf(0)));
            } else {
                // move the pager to the page showing that anchor
                ViewPager viewPager = this.pager;
                // Adds the 130 offset to the slot index: slot 2 moves the pager to item 132.
                index += 130;
                viewPager.setCurrentItem(index);
            }
        }
    }

    // Index of the first occupied anchor slot, or -1 when all are empty.
    private int firstAnchorIndex() {
        // Scans from slot 0 upward, so when several slots are filled the lowest index wins.
        for (int i = 0; i < anchorIds.length; i++) {
            if (anchorIds[i] != null) {
                return i;
            }
        }
        return -1;
    }

    private boolean isAvailable() {
        return true;
    }

    /*
     * Runs a live chat room screen. initAnchorList copies the session's mic IDs into anchorIds and
     * anchorCount, and initVideoShow relies on both. initVideoShow sets up the audio/video module with
     * the room session's server and stream settings, then attaches outputs for the seat shown in the
     * pager. The user, admin and gift lists are built from copies of the session's maps, taken under
     * roomSession.lock, then sorted under dataLock and announced through messageHandler. Other helpers
     * send gifts, look up private-chat IDs, save favorites, set the signal icon and lock the screen
     * orientation.
     */

	/**
	 * Static, so it is shared by every instance. When false, initVideoShow cancels all audio after
	 * a successful setup.
	 */
	public static boolean audioEnabled = true;
	/**
	 * Parent of the line outputs that initVideoShow and handleAnchorLeft remove through
	 * RemoveLinePut.
	 */
	private ViewGroup container;
	private ViewGroup.LayoutParams layoutParams;
	// 显示对象数组
	private SparseArray faceImageCache = new SparseArray();
	// 要显示的位图
	private Bitmap placeholderBitmap = null;
	/**
	 * Ids of anchors now on the mic, as strings, in the order they joined. handleAnchorChange
	 * never adds an id twice and treats the last entry as the newest.
	 */
	private List anchorOnMicList = new ArrayList();
	/**
	 * Set true only after the placeholder bitmap loads and SetBitmap returns. While it is false,
	 * handleAnchorLeft runs initVideoShow again.
	 */
	boolean avInited = false;
	// 实际麦数量
	private int anchorCount = 0;
	private List adminList;
	// 私聊用户名列表
	ArrayAdapter nameAdapter;


	// Static, so every instance and any other class sees the same adapter.
	public static DebateAdapter mainViewModel;

	/**
	 * When true, initVideoShow cancels both video and audio, whatever isOpen and audioEnabled say.
	 */
	public static boolean audioShowBlocked = false;
    /**
     * Cancelled and cleared together with refreshTask in switchAnchor, and only when refreshTask
     * is non-null.
     */
	Timer refreshTimer;

    /**
     * This room's id as a decimal string; showFireworks parses it and compares it with the event's
     * roomId to decide whether the full notice is shown.
     */
	private String roomId;
	// 本人ID
	String myId;
	private TextView bronzeText;
	Spinner giftCountSpinner;
	Button actionButton;
	Button firstButton;
	Button secondButton;
	RelativeLayout mainLayout;
	private RelativeLayout bottomLayout;
	LinearLayout headerLayout;
	private LinearLayout contentLayout;

	/**
	 * Parsed as an int seat or room ID. It chooses between the per-seat and the room-wide init in
	 * initVideoShow; null falls back to roomId.
	 */
	String lastUserId = null;

    /**
     * When true, showChatMessage puts a level icon from AppStatus.levelIcons in front of both the
     * sender and receiver names.
     */
	boolean showLevelIcons = false;
	/**
	 * Shared by sortUserList and findUserIndex, so a search never sees a list halfway through
	 * sorting.
	 */
	private Object dataLock = new Object();

	/**
	 * Only senderId is read here; sendGift compares it with the recipient.
	 */
	private ChatMessage chatConfig = new ChatMessage();
	// 存储礼物和积分对应关系
	private Map giftScores = new HashMap();
	/**
	 * Held while getSelectedUserId copies userNameMap.
	 */
	private Object mapLock = new Object();
	// 收藏，保存至数据库
	private ChatDao adHelper = null;
	View.OnClickListener primaryClickListener;
	View.OnClickListener secondaryClickListener;

	/**
	 * A later call also stops and closes every seat's output before Init runs again, so one module
	 * object is reused across re-inits. If Init fails, the module is closed and set to null.
	 */
	final void initVideoShow() {
		LogUtil.info("ChatRoom", "initVideoShow start");
		LogUtil.info("ChatRoom", "initVideoShow publicPhoneNum = " + roomSession.publicPhoneNum);
		LogUtil.info("ChatRoom", "initVideoShow roomIDOrPos = " + lastUserId);

		if (avModule == null) {
			avModule = new AVModule(this);
		} else {
			// A leftLineId of -1 means no line outputs were attached last time, so there is
			// nothing to remove.
			if (container != null && leftLineId != -1) {
				avModule.RemoveLinePut(container, leftLineId);
				avModule.RemoveLinePut(container, rightLineId);
			}
			for (String anchorId :  anchorIds) {
				// This loop sits before the try, so a non-numeric seat ID throws out of the
				// method.
				if (anchorId != null && avModule.GetOutput(Integer.parseInt(anchorId)) != null) {
					avModule.GetOutput(Integer.parseInt(anchorId)).Stop();
					avModule.GetOutput(Integer.parseInt(anchorId)).Close();
				}
			}
		}

		try {
			// The per-seat path runs only when lastUserId names a seat in seatMap whose SeatInfo
			// type is 8. Init then gets that seat's own video and audio settings.
			if (!TextUtils.isEmpty(lastUserId)
					&& roomSession.roomInfo.seatMap.get(Integer.parseInt(lastUserId)) != null
					&& (((SeatInfo) roomSession.roomInfo.seatMap.get(Integer.parseInt(lastUserId)))).getType() == 8) {
				if (!avModule.Init(roomSession.roomInfo.videoIp, roomSession.roomInfo.videoPort, Integer.parseInt(lastUserId), 
						Integer.parseInt(myId), 2000, roomSession.roomInfo.seatVideoInfo.width, roomSession.roomInfo.seatVideoInfo.height, roomSession.roomInfo.seatVideoInfo.frameRate, 
						roomSession.roomInfo.seatVideoInfo.bitRate, roomSession.roomInfo.seatVideoInfo.keyFrameInterval, 0, roomSession.roomInfo.seatAudioInfo.sampleRate, roomSession.roomInfo.seatAudioInfo.channels, roomSession.roomInfo.seatAudioInfo.sampleBits, 
						roomSession.roomInfo.seatAudioInfo.frameSize, roomSession.roomInfo.seatAudioInfo.bitRate, 0)) {
					LogUtil.error("ChatRoom", "initVideoShow m_avmodule1 Init Failed");
					avModule.Close();
					avModule = null;
				} else {
					try {
						// The placeholder is set before any output is inserted. An
						// OutOfMemoryError or other exception here leaves avInited false, so the
						// code below falls through to showAndRecordMicName(null).
						placeholderBitmap = ImageUtil.loadBitmap(R.drawable.tu_video, ChatRoom.this);
						avModule.SetBitmap(placeholderBitmap);
						avInited = true;
						// currentPageIndex indexes anchorIds, linkedSeats and faceImageCache
						// alike. A linked seat gets paired line outputs with its partner;
						// otherwise one output goes into the view group cached for that page.
						if (anchorIds[currentPageIndex()] != null) {
							if (roomSession.roomInfo.linkedSeats.get(currentPageIndex()) != null) {
								attachLineOutputs(currentPageIndex(), Integer.parseInt(anchorIds[currentPageIndex()]), ((LinkedSeat) roomSession.roomInfo.linkedSeats.get(currentPageIndex())).getPartnerId());
							} else {
								leftLineId = -1;
								rightLineId = -1;
								avModule.InsertOutput(Integer.valueOf(anchorIds[currentPageIndex()]), (ViewGroup) faceImageCache.get(currentPageIndex()), layoutParams);
							}
						}
						if (ChatRoom.this.isOpen && !ChatRoom.audioShowBlocked) {
							setVideoIconVisible(true);
						} else {
							cancelVideo(true);
						}
						if (!audioEnabled || ChatRoom.audioShowBlocked) {
							cancelAllAudio();
						}

					} catch (OutOfMemoryError e) {
						LogUtil.error("ChatRoom", "initVideoShow m_avmodule SetBitmap OutOfMemoryError.");
						System.gc();
						e.printStackTrace();
					} catch (Exception e) {
						LogUtil.error("ChatRoom", "initVideoShow m_avmodule SetBitmap error.");
						LogUtil.error("ChatRoom", e.toString());
						e.printStackTrace();
					}
					// 视频初始化成功，开始处理获取麦上用户视频问题
					if (avInited) {
						// With anchors present, the current seat's ID goes into pendingCount.
						// Video is requested only if that seat holds videoUser, whose ID is
						// positive and whose state is 2. If the current page is empty, the pager
						// jumps to item 131 when seat 1 is filled, else to item 132.
						if (anchorCount > 0) {
							if (anchorIds[currentPageIndex()] != null) {
								pendingCount = Integer.valueOf(anchorIds[currentPageIndex()]);
								if (anchorIds[currentPageIndex()].equals(roomSession.roomInfo.videoUser.getUserId()) && Integer.parseInt(roomSession.roomInfo.videoUser.getUserId()) > 0 && roomSession.roomInfo.videoUser.getState() == 2) {
									roomSession.requestVideo(Integer.parseInt(roomSession.roomInfo.videoUser.getUserId()));
								}
							} else if (anchorIds[1] != null) {
								pager.setCurrentItem(131);
							} else {
								pager.setCurrentItem(132);
							}

						} else {
							showAndRecordMicName(null);
						}
					} else {
						showAndRecordMicName(null);
					}
					LogUtil.info("ChatRoom", "initVideoShow end");
				}
				// The return keeps the per-seat path from falling into the room-wide init below.
				return;
			}

			LogUtil.verbose("ChatRoom", "init-- m_videoInfo -->" + roomSession.roomInfo.videoInfo.toString());
			LogUtil.verbose("ChatRoom", "init-- m_audioInfo -->" + roomSession.roomInfo.audioInfo.toString());
			LogUtil.verbose("ChatRoom", "init-- roomIDOrPos -->" + lastUserId);
			LogUtil.verbose("ChatRoom", "init-- roomID -->" + roomId);
			LogUtil.verbose("ChatRoom", "init-- userID -->" + myId);
			LogUtil.verbose("ChatRoom", "init-- 视频IP、PORT：" + roomSession.roomInfo.videoIp + "; " + roomSession.roomInfo.videoPort);
			// Room-wide settings come from videoInfo and audioInfo. The room argument is
			// lastUserId, or roomId when lastUserId is null; for example, a lastUserId of "5"
			// that is not a type-8 seat inits room 5.
			if (!avModule.Init(roomSession.roomInfo.videoIp, roomSession.roomInfo.videoPort, Integer
					.parseInt(lastUserId == null ? roomId : lastUserId), Integer.parseInt(myId), 2000,
					roomSession.roomInfo.videoInfo.width, roomSession.roomInfo.videoInfo.height, roomSession.roomInfo.videoInfo.frameRate, roomSession.roomInfo.videoInfo.bitRate, roomSession.roomInfo.videoInfo.keyFrameInterval, 0,
					roomSession.roomInfo.audioInfo.sampleRate, roomSession.roomInfo.audioInfo.channels, roomSession.roomInfo.audioInfo.sampleBits, roomSession.roomInfo.audioInfo.frameSize, roomSession.roomInfo.audioInfo.bitRate, 0)) {
				LogUtil.error("ChatRoom", "initVideoShow m_avmodule1 Init Failed");
				avModule.Close();
				avModule = null;
			} else {
				try {
					placeholderBitmap = ImageUtil.loadBitmap(R.drawable.tu_video, ChatRoom.this);
					avModule.SetBitmap(placeholderBitmap);
					avInited = true;
					if (anchorIds[currentPageIndex()] != null) {
						if (roomSession.roomInfo.linkedSeats.get(currentPageIndex()) != null) {
							attachLineOutputs(currentPageIndex(), Integer.parseInt(anchorIds[currentPageIndex()]), ((LinkedSeat) roomSession.roomInfo.linkedSeats.get(currentPageIndex())).getPartnerId());
						} else {
							leftLineId = -1;
							rightLineId = -1;
							avModule.InsertOutput(Integer.valueOf(anchorIds[currentPageIndex()]), (ViewGroup) faceImageCache.get(currentPageIndex()), layoutParams);
						}
					}
					if (ChatRoom.this.isOpen && !ChatRoom.audioShowBlocked) {
						setVideoIconVisible(true);
					} else {
						ChatRoom.this.cancelVideo(true);
					}
					
					if (!audioEnabled || ChatRoom.audioShowBlocked) {
						ChatRoom.this.cancelAllAudio();
					}
				} catch (OutOfMemoryError e) {
					LogUtil.error("ChatRoom", "initVideoShow m_avmodule SetBitmap OutOfMemoryError.");
					System.gc();
					e.printStackTrace();
				} catch (Exception e) {
					LogUtil.error("ChatRoom", "initVideoShow m_avmodule SetBitmap error.");
					LogUtil.error("ChatRoom", e.toString());
					e.printStackTrace();
				}
				// 视频初始化成功，开始处理获取麦上用户视频问题
				if (avInited) {
					if (anchorCount > 0) {
						if (anchorIds[currentPageIndex()] != null) {
							pendingCount = Integer.valueOf(anchorIds[currentPageIndex()]);
							if (anchorIds[currentPageIndex()].equals(roomSession.roomInfo.videoUser.getUserId()) && Integer.parseInt(roomSession.roomInfo.videoUser.getUserId()) > 0 && roomSession.roomInfo.videoUser.getState() == 2) {
								roomSession.requestVideo(Integer.parseInt(roomSession.roomInfo.videoUser.getUserId()));
							}
						} else if (anchorIds[1] != null) {
							pager.setCurrentItem(131);
						} else {
							pager.setCurrentItem(132);
						}

					} else {
						showAndRecordMicName(null);
					}
				} else {
					showAndRecordMicName(null);
				}

				LogUtil.info("ChatRoom", "initVideoShow end");
			}
		} catch (OutOfMemoryError e) {
			LogUtil.error("ChatRoom", "initVideoShow OutOfMemoryError.");
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			LogUtil.error("ChatRoom", "initVideoShow error.");
			e.printStackTrace();
		}
	}
	/**
	 * Resets all mic state first, so slots from an earlier call never survive. Each positive
	 * compereIds entry is copied as a string into the same slot; for example, {0, 1001, 0, 2002}
	 * gives anchorIds[1]="1001", anchorIds[3]="2002" and anchorCount 2. More than 13 entries throw
	 * ArrayIndexOutOfBoundsException, which is caught with the earlier slots kept.
	 */
	private void initAnchorList() {
		// 初始化麦上用户ID列表
		anchorCount = 0;
		for (int slot = 0; slot < anchorIds.length; slot++) {
			anchorIds[slot] = null;
		}
		if (pendingCount != 0) {
			pendingCount = 0;
		}
		if (anchorOnMicList.size() > 0) {
			anchorOnMicList.clear();
		}
		try {
			// 此处取麦上用户信息
			int[] compereIds = roomSession.roomInfo.compereIds;

			for (int slot = 0; slot < compereIds.length; slot++) {
				if (compereIds[slot] > 0) {
					anchorIds[slot] = String.valueOf(compereIds[slot]);
					anchorCount++;
				}
			}

			LogUtil.info("ChatRoom", "initAnchorList m_Socket.m_RoomInfo.m_nCompereID: --> "
							+ ListFormatter.joinInts(roomSession.roomInfo.compereIds));
			LogUtil.info("ChatRoom", "initAnchorList anchorIDList:videoNumber --> "
							+ ListFormatter.joinStrings(anchorIds) + ":" + anchorCount);

		} catch (Exception e) {
			LogUtil.warn("ChatRoom", "initAnchorList error, please check exception. "
							+ ListFormatter.joinStrings(anchorIds) + ":" + anchorCount);
			e.printStackTrace();
		}

	}
	// 取私聊列表中选中的用户的ID,0表示获取ID失败
	private int getSelectedUserId() {
		// Looks up the ID by display name in a copy of userNameMap. Null or empty keys are
		// skipped; a non-numeric key or a null value is logged and the search goes on. HashMap
		// order is unspecified, so if two IDs share a name, either may be returned.
		String selectedName = nameSpinner.getSelectedItem().toString();
		synchronized (mapLock) {
			// 私聊用户列表
			Map nameMap = new HashMap(userNameMap);
			for (Iterator iter = nameMap.keySet().iterator(); iter.hasNext();) {
				// 获得用户id
				try {
					String key = (String) iter.next();
					if (key == null || key.equals("")) {
						continue;
					}
					if (((String) nameMap.get(key)).equals(selectedName)) {
						return Integer.parseInt(key);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return 0;

	}

	/**
	 * 加载表情信息
	 */
	private void loadIconsXml() {
		// Parses the raw icons resource as GB2312 only when AppStatus.iconItems is empty, putting one
		// ImageItem per item element under its idx. A failed load is only printed, and the element
		// scan that follows is also caught.
		LogUtil.info("ChatRoom", "loadIconsXml::" + AppStatus.iconItems.size());
		if (AppStatus.iconItems.isEmpty()) {
			IconXmlParser parser = new IconXmlParser();

			try {
				parser.load(this.getResources().openRawResource(R.raw.icons), "GB2312");
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			try {
				parser.selectNodes("item");

				while (parser.nextElement(false) != null) {
					ImageItem icon = new ImageItem();

					try {
						icon.idx = parser.getAttribute("idx");
						icon.image = parser.getAttribute("gif");
						// Drops the last four characters of the gif attribute to get the drawable
						// name, so "smile.gif" looks up drawable "smile". An item that throws is
						// logged and skipped.
						icon.imageId =
								getResources().getIdentifier(icon.image.substring(0, icon.image.length() - 4),
										"drawable", getPackageName());
						icon.name = parser.getAttribute("name");
						icon.type = parser.getAttribute("type");
						AppStatus.iconItems.put(icon.idx, icon);
					} catch (Exception e) {
						LogUtil.error("ChatRoom", "icon =" + icon.toString());
						LogUtil.error("ChatRoom", "loadIconsXml()::Exception=" + e.toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Rebuilds the online-user, admin and gift-sender lists, reusing each list object if it
	 * already exists. Each source is copied under roomSession.lock so iteration doesn't race with
	 * session updates, and a null from buildUserInfoMap is left out.
	 */
	private void initUserList() {
		if (AppStatus.iconItems.isEmpty()) {
			loadIconsXml();
		}

		if (roomUsers != null) {
			roomUsers.clear();
		} else {
			roomUsers = new ArrayList();
		}

		if (adminList != null) {
			adminList.clear();
		} else {
			adminList = new ArrayList();
		}
		if (cachedGifts != null) {
			cachedGifts.clear();
		} else {
			cachedGifts = new ArrayList();
		}
		Map giftMap;
		try {
			synchronized (roomSession.lock) {
				// 在线用户列表
				giftMap = new HashMap(roomSession.roomInfo.onlineUsers);
			}
			Iterator iter = giftMap.keySet().iterator();

			while (iter.hasNext()) {
				try {
					String userId = (iter.next()).toString();
					Map map = buildUserInfoMap(userId);

					if (map != null) {
						roomUsers.add(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			for (int slot = 0; slot < roomUsers.size(); slot++) {
				if (roomUsers.get(slot) == null) {
					roomUsers.remove(slot);
				}
			}
			// sortUserList returns a new list, so the field is reassigned rather than sorted in
			// place.
			roomUsers = sortUserList(roomUsers);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.info("ChatRoom", "initUserList userList.size(): " + roomUsers.size());
		try {
			synchronized (roomSession.lock) {
				// 房间管理员列表
				giftMap = new HashMap(roomSession.roomInfo.admins);
			}
			Iterator iter = giftMap.keySet().iterator();
			while (iter.hasNext()) {
				try {
					String userId = (iter.next()).toString();
					Map map = buildUserInfoMap(userId);

					if (map != null) {
						adminList.add(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			for (int slot = 0; slot < adminList.size(); slot++) {
				if (adminList.get(slot) == null) {
					adminList.remove(slot);
				}
			}
			adminList = sortUserList(adminList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			List giftList;
			synchronized (roomSession.lock) {
				// Gift users are RoomUser objects, so their IDs are read with getId instead of
				// taken from map keys.
				giftList = new ArrayList(roomSession.roomInfo.giftUsers);
			}
			for (int slot = 0; slot < giftList.size(); slot++) {
				try {
					Map map =
							buildUserInfoMap(((RoomUser) giftList.get(slot)).getId());
					if (map != null) {
						cachedGifts.add(map);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The message sent depends on showLevelIcons: 1149 when it is true, 1147 otherwise.
		if (showLevelIcons) {
			messageHandler.sendMessage(messageHandler.obtainMessage(1149));
		} else {
			messageHandler.sendMessage(messageHandler.obtainMessage(1147));
		}
	}
	/**
	 * Keeps running totals per giftId, then per messageCount. The first call (3, 7, 10) stores and
	 * returns 10; a second call (3, 7, 5) returns 15 and stores 15. If either ID is not positive,
	 * nothing is stored and a negative score becomes 0.
	 */
	private int accumulateScore(int messageCount, int giftId, int score) {
		if (messageCount > 0 && giftId > 0) {
			if (giftScores.containsKey(giftId)) {
				if (((Map) giftScores.get(giftId)).containsKey(messageCount)) {
					score += ((Integer) ((Map) giftScores.get(giftId)).get(messageCount)).intValue();
					((Map) giftScores.get(giftId)).put(messageCount, score);
				} else {
					((Map) giftScores.get(giftId)).put(messageCount, score);
				}
			} else {
				Map scores = new HashMap();
				scores.put(messageCount, score);
				giftScores.put(giftId, scores);
			}
		} else
			// 不能为负数
			if (score < 0)
				score = 0;
		return score;
	}
	/**
	 * Locks both this object and dataLock while scanning for the first map whose "id" equals
	 * userId. Returns -1 when not found and -2 for a null list.
	 */
	synchronized int findUserIndex(String userId, List userList) {
		if (userList != null) {
			// 为保证userList索引一致，进行同步处理
			synchronized (dataLock) {
				for (int slot = 0; slot < userList.size(); slot++) {
					if (userList.get(slot) != null && userId.equals(((Map) userList.get(slot)).get("id"))) {
						return slot;
					}
				}
			}
		} else {
			workHandler.sendMessage(workHandler.obtainMessage(1148));
			return -2;
		}

		return -1;

	}
	// 返回包含可点击昵称的Spanned对象
	private SpannableString highlightNames(Spanned message, String name1, String name2, int id1, int id2) {
		SpannableString high = new SpannableString(message);
		int start1 = message.toString().indexOf(name1);

		int end1 = start1 + name1.length();
		if (start1 >= 0) {
			high.setSpan(new NameSpanClickListener(this, name1, id1), start1, end1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			high.setSpan(new ForegroundColorSpan(Color.parseColor("#a5a5a5")), start1, end1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		start1 = message.toString().indexOf(name2);
		end1 = start1 + name2.length();
		if (start1 >= 0) {
			high.setSpan(new NameSpanClickListener(this, name2, id2), start1, end1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			high.setSpan(new ForegroundColorSpan(Color.parseColor("#a5a5a5")), start1, end1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return high;
	}
	// 对用户列表排序，返回排序后的副本
	private List sortUserList(List list) {
		List tempUserList = new ArrayList();
		tempUserList.addAll(list);
		try {
			synchronized (dataLock) {
				Collections.sort(tempUserList, new UserRankComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempUserList;

	}

	// 设置信号级别图标
	void setSignalLevel(double level) {
		switch ((int) level) {
		case 0:
		case 1:
			avatarImage.setImageResource(R.drawable.one);
			break;
		case 2:
			avatarImage.setImageResource(R.drawable.two);
			break;
		case 3:
		case 4:
			avatarImage.setImageResource(R.drawable.three);
			break;
		case 5:
		case 6:
			avatarImage.setImageResource(R.drawable.four);
			break;
		case 7:
		case 8:
			avatarImage.setImageResource(R.drawable.five);
			break;
		case 9:
		case 10:
		case 11:
			avatarImage.setImageResource(R.drawable.six);
			break;
		default:
			avatarImage.setImageResource(R.drawable.signal_gray);
			break;
		}
	}
	/**
	 * messageCount is used as a line output ID and removed unless it equals 1. If the leaving ID
	 * is the one on screen, the pager moves to the previous page when its seat is filled, else to
	 * the next. If anchorCount is outside 1..13, mic state is reset.
	 */
	void handleAnchorLeft(int anchorId, int messageCount) {
		// 下麦，先移除输出，再判断当前视频显示内容
		if (!avInited) {
			initVideoShow();
		}
		if (messageCount != 1 && container != null) {
			avModule.RemoveLinePut(container, messageCount);
		}
		if (pendingCount == messageCount) {
			if (anchorCount > 0 && anchorCount <= anchorIds.length) {
				// 如果上一个人存在，则跳到上一个
				if (anchorIds[previousPageIndex()] != null) {
					pager.setCurrentItem(pager.getCurrentItem() - 1);

				} else if (anchorIds[nextPageIndex()] != null) {
					pager.setCurrentItem(pager.getCurrentItem() + 1);

				}
			} else {
				pendingCount = 0;
				anchorCount = 0;
			}
		}
	}
	/**
	 * Refuses to send when the recipient equals chatConfig.senderId. The channel comes from the
	 * selected count spinner item through GameConfig, and delivery is 3 unless AppStatus.k gives
	 * 1. Any exception, such as a non-numeric channel ID, shows a failure toast.
	 */
	void sendGift(int toUserIDOriginal, int nGiftNumber, GiftItemEntity item) {
		try {
			LogUtil.info("ChatRoom", "送礼物nToUserID" + toUserIDOriginal);
			if (toUserIDOriginal == chatConfig.senderId) {
				Toast.makeText(this, "不能赠送给自己", Toast.LENGTH_SHORT).show();
			} else {
				String inputText = messageText.getText().toString();
				if (inputText != null) {
					String groupId =
							GameConfig.getChannelIdByName("" + giftCountSpinner.getSelectedItem());
					int nDelivery = Integer.parseInt("03");
					nDelivery = AppStatus.k ? 1 : nDelivery;

					roomSession.sendGift(Integer.valueOf(item.sIndex).intValue(), toUserIDOriginal,
							Integer.parseInt(groupId), nDelivery, nGiftNumber, 0, inputText, messageInput
									.getText().toString());
				}

			}
		} catch (Exception e) {
			showFadeMessage("发送失败");
			e.printStackTrace();
		}
	}
	/**
	 * "其他用户" is removed and added again after the new name, so it stays last in the adapter. The
	 * ID-to-name pair is also stored in userNameMap for getSelectedUserId.
	 */
	void updateUserName(int _toID, String _myName) {
		// 先移除“其他用户”项
		int index = nameAdapter.getPosition("其他用户");
		if (index > 0) {
			nameAdapter.remove("其他用户");
		}
		// 重新添加
		nameAdapter.add(_myName);
		userNameMap.put(String.valueOf(_toID), _myName);
		nameAdapter.add("其他用户");
	}
	/**
	 * The whole open, save and commit sequence runs while holding AppStatus.favoriteLock. When state is 1, an
	 * existing favorite only shows a toast; any other state saves without checking. An exception
	 * skips commitTransaction, but close still runs.
	 */
	private void toggleFavorite(long userId, int roomId, int state) {
		synchronized (AppStatus.favoriteLock) {
			try {
				this.adHelper.open();
				this.adHelper.beginTransaction();
				if (state == 1) {
					// 如果已经存在，弹出提示
					if (adHelper.hasFavorite(userId, Integer.valueOf(state), roomId)) {
						Toast.makeText(this, "该房间已收藏", Toast.LENGTH_SHORT).show();
					} else {
						this.adHelper.saveFavorite(userId, roomId, state);
						Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
					}

				} else {
					this.adHelper.saveFavorite(userId, roomId, state);
				}
				this.adHelper.commitTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.adHelper.close();
		}
	}
	/**
	 * Locks the activity to its current orientation. Below API 8 the display rotation can't be
	 * read, so plain portrait or landscape is used. Otherwise portrait at 90 or 180 degrees, or
	 * landscape at 180 or 270, picks the reverse variant.
	 */
	private void setScreenOrientation(Activity ctx) {
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:

			if (Build.VERSION.SDK_INT < 8) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				int rotation = getWindowManager().getDefaultDisplay().getRotation();
				if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_180) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				}
			}

			break;
		case Configuration.ORIENTATION_LANDSCAPE:

			if (Build.VERSION.SDK_INT < 8) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				int rotation = getWindowManager().getDefaultDisplay().getRotation();
				if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}

			break;
		default:
			break;
		}
	}


	/**
	 * Static switches read by handleAnchorChange and onChangeAnchor: when enabled is false or
	 * audioShowBlocked is true, audio is cancelled instead of opened.
	 */

    public static boolean enabled = true;
    public static boolean isPaused = false;
    EditText chatLog;

    /**
     * Fireworks notices are appended here, while gift lines from showChatMessage go to chatLog.
     */
    EditText chatLogView;
    EditText msgInputSecond;
    CheckBox muteCheck;
    boolean firstLoad = true;
    RelativeLayout roomFacePanel;
    RelativeLayout atPanel;
    RelativeLayout controlLayout;
    /**
     * Slot index to ImageView; setVideoIconVisible toggles only the entry for the current page.
     */
    SparseArray anchorIconMap = new SparseArray();

    // ========== 麦位管理 ==========
    String currentMicId = null;
    int initialPage = 130;
    /**
     * showFireworks sends a status-bar notification only while this is true, so a bonus is
     * announced only when the room is not on screen.
     */
    private boolean isBackground = false;
    /**
     * Together with a level of 11 or more, makes a public chat message visible.
     */
    private boolean adminFlag = false;

    // ========== Listener 声明 ==========
    View.OnClickListener sendClickListener;
    View.OnClickListener tabClickListener;
    private ImageView coinIcon;

	// insertFace passes this getter so the face id given as an img source is turned into a
	// drawable.
    Html.ImageGetter imageGetter;

    // ========== BroadcastReceiver 声明 ==========
    BroadcastReceiver networkReceiver;

    private static String htmlText(String text)
    {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    void displayLuckyWin(ExtendedRoomPacket pkt)
    {
        if ((ChatRoom.audioShowBlocked) && (pkt.state != AppStatus.staffId))
        {
        } else
        {
            LogUtil.info("ChatRoom", "onDisplayLuckyWin");
            StringBuffer msgBuffer = new StringBuffer(10000);
            RoomUser userInfo = (RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(pkt.state));
            if (userInfo == null)
            {
                LogUtil.info("ChatRoom", "userInfo == null");
            } else
				try
				{
					String nickName = String.valueOf(pkt.capacity);
					int giftPrice = 0;
            Iterator iterator = AppStatus.giftItems.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                GiftItemEntity entity = (GiftItemEntity)iterator.next();
                if (Integer.valueOf(entity.sIndex).intValue() == pkt.capacity)
                {
                    nickName = entity.sItemname;
                    giftPrice = Integer.valueOf(entity.sItemvalue).intValue();
                    break;
                }
            } while (true);


					if (pkt.state == Integer.parseInt(roomSession.currentUser.getId()))
					{

                if (pkt.limit > 0)
                {
                    msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>您送出的").append(nickName).append("带来了好运，获赠10倍奖金").append(pkt.limit).append("次<br>");
                }
                if (pkt.timeout > 0)
                {
                    msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>您送出的").append(nickName).append("带来了好运，获赠50倍奖金").append(pkt.timeout).append("次<br>");
                }
                if (pkt.flags > 0)
                {
                    msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>您送出的").append(nickName).append("带来了好运，获赠100倍奖金").append(pkt.flags).append("次<br>");
                }
                if (pkt.version > 0)
                {
                    msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>您送出的").append(nickName).append("带来了好运，获赠500倍奖金").append(pkt.version).append("次<br>");
                }
                msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>恭喜您本次送出").append(nickName).append("共中奖").append(pkt.limit + pkt.timeout + pkt.flags + pkt.version).append("次，").append("得到奖金共").append(pkt.stake).append("币，").append("送出幸运礼品，礼金翻倍来~！");
                updateCoinText();
                Spanned tempSpanned = Html.fromHtml(msgBuffer.toString());

                clearThirdInput();
                chatLogView.append("\n");
                chatLogView.append(tempSpanned);
					}
            else
            {
                msgBuffer.append("<FONT COLOR=\"#FF6600\">【提示】：</FONT>恭喜").append(htmlText(userInfo.name)).append("送出的").append("<FONT COLOR=\"#FF0000\">" + nickName + "</FONT>").append("带来了好运，获赠");
                if (pkt.limit > 0)
                {
                    msgBuffer.append("10倍奖金").append(pkt.limit).append("次，");
                }
                if (pkt.timeout > 0)
                {
                    msgBuffer.append("50倍奖金").append(pkt.timeout).append("次，");
                }
                if (pkt.flags > 0)
                {
                    msgBuffer.append("100倍奖金").append(pkt.flags).append("次，");
                }
                if (pkt.version > 0)
                {
                    msgBuffer.append("500倍奖金").append(pkt.version).append("次，");
                }

                if (giftPrice > 0) {
                    int coinNumber = pkt.limit * 10 * giftPrice + pkt.timeout * 50 * giftPrice + pkt.flags * 100 * giftPrice + pkt.version * 500 * (giftPrice);
                    msgBuffer.append("共得到奖金共").append(coinNumber + "币，");
                }

                msgBuffer.append("送出幸运礼品，礼金翻倍来~！");
                updateCoinText();
                Spanned luckyGiftText = Html.fromHtml(msgBuffer.toString());

                clearThirdInput();
                chatLog.append("\n");
                chatLog.append(luckyGiftText);
            }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    void displayTempPost(NamedValue namevalue)
    {
        if ((namevalue != null) && (namevalue.label != null) && (!namevalue.label.equals("")) && (namevalue.number != 0) && (AppStatus.isFirst ^ true) && (ChatRoom.audioShowBlocked ^ true))
        {
            LogUtil.info("ChatRoom", "onDisplayTempPost id = " + namevalue.number + " ,message = " + namevalue.label);
            StringBuffer msgBuffer = new StringBuffer(10000);
            msgBuffer.append("<FONT COLOR=\"#FF6600\">临时公告：</FONT>");
            msgBuffer.append("<FONT COLOR=\"#474747\">").append(namevalue.label.trim()).append("</FONT>");
            try
            {
                chatLogView.append("\n");
                RoomUser userInfo = (RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(namevalue.number));
                String author = userInfo.getName();
                StringBuffer tempBuffer = msgBuffer.append("<FONT COLOR=\"#a5a5a5\">").append(" --[").append(htmlText(author)).append("] (" + namevalue.number + ")发布").append("</FONT>");
                LogUtil.info("ChatRoom", "onDisplayBroadCastMessage content = " + tempBuffer.toString());
                Spanned tempSpanned = Html.fromHtml(replaceFaceCodes(tempBuffer.toString()), imageGetter, null);
                chatLogView.append(tempSpanned);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    void displaySystemNotice(ChatMessage msgPacket, int msgType)
    {
        if (ChatRoom.audioShowBlocked)
        {
        } else
        {
            try
            {
                if (msgPacket.senderId != 0 || msgPacket.receiverName != null)
                {
                    String sName = msgPacket.receiverName;
                    int sId = msgPacket.senderId;
                    StringBuffer msgBuffer = new StringBuffer(10000);
                    if (msgType == 1)
                        msgBuffer.append("<img src='" + R.drawable.msgicon_msg + "'/> ");
                    else
                        msgBuffer.append("<img src='" + R.drawable.msgicon_msg2 + "'/> ");

                    msgBuffer.append(htmlText(sName)).append("(").append(sId).append("): ");
                    msgBuffer.insert(0, "<FONT COLOR=\"#a5a5a5\">");
                    msgBuffer.append("</FONT>");
                    Spanned senderSpanned = null;
                    try
                    {
                        senderSpanned = Html.fromHtml(msgBuffer.toString(), imageGetter, null);
                    } catch (Exception e)
                    {
                        // Fall back to the plain title without the icon
                        msgBuffer = new StringBuffer(10000);
                        msgBuffer.append(htmlText(sName)).append("(").append(sId).append("): ");
                        msgBuffer.insert(0, "<FONT COLOR=\"#a5a5a5\">");
                        msgBuffer.append("</FONT>");
                        senderSpanned = Html.fromHtml(msgBuffer.toString());
                        e.printStackTrace();
                    }
                    Spanned titleSpanned = Html.fromHtml("<FONT COLOR=\"#474747\">" + replaceFaceCodes(msgPacket.title) + "</FONT>", imageGetter, null);
                    clearFirstInput();
                    chatLogView.append("\n\n");
                    chatLogView.append(senderSpanned);
                    chatLogView.append(" ");
                    chatLogView.append(titleSpanned);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    void displayChatMessage(ChatMessage msgPacket, boolean isSetec, boolean isMine)
    {
        try
        {
            LogUtil.info("ChatRoom", "onDisplayMessage：" + msgPacket.receiverName + "," + msgPacket.senderName + "," + msgPacket.title + "," + isSetec + "," + isMine);
            if (msgPacket.senderId != 0 && msgPacket.receiverId != 0 && (msgPacket.title != null) && (msgPacket.title.trim().equals("") ^ true) && ((ChatRoom.audioShowBlocked ^ true) || msgPacket.senderId == AppStatus.staffId || msgPacket.receiverId == AppStatus.staffId))
            {
                String sName = msgPacket.receiverName;
                String rName = msgPacket.senderName;
                StringBuffer msgBuffer = new StringBuffer(10000);
                int sId=-1,rId=-1;
                if (sName.equals(roomSession.currentUser.getName()))
                {
                    sName = "您";
                }
                int sTempLevel;
                if (showLevelIcons)
                {
                    Map userInfoMap = buildUserInfoMap(String.valueOf(msgPacket.senderId));
                    sTempLevel = ((Integer)userInfoMap.get("level")).intValue();
                    ImageItem sTempleveItem = (ImageItem)AppStatus.imageItems.get(String.valueOf(sTempLevel));
					sId = sTempleveItem.imageId;
                    msgBuffer.append("<img src='" + sId + "'/>");
                }

                msgBuffer.append("<FONT COLOR=\"#a5a5a5\">");
                msgBuffer.append(htmlText(sName));
                msgBuffer.append("</FONT>");
                msgBuffer.append("<FONT COLOR=\"#a5a5a5\"> ");
                if (isMine && msgPacket.content != null && msgPacket.content.equals("神秘人"))
                {
                    msgBuffer.append("隐身");
                }
                msgBuffer.append("对  </FONT> ");

                int rTempLevel;
                if (msgPacket.receiverId == -1)
			    {
			        rName = "所有人";
			    } else
                if (msgPacket.receiverId == AppStatus.staffId && !adminFlag)
			    {
			    	if (roomSession.currentUser.getLevel() >= 11) {
			    		adminFlag = true;
			    	} else {

			    		RoomUser adminUser = (RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(msgPacket.senderId));

			    		if ((msgPacket.content != null) && (msgPacket.content.equals("robot"))){
			    		} else {
				    		if ((adminUser != null) && ((msgPacket.content != null && msgPacket.content.equals("神秘人"))
				    			|| (adminUser.getLeader() >= 40) || (adminUser.getLevel() == 36))){
				    			adminFlag = true;
				    		}
			    		}

			    	}
				}
			    if (showLevelIcons && msgPacket.receiverId != -1)
                {
                    Map userInfoMap = buildUserInfoMap(String.valueOf(msgPacket.receiverId));
                    rTempLevel = ((Integer)userInfoMap.get("level")).intValue();
                    ImageItem rTempLevelItem = (ImageItem)AppStatus.imageItems.get(String.valueOf(rTempLevel));
					rId = rTempLevelItem.imageId;
                    msgBuffer.append("<img src='" + rId + "'/>");
                }
                msgBuffer.append("<FONT COLOR=\"#a5a5a5\">");
                msgBuffer.append(htmlText(rName));
                msgBuffer.append("</FONT>");
                if (isSetec)
                {
                    msgBuffer.append(" 悄悄的说：");
                } else
                {
                    msgBuffer.append(" 说：");
                }

                Spanned toSpanned = null;
                try
                {
                    toSpanned = Html.fromHtml(msgBuffer.toString(), imageGetter, null);
                    LogUtil.info("ChatRoom", "spannedTitleText" + toSpanned);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    toSpanned = Html.fromHtml(msgBuffer.toString());
                }
                if (isSetec || isMine)
                {
                    clearSecondInput();
                    msgInputSecond.append("\n");
                    if ((roomSession.roomInfo.userMap.containsKey(String.valueOf(msgPacket.senderId))) && (roomSession.roomInfo.userMap.containsKey(String.valueOf(msgPacket.receiverId))))
                    {
						try
						{
							SpannableString spanableInfo = highlightNames(toSpanned, sName, rName, msgPacket.senderId, msgPacket.receiverId);
                        msgInputSecond.append(spanableInfo);
                        msgInputSecond.setMovementMethod(ClickableLinkMovementMethod.getInstance());
						} catch (Exception e)
						{
							e.printStackTrace();
							msgInputSecond.append(toSpanned);
						}
                    } else
                    {
                        msgInputSecond.append(toSpanned);
                    }
                    clearFirstInput();
                    chatLogView.append("\n");
                    if ((roomSession.roomInfo.userMap.containsKey(String.valueOf(msgPacket.senderId))) && (roomSession.roomInfo.userMap.containsKey(String.valueOf(msgPacket.receiverId))))
                    {
						try
						{
							SpannableString spanableInfo = highlightNames(toSpanned, sName, rName, msgPacket.senderId, msgPacket.receiverId);

                            chatLogView.append(spanableInfo);
							chatLogView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
						} catch (Exception e)
				    	{
				    		e.printStackTrace();
				    		chatLogView.append(toSpanned);
				    	}
                    } else
                    {
                        chatLogView.append(toSpanned);
                    }
                    if (isMine)
                        tabHost.setCurrentTabByTag("MyMsgTitleEdit");
                } else
                {
                    clearFirstInput();
                    chatLogView.append("\n");
                    if ((((RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(msgPacket.senderId))).getName() == null) || (msgPacket.receiverId == -1) || (((RoomUser)roomSession.roomInfo.userMap.get(String.valueOf(msgPacket.receiverId))).getName() == null))
                    {
                        chatLogView.append(toSpanned);
                    } else
						try
						{
							SpannableString spanableInfo = highlightNames(toSpanned, sName, rName, msgPacket.senderId, msgPacket.receiverId);

	                        chatLogView.append(spanableInfo);
							chatLogView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
						} catch (Exception e)
				    	{
				    		e.printStackTrace();
				    		chatLogView.append(toSpanned);
				    	}

                }
                String sChatContent = msgPacket.title;
                String sMsg = "";
                boolean hasNotify = true;
                if (AppStatus.settings != null)
                    hasNotify = AppStatus.config.messageTipEnabled;
                String sTempContent = msgBuffer.toString();
                // While in the background, a message to this user is also shown as a notification
                if (isBackground && isMine && hasNotify)
                {
                    sChatContent = Pattern.compile("%nick", Pattern.LITERAL).matcher(sChatContent).replaceAll(roomSession.currentUser.getName());
                    sChatContent = Pattern.compile("%room", Pattern.LITERAL).matcher(sChatContent).replaceAll(roomSession.roomInfo.roomName);
                    sMsg = msgBuffer.toString() + sChatContent;
                }
                sChatContent = replaceFaceCodes(sChatContent);
                
                LogUtil.info("ChatRoom", "sChatContent :" + sChatContent);
                sChatContent = Pattern.compile("%nick", Pattern.LITERAL).matcher(sChatContent).replaceAll(roomSession.currentUser.getName());
                sChatContent = Pattern.compile("%room", Pattern.LITERAL).matcher(sChatContent).replaceAll(roomSession.roomInfo.roomName);
                sChatContent = "<FONT COLOR=\"#474747\">" + sChatContent + "</FONT>";

                Spanned sMsgSpanned = Html.fromHtml(sChatContent, imageGetter, null);
                String sNotificationContent = sTempContent + sChatContent;
                if (isBackground && isMine && hasNotify)
                {
                    if (sMsg.equals(""))
                    {
                        showNotification(sNotificationContent, sId, rId);
                    } else
                    {
                        showNotification(sMsg, sId, rId);
                    }
                }
                if (isSetec || isMine)
                {
                    msgInputSecond.append(sMsgSpanned);
                    msgInputSecond.setSelection(msgInputSecond.getText().length(), msgInputSecond.getText().length());
                    chatLogView.append(sMsgSpanned);
                    chatLogView.setSelection(chatLogView.getText().length(), chatLogView.getText().length());
                } else
                {
                    chatLogView.append(sMsgSpanned);
                    chatLogView.setSelection(chatLogView.getText().length(), chatLogView.getText().length());
                }
                LogUtil.info("ChatRoom", "AppStatus.isFirst,isMine" + AppStatus.isFirst + "," + isMine);
                if ((AppStatus.isFirst) && (isMine))
                {
                    if (nameAdapter.getPosition(sName) < 0)
                    {
                        updateUserName(Integer.valueOf(msgPacket.senderId).intValue(), sName);
                    }
                    nameSpinner.setSelection(nameAdapter.getPosition(sName));
                    if (roomFacePanel.getVisibility() == 0)
                    {
                        roomFacePanel.setVisibility(View.GONE);
                    }
                    muteCheck.setVisibility(View.VISIBLE);
                    atPanel.setVisibility(View.VISIBLE);
                    controlLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /*
     * Shows room events in the chat room: fireworks broadcasts, gift messages, scrolling gift banners
     * and status-bar notifications; it also runs a keyword search over the current user tab and keeps
     * a favourites list in cachedGifts. Each event method builds an HTML string from colored FONT tags
     * and img tags. It turns that string into a Spanned with Html.fromHtml and one of the ImageGetter
     * fields, then appends it to chatLogView or chatLog; if the image-aware parse throws, a plain-text
     * variant is used instead. Scroll, fade and clear runnables run on uiHandler, while messageHandler
     * and workHandler receive numbered messages so other code can react. Shared state lives in instance
     * fields (user lists, roomSession, views) and in static flags.
     */
    private AutoScrollTextView autoScrollText = null;

    /**
     * These runnables are posted on uiHandler; stopEffect removes scrollTask, fadeTask and
     * hideRunnable, then schedules clearRunnable one second later if asked.
     */
    Runnable scrollTask;
    Runnable fadeTask;
    Runnable clearRunnable;

    private Html.ImageGetter avatarImageGetter;

    private Html.ImageGetter emojiImageGetter;

    ImageView closeIcon;
    /**
     * Filled by searchList with the shownUsers entries whose name or id contains the keyword; it is
     * cleared at the start of each search.
     */
    List searchResults;

    /**
     * Tab code that searchList uses to pick the source list: 901 takes adminList, 902 takes
     * roomUsers, 904 takes cachedGifts, and any other value adds nothing.
     */
    int pageCount;

    /**
     * stopEffect stops this and sets it to null, so each effect needs a new instance.
     */
    Mp3Encoder effectAnimator = null;

    /**
     * searchList sets this true after it has scanned a non-empty user list and false when it gets
     * a null keyword.
     */
    boolean isPlaying = false;

    BroadcastReceiver receiver;

    /**
     * Writes a fireworks or 财神 broadcast into chatLogView as a series of lines. For this room
     * only, it first adds a red notice and may notify. For every room it then adds a room line
     * with an icon, an item icon line and a descriptive line that ends with the event message.
     */
    void showFireworks(FireworkMessage obj) {
        LogUtil.info("ChatRoom",
                "onDisplayFireworks sendpeople: " + obj.fromUserName);
        LogUtil.info("ChatRoom", "onDisplayFireworks 道具id: "
                + obj.itemId);
        LogUtil.info("ChatRoom", "onDisplayFireworks 房间名: " + obj.roomName);
        // An event without a sender name, room name, room id or item id is ignored; a zero id
        // counts as missing.
        if (obj == null || obj.fromUserName == null
                || obj.fromUserName.equals("") || obj.roomName == null
                || obj.roomName.equals("") || obj.roomId == 0
                || obj.itemId == 0) {
            return;
        }
        LogUtil.info("ChatRoom", "onDisplayFireworks 赠言内容: " + obj.memo);
        LogUtil.info("ChatRoom", "onDisplayFireworks 分币: " + obj.bonus);
        try {
            Spanned showInfo;
            // Only an event whose roomId equals this room's roomId gets the notice and the possible
            // notification. For example, with roomId "1234", event roomId 1234 takes this branch and
            // roomId 99 goes straight to the summary lines.
            if (obj.roomId == Integer
                    .valueOf(roomId)
                    .intValue()) {
                StringBuffer sb = new StringBuffer(10000);
                sb.append("<FONT COLOR=\"#FF0000\">※提示:</FONT>");
                sb.append("<FONT COLOR=\"#AD5A5A\">【“+Start.PLAT_NAME_CHINESE+”】</FONT>");
                // Names are HTML-encoded so that characters such as < or & in them show as text
                // and are not parsed as markup by Html.fromHtml.
                sb.append("<FONT COLOR=\"#FF0000\">"
                        + TextUtils.htmlEncode(obj.fromUserName)
                        + "("
                        + obj.fromUserId
                        + ")");
                sb.append("为房间["
                        + TextUtils.htmlEncode(obj.roomName)
                        + "("
                        + obj.roomId
                        + ")]");
                // Item id 510 selects the 财神 wording; every other item id uses the fireworks
                // wording. The bonus clause is added only when the bonus is positive, and the
                // fireworks version adds a note that the amount arrives three minutes later.
                if (obj.itemId == 510) {
                    sb.append("所有管理员迎来一位财神");
                    if (obj.bonus > 0) {
                        sb.append("，您分红:"
                                + obj.bonus
                                + "币");
                    }
                    sb.append("！</FONT>");
                } else {
                    sb.append("所有用户绽放一束烟花");
                    if (obj.bonus > 0) {
                        sb.append("，您分红:"
                                + obj.bonus
                                + "币(三分钟后到账)");
                    }
                    sb.append("！</FONT>");
                }
                showInfo = Html.fromHtml(sb.toString());
                clearThirdInput();
                this.chatLogView.append("\n");
                this.chatLogView.append(showInfo);
                // Notifications are on by default when AppStatus.settings is null. Even then, one
                // is sent only in the background and only for a positive bonus, so a zero bonus
                // never notifies.
                if (AppStatus.settings == null ? true
                        : AppStatus.config.messageTipEnabled) {
                    if (this.isBackground) {
                        if (obj.itemId == 510) {
                            if (obj.bonus > 0) {
                                showNotification("您" + "在" + obj.roomId
                                        + "房间收到一位财神，并获得双倍奖励！");
                            }
                        } else {
                            if (obj.bonus > 0) {
                                showNotification("您" + "在" + obj.roomId
                                        + "房间收到一束烟花，并获得双倍奖励(三分钟后到账)！");
                            }
                        }
                    }
                }
            }
            // The room line is built for every event, whichever room it came from, and its img tag
            // is resolved through imageGetter.
            StringBuffer secondMassage = new StringBuffer(10000);
            secondMassage.append("<img src='2130837666'/> ");
            secondMassage.append("<FONT COLOR=\"#AD5A5A\">【“+Start.PLAT_NAME_CHINESE+”】</FONT>");
            secondMassage.append("<FONT COLOR=\"#a5a5a5\">"
                    + TextUtils.htmlEncode(obj.roomName) + "("
                    + obj.roomId + ")："
                    + "</FONT>");
            LogUtil.info("ChatRoom",
                    "onDisplayFireworks----" + secondMassage.toString());
            // If resolving the icon throws, the same line is rebuilt without the img tag so the
            // room name still appears.
            try {
                showInfo = Html.fromHtml(
                        secondMassage.toString(), this.imageGetter,
                        null);
            } catch (Exception ex) {
                showInfo = Html.fromHtml(new StringBuffer(
                        10000).append("<FONT COLOR=\"#AD5A5A\">【“+Start.PLAT_NAME_CHINESE+”】</FONT>")
                        .append("<FONT COLOR=\"#a5a5a5\">"
                                + TextUtils.htmlEncode(obj.roomName) + "("
                                + obj.roomId + ")："
                                + "</FONT>").toString());
                ex.printStackTrace();
            }
            clearFirstInput();
            this.chatLogView.append("\n");
            this.chatLogView.append(showInfo);
            StringBuffer thirdMassage = new StringBuffer(100);
            // The icon line depends on the same 510 test, so the icon always matches the wording
            // chosen below.
            if (obj.itemId == 510) {
                thirdMassage.append("<img src='2130837822'/> ");
            } else {
                thirdMassage.append("<img src='2130837823'/> ");
            }
            Spanned showInfo3;
            try {
                LogUtil.info("ChatRoom",
                        "onDisplayFireworks----"
                                + thirdMassage.toString());
                showInfo3 = Html.fromHtml(
                        thirdMassage.toString(), this.imageGetter,
                        null);
                this.chatLogView.append("\n");
                this.chatLogView.append(showInfo3);
            } catch (Exception ex2) {
                LogUtil.error("ChatRoom",
                            "onDisplayFireworks 烟花或者财神的图标解析不了！");
                this.chatLogView.append("\n");
            }

            StringBuffer thirdMassageRow = new StringBuffer(
                    10000);
            thirdMassageRow.append("<FONT COLOR=\"#474747\">"
                    + TextUtils.htmlEncode(obj.fromUserName)
                    + "("
                    + obj.fromUserId + ")");
            thirdMassageRow.append("为房间["
                    + TextUtils.htmlEncode(obj.roomName)
                    + "("
                    + obj.roomId + ")]");
            if (obj.itemId == 510) {
                thirdMassageRow.append("所有管理员迎来一位财神, ");
                thirdMassageRow.append("("
                        + TextUtils.htmlEncode(obj.roomName) + ")财运滚滚！");
            } else {
                thirdMassageRow.append("所有用户绽放一束烟花, ");
                thirdMassageRow.append("("
                        + TextUtils.htmlEncode(obj.roomName) + ")星光四射！");
            }
            // String.valueOf turns a null message into the text "null" rather than throwing, and
            // the encoded message is closed together with the FONT tag.
            showInfo3 = Html.fromHtml(thirdMassageRow
                    .append("(" + TextUtils.htmlEncode(String.valueOf(obj.memo)) + ")</FONT>")
                    .toString());
            this.chatLogView.append(showInfo3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the running effect. Pending hide, scroll and fade callbacks are removed first so none
     * fires after the effect is gone. effectAnimator is then stopped and cleared, avatarImage is
     * reset and messageHandler is told; effectAnimator is used without a null check, so it must be
     * set when this runs.
     */
    private void stopEffect(Boolean clearInputBox) {
        this.uiHandler.removeCallbacks(this.hideRunnable);
        this.uiHandler.removeCallbacks(this.scrollTask);
        this.uiHandler.removeCallbacks(this.fadeTask);
        this.effectAnimator.stop();
        this.effectAnimator = null;
        this.avatarImage.setImageResource(2130837623);
        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1205));
        // Only when clearInputBox is true is clearRunnable queued, one second (1000 ms) later on
        // uiHandler.
        if (clearInputBox.booleanValue()) {
            this.uiHandler.postDelayed(this.clearRunnable, 1000L);
        }
    }

    /**
     * Fills searchResults with every entry of shownUsers whose name or id contains keyword. The
     * match uses String.contains, so it is a case-sensitive substring test: "12" matches id "5123"
     * and name "a12b". A null keyword only resets isPlaying.
     */
    private void searchUsers(CharSequence keyword) {
        if (keyword == null) {
            isPlaying = false;
        } else {
            LogUtil.verbose("ChatRoom", "searchList CharSequence s:" + keyword);
            if (searchResults == null) {
                searchResults = new ArrayList<>();
            }
            // With no roomUsers data there is nothing to search, so a message goes to workHandler
            // instead and searchResults keeps its previous contents.
            if (roomUsers != null && !roomUsers.isEmpty()) {
                // shownUsers is refilled only while it is empty, so changing pageCount alone does
                // not change what is searched until the list is cleared.
                if (shownUsers == null) {
                    shownUsers = new ArrayList<>();
                } else if (shownUsers.isEmpty()) {
                    // fill the list to search from the current tab
                    switch (pageCount) {
                        case 901:
                            shownUsers.addAll(adminList);
                            break;
                        case 902:
                            shownUsers.addAll(roomUsers);
                            break;
                        case 904:
                            shownUsers.addAll(cachedGifts);
                            break;
                        default:
                            break;
                    }
                }
                if (!searchResults.isEmpty()) {
                    searchResults.clear();
                }
                synchronized (dataLock) {
                    LogUtil.info("ChatRoom", "searchList mUserList.size():" + shownUsers.size());
                    for (int i = 0; i < shownUsers.size(); i++) {
                        // Null entries are skipped and a missing "name" counts as an empty string,
                        // but every entry needs an "id" value because toString is called on it
                        // directly.
                        if (shownUsers.get(i) != null) {
                            String name = "";
                            if (((Map) shownUsers.get(i)).get("name") != null) {
                                name = ((Map) shownUsers.get(i)).get("name").toString();
                            }
                            String id = ((Map) shownUsers.get(i)).get("id").toString();
                            if (name.contains(keyword) || id.contains(keyword)) {
                                searchResults.add(shownUsers.get(i));
                            }
                        }
                    }
                }
                // Set after the scan even when nothing matched, so an empty searchResults with
                // isPlaying true means no match.
                isPlaying = true;
            } else {
                workHandler.sendMessage(workHandler.obtainMessage(1148));
            }
        }
    }

    /**
     * Keeps cachedGifts as a favourites list with no repeats. Adding copies the entry for chatId
     * from roomUsers, only if it is not already in cachedGifts and is present in roomUsers.
     * Removing deletes the entry's position in cachedGifts; findUserIndex returning -1 in either
     * case means nothing changes.
     */
    void updateFavorite(String chatId, boolean isAdd) {
        int i;
        if (isAdd) {
            i = ChatRoom.this.findUserIndex(chatId, cachedGifts);
            if (i == -1) {
                i = ChatRoom.this.findUserIndex(chatId, roomUsers);
                if (i != -1) {
                    cachedGifts.add(roomUsers.get(i));
                }
            }
        } else {
            i = ChatRoom.this.findUserIndex(chatId, cachedGifts);
            if (i != -1) {
                cachedGifts.remove(i);
            }
        }
    }

    /**
     * Writes one gift message to chatLog. It first looks up the gift's name, picture and unit in
     * AppStatus.giftList, then writes a sender-to-receiver line with clickable names and a row
     * with the picture, count and running total. Finally it refreshes the account and balance
     * views from roomSession.myInfo.
     */
    void showChatMessage(GiftItem giftItem) {
        if (closeIcon.getVisibility() == View.VISIBLE) {
            closeIcon.setVisibility(View.GONE);
        }
        if (!audioShowBlocked) {
            try {
                // These defaults hold until a giftList entry matches; the index itself serves as
                // the name until then.
                String unitName = "个";
                String giftName = String.valueOf(giftItem.itemIndex);
                String picName = "";
                Iterator giftItems = AppStatus.giftList.iterator();
                while (true) {
                    if (!giftItems.hasNext()) {
                        break;
                    }
                    GiftItemEntity giftEntry = (GiftItemEntity) giftItems.next();
                    if (Integer.valueOf(giftEntry.sIndex).intValue() == giftItem.itemIndex) {
                        giftName = giftEntry.sItemname;
                        picName = giftEntry.sPicname;
                        unitName = giftEntry.sUnitname;
                        break;
                    }
                }
                // A gift with no matching entry, or with an empty picName, is skipped entirely, so
                // nothing is written for it.
                if (TextUtils.isEmpty(picName)) {
                    return;
                }
                // A sender or receiver missing from userMap makes getName throw, and the outer
                // catch then drops the whole message.
                String fromName = ((RoomUser) this.roomSession.roomInfo.userMap.get(String
                        .valueOf(giftItem.fromUserId)))
                        .getName();
                LogUtil.info("ChatRoom", "从Map表中获得的用户名字==" + fromName);

                String toName = ((RoomUser) this.roomSession.roomInfo.userMap.get(String
                        .valueOf(giftItem.toUserId)))
                        .getName();
                LogUtil.info("ChatRoom", "从Map表中获得的用户名字==" + toName);
                StringBuffer htmlContent = new StringBuffer(
                        10000);
                // The level comes from buildUserInfoMap as an Integer and is used as a string key
                // into AppStatus.levelIcons to get the icon's image id.
                if (showLevelIcons) {
                    Map userInfo = buildUserInfoMap(String
                            .valueOf(giftItem.fromUserId));
                    int fromUserLevel = ((Integer) userInfo.get("level")).intValue();
                    htmlContent.append("<img src='"
                            + ((ImageItem) AppStatus.levelIcons
                            .get(String
                                    .valueOf(fromUserLevel))).imageId
                            + "'/>");
                }

                htmlContent.append("<FONT COLOR=\"#a5a5a5\">");
                htmlContent.append(TextUtils.htmlEncode(String.valueOf(fromName)));
                htmlContent.append("</FONT>");
                htmlContent.append("<FONT COLOR=\"#a5a5a5\">" + " 送给 "
                        + "</FONT>");
                if (showLevelIcons) {

                    Map toUserInfo = buildUserInfoMap(String
                            .valueOf(giftItem.toUserId));
                    int toUserLevel = ((Integer) toUserInfo.get("level")).intValue();
                    htmlContent
                            .append("<img src='"
                                    + ((ImageItem) AppStatus.levelIcons
                                    .get(String
                                            .valueOf(toUserLevel))).imageId
                                    + "'/>");
                }

                htmlContent
                        .append("<FONT COLOR=\"#a5a5a5\">");
                htmlContent.append(TextUtils.htmlEncode(String.valueOf(toName)));
                htmlContent.append("</FONT>");
                Spanned giftText;
                // If the icons cannot be resolved, the line is rebuilt with only the two encoded
                // names and no img tags.
                try {
                    giftText = Html.fromHtml(
                            htmlContent.toString(), this.emojiImageGetter,
                            null);
                } catch (Exception e) {
                    e.printStackTrace();
                    htmlContent = new StringBuffer(10000);
                    htmlContent.append("<FONT COLOR=\"#a5a5a5\">");
                    htmlContent.append(TextUtils.htmlEncode(String.valueOf(fromName)));
                    htmlContent.append("</FONT>");
                    htmlContent.append("<FONT COLOR=\"#a5a5a5\">" + " 送给 "
                            + "</FONT>");
                    htmlContent.append("<FONT COLOR=\"#a5a5a5\">");
                    htmlContent.append(TextUtils.htmlEncode(String.valueOf(toName)));
                    htmlContent.append("</FONT>");
                    giftText = Html.fromHtml(htmlContent.toString());
                }
                clearThirdInput();
                this.chatLog.append("\n");
                try {
                    // make the names clickable only when both users are in the user map
                    if (this.roomSession.roomInfo.userMap
                            .containsKey(String
                                    .valueOf(giftItem.fromUserId))
                            && giftItem.toUserId != -1
                            && this.roomSession.roomInfo.userMap
                            .containsKey(String
                                    .valueOf(giftItem.toUserId))) {
                        // highlightNames returns a copy of the line with spans on the two names,
                        // and the movement method set next lets chatLog respond to taps on those
                        // spans.
                        SpannableString linkedGiftText = highlightNames(
                                giftText,
                                fromName,
                                toName,
                                giftItem.fromUserId,
                                giftItem.toUserId);
                        this.chatLog.append(linkedGiftText);
                        this.chatLog.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                    } else {
                        this.chatLog.append(giftText);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.chatLog.append(giftText);
                }
                StringBuffer htmlContentRow = new StringBuffer(
                        10000);
                // Example: giftName "花", sendNum 5 and unit "个" give "花", the picture, a bold 5,
                // then "个,共", then the total from accumulateScore for this gift and sender, then
                // "个".
                htmlContentRow.append(giftName
                        + "<img src='" + picName
                        + "'/>");
                htmlContentRow.append("<b>"
                        + String.valueOf(giftItem.sendNum)
                        + "</b>" + unitName
                        + ",共");
                htmlContentRow.append(this.accumulateScore(
                        giftItem.itemIndex,
                        giftItem.fromUserId,
                        giftItem.sendNum)
                        + unitName);
                try {
                    Spanned htmlChatText = Html
                            .fromHtml(
                                    htmlContentRow.toString(),
                                    this.avatarImageGetter,
                                    null);
                    chatLog.append(htmlChatText);
                } catch (OutOfMemoryError ex4) {
                    ex4.printStackTrace();
                } catch (Exception ex5) {
                    ex5.printStackTrace();
                } finally {
                    // In the finally block, the selection moves to the end of chatLog whether or
                    // not the row was appended.
                    this.chatLog.setSelection(this.chatLog.getText().length(), this.chatLog
                            .getText().length());
                }
                LogUtil.info("ChatRoom", "accountNum"
                        + this.roomSession.myInfo.accountNum);
                this.accountView.setText(""
                        + this.roomSession.myInfo.accountNum);
                this.balanceView.setText(""
                        + this.roomSession.myInfo.balance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a gift as a scrolling banner made of six text parts: sender, "送给", receiver, count,
     * money and memo, each with its own color and size. Prop gifts (GameConfig.isPropId) go to
     * scrollText with channel-prefixed names, and other gifts go to autoScrollText. The count part
     * concatenates giftItem.sendNum with the sendNum argument.
     */
    private void showRunningText(GiftItem giftItem, String sendNum, String money,
                                 String picName) {
        LogUtil.info("ChatRoom", "runningTextShow "
                + giftItem.toString());
        try {
            String[] text = new String[]{giftItem.fromUserName, "送给",
                    giftItem.toUserName,
                    giftItem.sendNum + sendNum,
                    money, " " + giftItem.memo};
            int[] fontColors = new int[]{0xFFFF6600, 0xFF2F243A,
                    0xFFFF6600, 0xFF2F243A,
                    0xFFFF0000, 0xFF2F243A};
            int textSize = 25;
            LogUtil.info("ChatRoom", "screenDpx.widthPixels"
                    + this.displayMetrics.widthPixels);
            // Text size by screen width: up to 240 px gives 15, up to 320 gives 20, up to 480
            // gives 25 and up to 720 gives 30. Anything wider keeps the default 25, so 600 px
            // gives 30 and 1080 px gives 25.
            if (this.displayMetrics.widthPixels <= 240) {
                textSize = 15;
            } else if (this.displayMetrics.widthPixels <= 320) {
                textSize = 20;
            } else if (this.displayMetrics.widthPixels <= 480) {
                textSize = 25;
            } else if (this.displayMetrics.widthPixels <= 720) {
                textSize = 30;
            }
            int[] textSizes = new int[]{textSize, textSize, textSize,
                    textSize, textSize, textSize};
            try {
                // The picture is looked up by picName in AppStatus.itemBitmaps, but item indexes
                // 2001 and 2002 always use fixed drawables instead; a null bitmap selects the
                // setContent overload without a picture.
                Bitmap picBitmap = (Bitmap) AppStatus.itemBitmaps
                        .get(picName);
                if (giftItem.itemIndex == 2001) {
                    picBitmap = ((BitmapDrawable) getResources()
                            .getDrawable(2130837820))
                            .getBitmap();
                } else if (giftItem.itemIndex == 2002) {
                    picBitmap = ((BitmapDrawable) getResources()
                            .getDrawable(2130837821))
                            .getBitmap();
                }
                LogUtil.verbose("ChatRoom",
                        "runningTextShow bitmap, ItemPicName"
                                + picBitmap + "," + picName);
                if (GameConfig.isPropId(giftItem.itemIndex)) {
                    // The sender's channel name is looked up by platform id. A zero id falls back
                    // to "3", since Integer.parseInt("03") gives 3 and the concatenation makes it
                    // "3". The receiver's platform id is used as it is.
                    String userName = "["
                            + GameConfig.getChannelNameById(giftItem.fromPlatformId == 0
                            ? "" + Integer.parseInt("03")
                            : "" + giftItem.fromPlatformId)
                            + "]" + giftItem.fromUserName
                            + "(" + giftItem.fromUserId + ")";
                    String toUserName = "["
                            + GameConfig.getChannelNameById(""
                            + giftItem.toPlatformId)
                            + "]" + giftItem.toUserName
                            + "(" + giftItem.toUserId + ")";
                    String[] text2 = new String[]{userName, "送给", toUserName,
                            giftItem.sendNum + sendNum, money,
                            " " + giftItem.memo};
                    if (picBitmap != null) {
                        this.scrollText.initWithBitmap(
                                this.getWindowManager(), picBitmap,
                                text2, fontColors, textSizes);
                    } else {
                        this.scrollText.initTexts(
                                this.getWindowManager(), text2,
                                fontColors, textSizes);
                    }
                } else if (picBitmap != null) {
                    this.autoScrollText.initWithBitmap(
                            this.getWindowManager(), picBitmap, text,
                            fontColors, textSizes);
                } else {
                    this.autoScrollText.initTexts(
                            this.getWindowManager(), text, fontColors,
                            textSizes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The banner starts only after its view reports getInitComplete. bottomLayout is
            // hidden while it runs, the background alpha is set to 180 of 255, and it scrolls for
            // one lap at speed 1.0. A different message code is sent for each banner.
            if (GameConfig.isPropId(giftItem.itemIndex)) {
                if (this.scrollText.getInitComplete()) {
                    this.scrollText.setVisibility(View.VISIBLE);
                    this.bottomLayout.setVisibility(View.GONE);
                    this.scrollText.setLap(1);
                    this.scrollText.getBackground().setAlpha(180);
                    this.scrollText.setSpeed(1.0f);
                    this.scrollText.startScroll();
                    this.messageHandler.sendMessage(this.messageHandler
                            .obtainMessage(1171));
                }
            } else if (this.autoScrollText
                    .getInitComplete()) {
                this.autoScrollText.setVisibility(View.VISIBLE);
                this.bottomLayout.setVisibility(View.GONE);
                this.autoScrollText.setLap(1);
                this.autoScrollText.getBackground().setAlpha(180);
                this.autoScrollText.setSpeed(1.0f);
                this.autoScrollText.startScroll();
                this.messageHandler.sendMessage(this.messageHandler
                        .obtainMessage(1170));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Posts a custom status-bar notification from an HTML description. The avatar img tag is
     * removed; when giftResId is given, the text is split around the gift img tag into a prefix
     * and a postfix so the gift image sits between them. Passing -1 for either id means that image
     * is left out and its view is hidden.
     */
    @SuppressLint("NewApi")
    private void showNotification(String desc,int avatarResId,int giftResId) {
        String content = desc;
        if(avatarResId!=-1){
            content = content.replaceFirst("<img src='"+avatarResId+"'/>", "");
        }
        String[] notificationTitles = new String[0];
        if(giftResId!=-1){
            // Example: "A送给B<img src='G'/>x3" with giftResId G splits into "A送给B" and "x3". When
            // the tag is last, split drops the trailing empty string, so the array has length 1
            // and the postfix view is hidden.
            notificationTitles = content.split("<img src='"+giftResId+"'/>");
            content = content.replaceFirst("<img src='"+giftResId+"'/>", "");
        }
        RemoteViews contentView = new RemoteViews(this.getPackageName(),
                2130903158);

        contentView.setImageViewResource(R.id.imageView, 2130837792);
        if(avatarResId!=-1){
            contentView.setImageViewResource(R.id.status_avatar, avatarResId);
        }
        else
            contentView.setViewVisibility(R.id.status_avatar, View.GONE);

        if(giftResId!=-1){
            contentView.setImageViewResource(R.id.status_gift, giftResId);
            contentView.setTextViewText(R.id.status_content, Html.fromHtml(notificationTitles[0]));
            if(notificationTitles.length>1)
                contentView.setTextViewText(R.id.status_content_postfix, Html.fromHtml(notificationTitles[1]));
            else
                contentView.setViewVisibility(R.id.status_content_postfix, View.GONE);

        }
        else{
            contentView.setViewVisibility(R.id.status_gift, View.GONE);
            contentView.setViewVisibility(R.id.status_content_postfix, View.GONE);
            contentView.setTextViewText(R.id.status_content, Html.fromHtml(content));
        }


        // The time view shows the current time formatted as HH:mm.
        contentView.setTextViewText(R.id.status_text,
                AppUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
        contentView.setTextViewText(R.id.title_text, this.getString(2131230879));
        // A launcher-style intent targeting ChatRoom with NEW_TASK and RESET_TASK_IF_NEEDED brings
        // the app forward; starting an activity from outside an activity context needs NEW_TASK.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(this, ChatRoom.class);

        notificationIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        // API levels above 11 build the notification with Notification.Builder; older levels use
        // the deprecated constructor and set contentIntent by hand.
        if (Build.VERSION.SDK_INT > 11) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(contentIntent)
                    .setSmallIcon(2130837791)
                    .setLargeIcon(
                            BitmapFactory.decodeResource(this.getResources(),
                                    2130837792))
                    .setAutoCancel(false);
            Notification notification = builder.getNotification();
            // Assigning flags replaces whatever the builder set, so the notification ends up
            // auto-cancelling when tapped despite setAutoCancel(false).
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.contentView = contentView;
            try {
                // Sound and vibration are added only when settings exist and enable them; with
                // null settings the notification is silent.
                if (AppStatus.settings != null) {
                    if (AppStatus.config.soundEnabled) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (AppStatus.config.vibrateEnabled) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }

            // The id is fixed, so each new notification replaces the one already shown instead of
            // stacking.
            notificationManager.notify(
                    2130903087, notification);
        } else {

            Notification notification = new Notification(2130837791,
                    this.getString(2131230879),
                    System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            try {
                if (AppStatus.settings != null) {
                    if (AppStatus.config.soundEnabled) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (AppStatus.config.vibrateEnabled) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            notification.contentView = contentView;
            notification.contentIntent = contentIntent;
            notificationManager.notify(
                    2130903087, notification);
        }
    }


    /*
     * Runs a live chat room screen. It connects a ChatSession to the room server, logs in, and retries
     * on a timer while the connection is down. It tracks which anchors are on the mic through
     * anchorOnMicList and the per-page anchorIds slots, and moves the pager and the audio and video
     * output when anchors join or leave. It checks and sends gifts, builds the world-prop gift dialog,
     * and refreshes the drawer's user list by category. The Timers and Handlers share fields such as
     * pollTask, timeoutTask and connected, so each timer is cancelled before it is replaced.
     */
	private TimerTask bannerTask = null;
	EditText extraInput = null;
	UserListAdapter userSession = null;
	private Dialog loadingDialog;
	private TextView countdownText;
	TextView loadingHintText;
	private SparseArray bitmapCache = new SparseArray();
	private ImageView roomLayoutCloseIcon;
	int clickCount = 0;
	int spacing;
    /**
     * Shown as a decimal string in micTipSubText by updateCounters.
     */
	int rowCount;
	private TextView countText2;
	private LinearLayout bottomBar2;
	private ImageView imageA;
	private ImageView imageB;
	private ImageView imageC;
	TextView fadeMessageView;
	private TextView countView;
	RelativeLayout bottomBar;
	LinearLayout bickerToolLayout;
	private TextView headerText;
	private TextView worldPropRechargeText;
	private TextView nicknameText;
	EditText nicknameInput;
	TextView dailyText;
	private ImageView avatarImage2;
	private ImageView previewImage;
	EditText nameInput;
	private RadioButton micRadio;
	private RadioButton radioAll;
	private RadioButton radioPrivate;
	ListView leftList; // 侧栏列表
	private Dialog confirmDialog = null;
	private View confirmView = null;
	private ArrayAdapter sortAdapter;
	ResourceIconAdapter tabAdapter;
	ListView messageList;
	ImageView emojiButton;
	private String roomIp;
	private String myNickname;
	VotePicPopupWindow popupDialog;
	private Handler socketHandler;
	String hostName;
	/**
	 * Id of the anchor whose video is bound. It stays 0 until onChangeAnchor binds one.
	 */
	int currentAnchorId = 0;
    /**
     * Shown as a decimal string in goldCountView by updateCounters.
     */
	int downloadedBytes;
    /**
     * cancelAudioShowFor reads this value as the id of the mic now playing and passes it to
     * Integer.valueOf.
     */
	String lastMessage = null;
	Timer pollTimer;
	private TimerTask pollTask = null;
	private Timer autoScrollTimer;
	private Timer tickTimer;
	private TimerTask timeoutTask;
	RelativeLayout roomLayout;
	private boolean isFullscreen = false;

	/**
	 * Read once by onResume, which clears it before decoding and uploading picturePath.
	 */
	private boolean hasPendingUpload = false;
	private static int maxRetries = 10;
	private CompoundButton.OnCheckedChangeListener checkChangeListener;
	static int emptySlot = 0;
	private PhoneListener phoneListener = null;
	/**
	 * A state of 0 means the anchor left the mic and 1 means it joined; any other state only falls
	 * through. The id is compared as a string because both anchorOnMicList and anchorIds hold
	 * strings.
	 */
	final void onMicStateChanged(int user_id, int state) {
		String anchorIdStr = String.valueOf(user_id);
		switch (state) {
		case 0:
			// 麦上主播减少
			if(anchorOnMicList.indexOf(anchorIdStr) != -1){
				LogUtil.info("ChatRoom","changeAudio Anchor removed: "+user_id+" , "+state +" , "+anchorOnMicList);
				anchorOnMicList.remove(anchorIdStr);
				cancelAllAudio(); 
				
				boolean currentUserIsAnchor = false;
				if(anchorIds[currentPageIndex()] != null && anchorIds[currentPageIndex()].equals(anchorIdStr)){
					currentUserIsAnchor = true;
				}
				
			
				// If other anchors remain, the newest is kept in lastMessage. Playback then goes
				// to an on-mic anchor in the current slot first, else the previous slot, else the
				// next, and the pager scrolls for a neighbour. Example: the current slot is empty
				// and the previous slot holds an on-mic id, so the pager moves back one page and
				// that id's audio opens.
				if(isOpen && anchorOnMicList.size() > 0){
					lastMessage = (String) anchorOnMicList.get(anchorOnMicList.size() - 1);
					if(anchorIds[currentPageIndex()] != null && anchorOnMicList.indexOf(anchorIds[currentPageIndex()]) != -1){
						coinIcon.setVisibility(View.VISIBLE);
						openAudioShow(anchorIds[currentPageIndex()]);
					} else if(anchorIds[previousPageIndex()] != null && anchorOnMicList.indexOf(anchorIds[previousPageIndex()]) != -1){
						openAudioShow(anchorIds[previousPageIndex()]);
						pager.setCurrentItem(pager.getCurrentItem() - 1);
					} else if(anchorIds[nextPageIndex()] != null && anchorOnMicList.indexOf(anchorIds[nextPageIndex()]) != -1){
						openAudioShow(anchorIds[nextPageIndex()]);
						pager.setCurrentItem(pager.getCurrentItem() + 1);
					}
				}
			}
			LogUtil.info("ChatRoom","changeAudio Anchor removed end: "+user_id+" , "+state);
			break;
		case 1:
			// 麦上主播增加
			if(anchorOnMicList.indexOf(anchorIdStr) == -1){
				LogUtil.info("ChatRoom","changeAudio Anchor added: "+user_id+" , "+state+" , "+anchorOnMicList);
					anchorOnMicList.add(anchorIdStr);
					int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					LogUtil.info("ChatRoom","changeAudio Anchor added:currentVolume,minVolume: "+currentVolume+","+emptySlot);
					currentMicId = anchorIdStr;
					// Audio opens for the new anchor only while enabled is set; otherwise all
					// audio is stopped.
					if(enabled){
						openAudioShow(anchorIdStr);
					}else{
						cancelAllAudio();
					}
					// If the new anchor is in the visible slot, the coin icon is shown. Otherwise,
					// while isOpen, the pager moves one page toward a neighbouring slot that holds
					// the anchor. An anchor two or more slots away leaves the pager where it is.
					if(anchorIds[currentPageIndex()] != null && anchorIds[currentPageIndex()].equals(anchorIdStr)){
						coinIcon.setVisibility(View.VISIBLE);
					}else{
						 if(isOpen){
							 if(anchorIds[previousPageIndex()] != null && anchorIds[previousPageIndex()].equals(anchorIdStr)){
								 pager.setCurrentItem(pager.getCurrentItem() - 1);
							 }else if(anchorIds[nextPageIndex()] != null && anchorIds[nextPageIndex()].equals(anchorIdStr)){
								 pager.setCurrentItem(pager.getCurrentItem() + 1);
							 }
						 }
					 }
			}
			LogUtil.info("ChatRoom","changeAudio Anchor added end: "+user_id+" , "+state);
			break;
		}
		
	}

	/**
	 * Checks in order: logged in, a specific recipient chosen, item not excluded, enough cash, a
	 * nonzero recipient who is not the sender. Each failed check shows a system message and
	 * returns false. When the user is not logged in, showLoginPrompt(1) runs and the method
	 * returns false.
	 */
	boolean sendItem(GiftItemEntity item) {
		boolean successed = false;
		AppStatus appStatus = (AppStatus) getApplicationContext();
		if (appStatus.isLoggedIn()) {
			try {
				if (nameSpinner.getSelectedItem().toString() == "所有人") {
					tabHost.setCurrentTabByTag("MsgChat");
					displaySysInfoMessage(true,
							"请选择送礼物的对象...");
					return false;
				}
				if (item.sIndex.equals("1051")) {
					displaySysInfoMessage(true, "手机版暂不支持赠送此礼物...");
					return false;
				}
				// parseInt throws on a non-numeric itemValue. The outer catch only prints it.
				if (Integer.parseInt(item.sItemvalue) > roomSession.user.cash) {
					displaySysInfoMessage(true, "对不起，您的币不足，请充值！");
					return false;
				}
				int nToUserID = getSelectedUserId();
				LogUtil.info("ChatRoom", "送礼物nToUserID"+ nToUserID);
				if (nToUserID == 0) {
					tabHost.setCurrentTabByTag("MsgChat");
					displaySysInfoMessage(true, "此人ID号错误，不能送TA礼物...");
					return false;
				}
				if (nToUserID == chatConfig.senderId) {
					tabHost.setCurrentTabByTag("MsgChat");
					displaySysInfoMessage(true, "不能给自己送礼物...");
					return false;
				}
				// chatInput must hold an integer. Any other text throws NumberFormatException
				// before anything is sent.
				int nQuantity = Integer.parseInt(chatInput.getText().toString());
				boolean isLuxurious = item.isLuxurious.equals("1");
				LogUtil.verbose(
						"ChatRoom",
						"sendItem:" + Integer.valueOf(item.sIndex) + ","
								+ nToUserID + "," + nQuantity);
				tabHost.setCurrentTabByTag("GiftChat");
				// Two item indexes have their own session calls. Items whose luxurious field is
				// "1" go through sendGiftFlagged with a trailing 0, and all others through
				// sendGift.
				if (item.sIndex.equals("550")) {
					roomSession.sendSpecial();
				} else if (item.sIndex.equals("510")) {
					roomSession.sendSpecialTwo();
				} else {
					if (isLuxurious) {
						roomSession.sendGiftFlagged(
								Integer.valueOf(item.sIndex), nToUserID,
								nQuantity, 0);
					} else {
						roomSession.sendGift(Integer.valueOf(item.sIndex),
								nToUserID, nQuantity);
					}

				}
				// Analytics has its own try, so a failure there is only logged and does not reach
				// the outer handler after the gift is sent.
				try{
		                	HashMap map = new HashMap();
			                map.put("name",""+item.sItemname);
			                map.put("quantity",""+nQuantity);	                
					MobclickAgent.onEvent(this,"item_send",map);
					LogUtil.info("ChatRoom","MobclickAgent.onEvent item_send："+map);
	                }catch(Exception e){
	                    LogUtil.error("ChatRoom","MobclickAgent.onEvent item_send error.");
	                } 
				successed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showLoginPrompt(1);
		}
		return successed;
	}
 
	/**
	 * Returns {receiver icon, sender icon} as drawable ids, where 0 means none. A money value of
	 * 9999 returns at once with only the second entry set. Item 1, when luxurious, uses fixed
	 * icons.
	 */
	public static int[] resolveLevels(int nItemId,int nToUserID,boolean isLuxurious,String sex,int money) {
		int Receiverface = 0;
		int Sendface = 0;
		int[] ids = new int[2];
		if(money == 9999) {
			ids[0] = Receiverface;
			ids[1] = Sendface;
			ids[1] = R.drawable.prop_999_cancel_follow;
			return ids;
		}
		if ((nItemId == 1) && isLuxurious) {
			Receiverface = R.drawable.prop_9_live;
			Sendface = R.drawable.icon_sound;
		} else {
			// Items 200 and above must be in AppStatus.imageItems, because the lookup result is
			// cast and dereferenced without a null check.
			if (nItemId >= 200) {
				Receiverface = 0;
				Sendface = ((ImageItem) AppStatus.imageItems.get(String.valueOf(nItemId))).imageId;
			} else {
				if (nItemId <= 36) {
					if (AppStatus.imageItems.get(String.valueOf(nItemId)) != null) {
						Receiverface = ((ImageItem) AppStatus.imageItems
								.get(String.valueOf(nItemId))).imageId;
					}
				}
				// The sender icon comes from the recipient id when it is at least 100 and mapped;
				// otherwise a drawable is chosen by sex. Example: item 20, recipient 50, sex "男"
				// gives {item 20's icon if mapped, R.drawable.m}.
				if (nToUserID >= 100 && AppStatus.imageItems.get(String.valueOf(nToUserID)) != null) {
					Sendface = ((ImageItem) AppStatus.imageItems
							.get(String.valueOf(nToUserID))).imageId;
				} else {
					if (sex.equals("男")) {
						Sendface = R.drawable.m;
					} else {
						Sendface = R.drawable.f;
					}
				}
			}
		}
		ids[0] = Receiverface;
		ids[1] = Sendface;
		return ids;
	}

	/**
	 * The dialog and its view are built once and reused. On later calls only the password field is
	 * cleared, so an earlier entry is not shown again. Touching outside never cancels the dialog.
	 */
	private void showPasswordDialog() {
		if (confirmView == null) {
			confirmView = LayoutInflater.from(ChatRoom.this).inflate(
					R.layout.alertdialog_layout_vip_chat, null);
		}
		if (extraInput == null) {
			extraInput = (EditText) confirmView
					.findViewById(R.id.vip_chat_password);
		}
		if (confirmDialog == null) {
			confirmDialog = new AlertDialog.Builder(this).setTitle("请输入密码")
					.setView(confirmView)
					.setPositiveButton("确定", new PasswordDialogClickListener(this))
					.setNeutralButton("取消", new ExitDialogClickListener(this))
					.create();
			confirmDialog.setOnKeyListener(new BackKeyDismissListener(this));
		} else {
			extraInput.setText("");
		}
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
	}

		/**
		 * Any old session is disconnected and dropped first, so only one ChatSession posts to
		 * messageHandler. Returns true only when connect succeeds and login is sent; a failed
		 * connect or any exception gives false.
		 */
		private boolean connectServer() {
			boolean success = false;
			try {
					LogUtil.info("ChatRoom", "正在登录房间...");
					

					if (roomSession != null) {
						roomSession.disconnect();
						roomSession = null;
					}

					roomSession = new ChatSession(ChatRoom.this, messageHandler);
					roomSession.configure(roomIp, roomPort, roomId, hostName);
					
					LogUtil.info("ChatRoom", "ConnectServer.");
					// 连接房间服务器
					boolean serverSuccess = roomSession.connect(roomIp, roomPort);
					if (serverSuccess == false) {
						LogUtil.info("ChatRoom", "Connect Server Failed.");
						
					} else {
						LogUtil.info("ChatRoom", "Connect Server Successed.");
						roomSession.login(myId, myNickname);
						
						AppCounter.count(7);
						success = true;
					}
				
				
			} catch (Exception e) {
				LogUtil.error("ChatRoom", "enterRoom Failed.");
			}
			return success;
		}


	final void onRoomLoginSuccess() {
		// Wrapped in a try because getCurrentFocus() can return null when no view has focus.
		try{
			if (inputMethodManager != null && inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		displaySysInfoMessage(false, "登录房间成功,正在初始化房间用户列表...");
				
		// A successful login stops the reconnect loop started by startPollTimer.
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
			pollTimer.cancel();
			pollTimer = null;
		}

		pendingCount = 0;
        if(AppUtils.mode == 22){
			displaySysInfoMessage(false, "您正在使用2G或3G网络，本软件将产生一定的流量费用，建议在WIFI环境下使用本软件！");
        }
		if(!isFullscreen){
			displaySysInfoMessage(false, "办理vip<img src='2130837850'/><img src='2130837851'/><img src='2130837852'/><img src='2130837853'/>和充值，请到房间成员列表的代理<img src='2130837869'/>处咨询购买，点击右上角的按钮会显示房间成员列表。");
		}
		// connected is set to true only here. socketHandler is taken from MainActivity only while
		// that activity is registered in AppStatus.
		connected = true;
		Activity mainActivity = AppStatus.findActivity("MainActivity");
		if(mainActivity != null){
				LogUtil.info("ChatRoom","连接房间成功后，断开离线");
				socketHandler = ((MainActivity)mainActivity).getHandler();	
		}
		
	}

	/**
	 * Posts an empty message 0. It does nothing before backgroundHandler exists.
	 */
	void notifyBackground() {
		if (backgroundHandler != null) {
			backgroundHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Both static room references are cleared together, and only when roomActivity is set. Then
	 * any registered ChatRoom runs confirmExit(false), and any error there is ignored.
	 */
	private void releaseRoomRefs() {
		if(AppStatus.roomActivity != null){
			AppStatus.roomInstance = null;
			AppStatus.roomActivity = null;
		}
		try{
		   	if(AppStatus.findActivity("ChatRoom") != null){
		   		((ChatRoom)AppStatus.findActivity("ChatRoom")).confirmExit(false);
		   	}
		   	}catch(Exception ex){
		   		
		   	}
	  }


	/**
	 * Marks the room as disconnected. Any running retry task and timer are cancelled first, so at
	 * most one retry loop is alive. The new daemon Timer runs ConnectRetryTask after 1 s and then
	 * every 10 s.
	 */
	final void startPollTimer() {
		connected = false;// 连接状态标示为未连接
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		// 开启定时重连服务器任务
		pollTask = new ConnectRetryTask(ChatRoom.this);
		pollTimer = new Timer(true);
		pollTimer.schedule(pollTask, 1000, 10000);
	}

	/**
	 * Unlike startPollTimer, this stops the retry loop and does not restart it. The pollTask check
	 * is enough because pollTask and pollTimer are always set and cleared together.
	 */
	final void handleNetworkLoss() {
		// 网络已经不可用
		displaySysInfoMessage(false, "网络断开啦，请设置网络哦！");
		connected = false;
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
			pollTimer.cancel();
			pollTimer = null;
		}
	}
	/**
	 * Runs only while the drawer is open. A null or empty roomUsers posts message 1148 to
	 * workHandler instead. The first run builds the adapter through initUserList.
	 */
	final void refreshUserList(){
		if(leftDrawer != null && leftDrawer.isOpened()){
			LogUtil.verbose("ChatRoom","updateAdapter isWhichList,isSearched:" + pageCount + ","+ isPlaying);
			// 更新adapter
			if (roomUsers == null || roomUsers.isEmpty()) {
				workHandler.sendMessage(workHandler.obtainMessage(1148));
				return;
			}
			if (!showLevelIcons) {
				initUserListView();
			}
			// Both lists are cleared and reused when they exist; otherwise new ones are created.
			if (searchResults != null && shownUsers != null) {
				searchResults.clear();
				shownUsers.clear();
			} else {
				searchResults = new ArrayList();
				shownUsers = new ArrayList();
			}
		
			// pageCount picks the source list: 901 copies adminList, 902 roomUsers and 904
			// cachedGifts. Any other value leaves shownUsers empty.
			switch (pageCount) {
			case 901:
				shownUsers.addAll(adminList);
				break;
			case 902:
				shownUsers.addAll(roomUsers);
				break;
			case 904:
				shownUsers.addAll(cachedGifts);
				break;
			}
			
			// While isPlaying, the text in nameInput filters the users into searchResults, which
			// is shown in place of shownUsers.
			if (!isPlaying) {
				userSession.setUserList(shownUsers);
			} else {
				searchUsers(nameInput.getText());
				userSession.setUserList(searchResults);
			}
			// The highlight is reset to -1, so no row stays marked against the new contents.
			userSession.setHighlightPosition(-1);
			userSession.notifyDataSetChanged();
		}else{
			LogUtil.error("ChatRoom","userListSliding == null!");
		}
	}
	/**
	 * Builds the drawer adapter on a copy of roomUsers, wires the radio buttons and row clicks,
	 * and preselects micRadio. Afterwards showLevelIcons is true, so refreshUserList does not
	 * rebuild the adapter, and pageCount becomes 902.
	 */
	final void initUserListView() {
		shownUsers = new ArrayList();
		shownUsers.addAll(roomUsers);
		searchResults = new ArrayList();
		userSession = new UserListAdapter(this, this, shownUsers);
		leftList.setAdapter(userSession);
		leftList.setOnItemClickListener(new UserSelectItemClickListener(this));
		micRadio.setChecked(true);
		radioAll.setOnCheckedChangeListener(checkChangeListener);
		micRadio.setOnCheckedChangeListener(checkChangeListener);
		radioPrivate.setOnCheckedChangeListener(checkChangeListener);
		// 查找位置
		for (int i = 0; i < anchorIds.length; ++i) {
			if (anchorIds[i] != null) {
				RoomUser roomUser = (RoomUser) roomSession.data.userMap.get(String.valueOf(anchorIds[i]));
				String chocieUserId = roomUser.getName();
				if (nameAdapter.getPosition(chocieUserId) < 0) {
					updateUserName(Integer.valueOf(anchorIds[i]), chocieUserId);
				}
				if (i == currentPageIndex()) {
					nameSpinner.setSelection(nameAdapter.getPosition(chocieUserId));
				}
			}
		}
		LogUtil.verbose("ChatRoom","choiceUserMap:" + userNameMap.toString());
		showLevelIcons = true;
		pageCount = 902;
	}
	
	private void restartApp() {
		// FLAG_ACTIVITY_CLEAR_TOP brings a running launch activity to the top and finishes the
		// activities above it.
		Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());

		// Deliver the intent to open the launcher Activity
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * Inflates the gift layout and finds its views. setupGiftDialog must run after this, because
	 * it uses loadingDialog, dialogView and these views.
	 */
	private void initGiftDialog() {
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.alertdialog_layout_gift, null);
		loadingDialog = new Dialog(this);
		worldPropGrid = (WorldPropGridView) dialogView.findViewById(R.id.grdWorldProp);
		worldPropRechargeText = (TextView) dialogView.findViewById(R.id.wp_rechargeText);
		vipText = (TextView) dialogView.findViewById(R.id.wp_roomprice_chat);
		messageInput = (EditText) dialogView.findViewById(R.id.wp_chattext1);
		nicknameInput = (EditText) dialogView.findViewById(R.id.wp_chattext2);
		dailyText = (TextView) dialogView.findViewById(R.id.wp_chatText1Tip);
		giftCountSpinner = (Spinner) dialogView.findViewById(R.id.wp_spinner);
		previewImage = (ImageView) dialogView.findViewById(R.id.wp_preview);
		fadeMessageView = (TextView) dialogView.findViewById(R.id.wp_previewtext);
		nicknameInput = (EditText) dialogView.findViewById(R.id.wp_chattext2);
		messageText = (TextView) dialogView.findViewById(R.id.wp_chatText2Tip);
	}

	private void setupGiftDialog() {
		loadingDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent); // 去掉半透明
		loadingDialog.setOnKeyListener(new NoOpKeyListener(this));
		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog.setContentView(dialogView);
		// The spacecraft prop is the default selection until the grid's listener changes it.
		selectedGift = GameConfig.getSpacecraftProp();

		tabAdapter = new ResourceIconAdapter(this,GameConfig.getDefaultProps());
		worldPropGrid.setAdapter(tabAdapter);
		worldPropGrid.setOnItemClickListener(new PropItemClickListener(this));
		vipText.setText("单个世界道具费用为:"+ GameConfig.getDefaultCode(2001) + "万币");
		nicknameInput.setOnFocusChangeListener(new UserIdFocusListener(this));
		nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));
		worldPropRechargeText.setOnClickListener(new WorldPropRechargeClickListener(this));
		sortAdapter = new ArrayAdapter(ChatRoom.this,android.R.layout.simple_spinner_item);
		Iterator it = GameConfig.getChannelNames().iterator();
		while (it.hasNext()) {
			sortAdapter.add((String) it.next());
		}
		sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		giftCountSpinner.setAdapter(sortAdapter);
		giftCountSpinner.setOnItemSelectedListener(new PlatformSpinnerListener(ChatRoom.this));
		// Preselects the channel for id "3", since Integer.parseInt("03") drops the leading zero
		// before it is joined to the empty string.
		giftCountSpinner.setSelection(sortAdapter.getPosition(GameConfig
						.getChannelNameById("" + Integer.parseInt("03"))));

		messageInput.addTextChangedListener(new RemainingCharWatcher(ChatRoom.this));

		// The filter and the enter-key listener both act on messageInput, together with the
		// counter watcher added above.
		messageInput.setFilters(new InputFilter[] { new NewlineInputFilter(
				ChatRoom.this) });
		messageInput.setOnEditorActionListener(new EnterKeyListener(ChatRoom.this));
		previewImage.setOnClickListener(new GiftSendClickListener(ChatRoom.this));
	}


	/**
	 * Uses the activity's findViewById, so it needs the content view to be set first.
	 */
	private void initCloseViews() {
		roomLayout = (RelativeLayout) findViewById(R.id.roomLayout);
		roomLayoutCloseIcon = (ImageView) findViewById(R.id.btnClose2);
		countdownText = (TextView) findViewById(R.id.countdown_notice);
		roomLayoutCloseIcon.setOnClickListener(new ToggleViewClickListener(ChatRoom.this));
		
		countdownText.setOnClickListener(new RechargeDialogClickListener(ChatRoom.this));

	}


	/**
	 * The keyboard is hidden before dismissing, while the dialog still has a focused view to
	 * supply the window token.
	 */
	final void dismissGiftDialog() {
		hideGiftKeyboard();
		loadingDialog.dismiss();
	}

	private void hideGiftKeyboard() {
		// 隐藏键盘
		if (inputMethodManager.isActive() && loadingDialog.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(loadingDialog
					.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Only while the scroll text is running, posts message 1157 to messageHandler with args 0 and
	 * object 0.
	 */
	final void requestScrollText(){
		if(scrollText.getRunState()){
			messageHandler.sendMessage(messageHandler.obtainMessage(1157, 0, 0, Integer.valueOf(0)));
		}
	}

	/**
	 * Replaces any pending RefreshTask with a new daemon timer that first fires after 15 s and
	 * then every 2 s.
	 */
	final void startTickTimer(){
		if(timeoutTask != null){
			timeoutTask.cancel();
			timeoutTask = null;
			tickTimer.cancel();
		}
		timeoutTask = new RefreshTask(ChatRoom.this);
		tickTimer = new Timer(true);
		tickTimer.schedule(timeoutTask, 15000, 2000);
	}
	/**
	 * Swaps the scrolling text for the bottom layout and stops the tick timer started by
	 * startTickTimer.
	 */
	final void showBottomBar(){
		scrollText.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		if(timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
			tickTimer.cancel();
		}
	}

	
	// 修改主播
	private synchronized void showAnchorVideo(int index) {
		// synchronized, so calls run one at a time on this activity. Out-of-range or empty slots
		// are ignored. When the slot's anchor is already current, nothing is rebound, and video
		// and audio are only closed while audioShowBlocked is set.
		if(index >= 0 && index <anchorIds.length && anchorIds[index] != null) {
			int anchorUserId = Integer.valueOf(anchorIds[index]);
			LogUtil.info("ChatRoom","onChangeAnchor index,anchorIDList[index]:"+ index +","+anchorUserId);
			if(anchorUserId != currentAnchorId) {
				if(avModule == null){
					avModule = new AVModule(this);
				}
				// When isAvailable() is true, avInited is cleared, which forces the full
				// initVideoShow path below.
				if(isAvailable()){
					avInited = false;
				}
				if(!avInited){
					LogUtil.info("ChatRoom","onChangeAnchor initFirstVideoShow nAnchorUserid:"+ anchorUserId);
					initVideoShow();
					currentAnchorId = anchorUserId;
				}else{
					currentAnchorId = anchorUserId;
						try {
							// An output is inserted only once per anchor, using this slot's cached
							// container from faceImageCache and the shared layoutParams.
							if(avModule.GetOutput(anchorUserId) == null){
								 avModule.InsertOutput(anchorUserId, (ViewGroup) faceImageCache.get(index),layoutParams);
							}
							if(isOpen && !audioShowBlocked){
								openVideo(false);
							}
							else{
								cancelVideo(false);
							}
							if(!enabled || audioShowBlocked)
							{
								cancelAllAudio();
							}
						}catch(OutOfMemoryError ex) {
							LogUtil.error("ChatRoom","onChangeAnchor m_avmodule InsertOutput OutOfMemoryError.");
							System.gc();
							ex.printStackTrace();
						}catch(Exception ex) {
							LogUtil.error("ChatRoom","onChangeAnchor m_avmodule InsertOutput error.");
							ex.printStackTrace();
						}	
				}
			}else{
				if(audioShowBlocked){
					cancelVideo(false);
					cancelAllAudio();
				}
			}		
		 
		}
	}

    /*
     * Drives a chat room screen that shows anchors' video in pager slots and appends chat, system and
     * gift lines to text logs. Anchors are tracked by slot in anchorIds; addAnchor fills a slot only
     * when the session's anchor ID list agrees. openVideo, cancelVideo and switchAnchor then ask the
     * AV module to turn video on for the current slot and off for its neighbours. Video outputs are
     * attached lazily, with one output container cached per slot. Reconnect progress and several UI
     * steps are posted as numbered messages to messageHandler, and gift lines are rendered from HTML
     * with image getters and clickable spans.
     */
    public static boolean statusFlag = false;
    private ImageGridAdapter emojiAdapter;
    List userList3;
    private LinearLayout bottomLayout4;
    /**
     * Slot index to ImageView; hidden when video is opened by a click and shown again when it is
     * cancelled by a click.
     */
    private SparseArray avatarCache = new SparseArray();
    /**
     * Slot index to the container returned by InsertLinePut, filled once per slot and reused
     * afterwards.
     */
    private SparseArray lineOutputCache = new SparseArray();
    /**
     * onConnectionError shows a toast for error code 2 only when this is 1 or 2.
     */
    int connectState = 0;


    /**
     * 将左右线路输出插入到指定图像位置的容器中
     *
     * @param pos 在lineOutputCache数组中的索引
     */
    private void attachLineOutputs(int pos, int leftLine, int rightLine) {
        // The video show is set up on the first call, while avInited is false, before avModule is
        // used below.
        if (avInited == false)
            initVideoShow();
        // One output container is inserted per slot and cached, so later calls for the same pos
        // add lines to that container instead of inserting another layer.
        if (lineOutputCache.get(pos) == null) {
            lineOutputCache.put(pos, avModule.InsertLinePut(
                    (ViewGroup) faceImageCache.get(pos), layoutParams));// InsertLinePut:在指定层上插入线路
        }
        container = ((ViewGroup) lineOutputCache.get(pos));
        // The left line goes to output position 0 and the right line to 1; both IDs are kept in
        // leftLineId and rightLineId.
        avModule.AddLineOutput((ViewGroup) lineOutputCache.get(pos), leftLine, 0);
        avModule.AddLineOutput((ViewGroup) lineOutputCache.get(pos), rightLine, 1);
        leftLineId = leftLine;
        rightLineId = rightLine;
    }

    /**
     * Records sUserID as the anchor of slot index, but only when it is not already in a slot and
     * the session's anchorIdList holds the same numeric ID at that index. The first anchor either
     * moves the pager to its slot or, if that slot is already current, posts message 1143 with the
     * index; later anchors post 1143 only when their slot is current. Any exception, such as a
     * non-numeric ID or an anchorIdList shorter than index, is printed and the slot may stay
     * empty.
     */
    void addAnchor(int index, String sUserID) {
        int anchorIDList[];
        int tempUserID;

        // Out-of-range indices and a null ID are ignored without any message.
        if (index < 0 || index >= anchorIds.length)
            return;

        if (sUserID == null)
            return;

        try {
            // indexOfAnchor returning -1 means the ID is in no slot, so the same anchor is never
            // counted twice.
            boolean isAnchorExist = indexOfAnchor(sUserID) != -1;
            if (!isAnchorExist) { // 不存在于主持人列表中，才能添加

                anchorIDList = roomSession.roomData.anchorIdList;
                LogUtil.info("ChatRoom", "增加主播 AnchorList:" + ListFormatter.joinInts(anchorIDList));
                tempUserID = anchorIDList[index];

                // A non-numeric ID throws NumberFormatException here, which the outer catch
                // prints.
                int userId = Integer.valueOf(sUserID).intValue();

                // Example: anchorIdList[2] is 1001 and sUserID is "1001", so slot 2 is filled and
                // anchorCount rises; with "1002" nothing changes.
                if (tempUserID == userId) {
                    anchorIds[index] = sUserID;
                    anchorCount++;
                    LogUtil.info("ChatRoom", "addAnchorList sUserID,index of anchorIDList:" + sUserID + ", " + index);
                    if (anchorCount == 1) {
                        if (currentPageIndex() != index) {
                            // Pager items are the slot plus 130, so slot 0 is item 130, the same
                            // offset switchAnchor uses.
                            pager.setCurrentItem(index + 130);
                        } else { // 直接显示视频秀
                            showAndRecordMicName(sUserID);
                            messageHandler.sendMessage(messageHandler.obtainMessage(1143, index, 0));
                        }

                        LogUtil.info("ChatRoom", "addAnchorList 进来的是第一个主播，则直接打开视频.");
                    } else {
                        if (index == currentPageIndex()) {
                            showAndRecordMicName(sUserID);
                            messageHandler.sendMessage(messageHandler.obtainMessage(1143, index, 0));
                            LogUtil.info("ChatRoom", "addAnchorList 当前视频空缺的话，打开视频;.");
                        }
                    }

                    RoomUser u = null;
                    // 先在visitorMap中查找，找不到再在memberMap中查找
                    if (roomSession.roomData.visitorMap != null
                            && !roomSession.roomData.visitorMap.isEmpty()) {
                        u = (RoomUser) roomSession.roomData.visitorMap
                                .get(sUserID);
                    }

                    if (u == null) {
                        if (roomSession.roomData.memberMap != null && !roomSession.roomData.memberMap.isEmpty()) {
                            u = (RoomUser) roomSession.roomData.memberMap
                                    .get(sUserID);
                        }
                    }

                    // A user found in neither map still fills the slot; only the system line
                    // naming the new host is skipped.
                    if (u != null) {
                        displaySysInfoMessage(false, u.name
                                + "成为主持人");
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Clears any locked orientation request so the system picks the orientation again.
     */
    private void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Converts any value to text, a null becoming "null", and escapes HTML special characters so
     * names and memos appear as text instead of being parsed as markup.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Appends a received gift to chatLog as two parts: a grey sender-to-receiver line, then the
     * item name, its picture, the bold count, the unit and any memo. Item details come from
     * AppStatus.giftList by index, with 2001 and 2002 overriding them, and an item with no picture
     * produces no output at all. Afterwards it refreshes the coin text and hands the resolved
     * names to showRunningText. Any failure is logged and may leave the log partly appended.
     */
    void showLuxuriousItemMessage(GiftItem item) {
        // closeIcon is hidden even when audioShowBlocked stops the rest of the method.
        if (closeIcon.getVisibility() == View.VISIBLE)
            closeIcon.setVisibility(View.GONE);
        if (audioShowBlocked)
            return;
        try {
            // 取得奢侈品名称
            String itemName = String.valueOf(item.itemIndex), unitName = "个";
            String picName = "", fileName = null;
            LogUtil.info("ChatRoom", "onDisplayLuxuriousItemMessage()::Item.m_nItemIndex=" + item.itemIndex);
            Iterator iter = AppStatus.giftList.iterator();
            while (iter.hasNext()) {
                GiftItemEntity obj = (GiftItemEntity) iter.next();
                // obj.index is a string; a non-numeric entry throws here and ends the whole method
                // through the outer catch.
                if ((Integer.valueOf(obj.sIndex)).intValue() == item.itemIndex) {
                    itemName = obj.sItemname;
                    picName = obj.sPicname;
                    fileName = obj.sPicname;
                    unitName = obj.sUnitname;
                    break;
                }
            }

            // These two indices are fixed here and win even when giftList also matched them.
            if (item.itemIndex == 2001) {
                picName = "2001.bmp";
                unitName = "艘";
                itemName = "宇宙飞船";
                fileName = "2001.bmp";
            } else if (item.itemIndex == 2002) {
                picName = "2002.bmp";
                unitName = "枚";
                itemName = "巡航导弹";
                fileName = "2002.bmp";
            }

            if (TextUtils.isEmpty(picName)) {
                return;
            }

            StringBuffer fromS = new StringBuffer(10000);
            // Prop items also show each side's channel name in brackets and user ID in
            // parentheses; a platform ID of 0 is looked up as channel "3", so sender "A" with ID 7
            // becomes "[name of 3]A(7)".
            if (GameConfig.isPropId(item.itemIndex)) {
                fromS.append("<FONT COLOR=\"#a5a5a5\">");
                if (item.fromPlatformId == 0) {
                    fromS.append("[" + GameConfig.getChannelNameById(
                            (new Short((short) 3)).toString()) + "]");
                } else {
                    fromS.append("[" + GameConfig.getChannelNameById(
                            String.valueOf(item.fromPlatformId)) + "]");
                }
                fromS.append(htmlText(item.fromUserName));
                fromS.append(("(" + item.fromUserId + ")"));
                fromS.append("</FONT>");
                fromS.append("<FONT COLOR=\"#a5a5a5\"> " + "送给" + " " + "</FONT>");
                fromS.append("<FONT COLOR=\"#a5a5a5\">");
                if (item.toPlatformId == 0) {
                    fromS.append("[" + GameConfig.getChannelNameById(
                            (new Short((short) 3)).toString()) + "]");
                } else {
                    fromS.append("[" + GameConfig.getChannelNameById(
                            String.valueOf(item.toPlatformId)) + "]");
                }
                fromS.append(htmlText(item.toUserName));
                fromS.append(("(" + item.toUserId + ")"));
                fromS.append("</FONT>");
            } else {
                fromS.append("<FONT COLOR=\"#a5a5a5\">");
                fromS.append(htmlText(item.fromUserName));
                fromS.append("</FONT>");
                fromS.append("<FONT COLOR=\"#a5a5a5\"> " + "送给" + " " + "</FONT>");
                fromS.append("<FONT COLOR=\"#a5a5a5\">");
                fromS.append(htmlText(item.toUserName));
                fromS.append("</FONT>");
            }
            clearFirstInput();

            Spanned se = null;
            // If parsing with the image getter throws, a plain sender and receiver line without
            // channel names or IDs is parsed instead.
            try {
                se = Html.fromHtml(fromS.toString(), emojiImageGetter, null);
            } catch (Exception e) {
                String sst = "<FONT COLOR=\"#a5a5a5\">" + htmlText(item.fromUserName)
                        + "</FONT>" + "<FONT COLOR=\"#a5a5a5\"> " + "送给" + " "
                        + "</FONT>" + "<FONT COLOR=\"#a5a5a5\">"
                        + htmlText(item.toUserName) + "</FONT>";
                se = Html.fromHtml(new StringBuffer(10000)
                        .append(sst).toString());
            }
            chatLog.append("\n");
            try {

                // Names become clickable only when both IDs are room members and the receiver is
                // not -1; a null memberMap throws and falls back to the plain line in the catch.
                if (roomSession.roomData.memberMap
                        .containsKey(String.valueOf(item.fromUserId))
                        && item.toUserId != -1
                        && roomSession.roomData.memberMap
                        .containsKey(String.valueOf(item.toUserId))) {
                    SpannableString ss = highlightNames(se,
                            item.fromUserName, item.toUserName,
                            item.fromUserId, item.toUserId);
                    chatLog.append(ss);
                    chatLog.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                } else {
                    chatLog.append(se);
                }
            } catch (Exception err) {
                err.printStackTrace();
                chatLog.append(se);
            }
            StringBuffer sb = new StringBuffer(10000);
            sb.append(itemName);
            // The picture is resolved by avatarImageGetter from this src name when the HTML is
            // parsed.
            sb.append("<img src='" + picName + "'/>");
            sb.append("<b>");
            sb.append(String.valueOf(item.sendNum));
            sb.append("</b>");
            sb.append(unitName);
            // 尾部备注
            if (item.memo != null) {
                if (GameConfig.isPropId(item.itemIndex)) {
                    sb.append(new StringBuilder().append("<FONT COLOR=\"#0000FF\">")
                            .append("打开/关闭动画").append("&nbsp&nbsp").append("</FONT>").toString());
                    sb.append(item.memo.trim().equals("") ? "<FONT COLOR=\"#FF2525\">" + DateUtil.getInstance().formatNow("MM.dd HH:mm") + "</Font>" : "<FONT COLOR=\"#FF2525\">赠言:" + htmlText(item.memo) + " " + DateUtil.getInstance().formatNow("MM.dd HH:mm") + "</Font>");
                } else {
                    sb.append(item.memo.equals("") ? "" : "(" + htmlText(item.memo) + ")");
                }
            }

            try {
                Spanned spannedString = Html.fromHtml(sb.toString(), avatarImageGetter, null);
                SpannableString ss = null;
                ss = new SpannableString(spannedString);
                int start = 0;
                int end = 0;
                // Offsets are taken from the rendered text, not from sb, because tags and the
                // image change positions; a missing label gives -1 and no span is set.
                start = spannedString.toString().indexOf("打开/关闭动画");
                end = start + "打开/关闭动画".length();
                if (start >= 0) {
                    ss.setSpan(new AnimationToggleSpan(this), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                chatLog.append(ss);
                chatLog.setMovementMethod(ClickableLinkMovementMethod.getInstance());
            } catch (OutOfMemoryError e) {
                System.gc();
                StringBuffer sb2 = new StringBuffer(10000);
                sb2.append(itemName);
                sb2.append("<b>");
                sb2.append(String.valueOf(item.sendNum));
                sb2.append("</b>");
                sb2.append(unitName);
                // 尾部备注
                if (item.memo != null) {
                    sb2.append(item.memo.equals("") ? "" : "(" + htmlText(item.memo) + ")");
                }

                Spanned spannedString2 = Html.fromHtml(sb2.toString());
                chatLog.append(spannedString2);
                e.printStackTrace();
            } catch (Exception e) {
                StringBuffer sb2 = new StringBuffer(10000);
                sb2.append(itemName);
                sb2.append("<b>");
                sb2.append(String.valueOf(item.sendNum));
                sb2.append("</b>");
                sb2.append(unitName);
                // 尾部备注
                if (item.memo != null) {
                    sb2.append(item.memo.equals("") ? "" : "(" + htmlText(item.memo) + ")");
                }

                Spanned spannedString2 = Html.fromHtml(sb2.toString());
                chatLog.append(spannedString2);
                e.printStackTrace();
            } finally {
                // Runs after every branch, moving the caret to the end so the log shows the newest
                // line.
                chatLog.setSelection(chatLog.getText().length(), chatLog
                        .getText().length());
            }
            updateCoinText();


            // fileName is the giftList picture or the fixed 2001/2002 file, and stays null only
            // when no picture was found, a case that already returned.
            showRunningText(item, unitName, itemName, fileName);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info("ChatRoom", "onDisplayLuxuriousItemMessage()::Exception=" + e.toString());
        }
    }

    /**
     * Only the icon of currentPageIndex() changes; icons of other slots keep their state.
     */
    private void setVideoIconVisible(Boolean isShow) {
        if (isShow) {

            ((ImageView) anchorIconMap.get(currentPageIndex())).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) anchorIconMap.get(currentPageIndex()))
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Requests video on for the current slot's anchor and off for the previous and next slots, so
     * only the visible slot asks for a stream; empty slots are skipped. A click first shows every
     * face layout, hides every avatar image and hides the volume bar. Nothing happens while
     * audioShowBlocked is set.
     */
    private void openVideo(boolean isClick) {
        if (audioShowBlocked) {
            return;
        }

        if (isClick) {
            // Keys are read as 0 to size()-1, so the caches are expected to hold every slot from 0
            // without gaps.
            for (int i = 0; i < faceImageCache.size(); i++) {
                ((LinearLayout) faceImageCache.get(i)).setVisibility(View.VISIBLE);
                ((ImageView) (avatarCache.get(i))).setVisibility(View.GONE);
            }

            volumeSeekBar.setVisibility(View.GONE);
        }

        // ImageSetRunnable runs later on uiHandler's thread, after the video requests below have
        // been sent.
        uiHandler.post(new ImageSetRunnable(this));

        final String sUserID = anchorIds[currentPageIndex()];

        LogUtil.info("ChatRoom", "openVideoShow isOpen，item,isClick:" + isOpen + "," + currentPageIndex()
                + "," + isClick);

        setVideoIconVisible(true);

        try {
            if (sUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(sUserID).intValue(), 1); // 请求打开当前图像位置的视频
            }

            String preUserID = anchorIds[previousPageIndex()];
            if (preUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(preUserID).intValue(), 0); // 请求关闭上一图像位置的视频
            }

            String nextUserID = anchorIds[nextPageIndex()];
            if (nextUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(nextUserID).intValue(), 0); // 请求关闭下一图像位置的视频
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }

    }

    /**
     * After a page change, shows the video of the anchor in curItem when the AV side is
     * initialised and that slot holds a positive numeric ID. Before initialisation it falls back
     * to slot 0 when at least one anchor exists and moves the pager to item 130, which is slot 0.
     * In both cases a pending refreshTask is cancelled.
     */
    void switchAnchor(int curItem) {
        if (avInited == true) {
            if (curItem >= 0 && curItem < anchorIds.length && anchorIds[curItem] != null) {
                final String userIDTemp = anchorIds[curItem];

                final int userId = Integer.valueOf(userIDTemp).intValue();

                LogUtil.info("ChatRoom", "切换主播 -- nUserID,index:" + userId + "," + curItem);
                if (userId > 0) {
                    showAnchorVideo(curItem);
                }
            }
        } else if (anchorCount >= 1 && anchorIds[0] != null) {
            LogUtil.info("ChatRoom", "切换主播   未初始化 -- videoNumber,anchorIDList[0]:" + anchorCount
                    + "," + anchorIds[0]);
            showAnchorVideo(0);
            pager.setCurrentItem(130);
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
            // Both are set to null after cancelling, so a later call finds refreshTask null and
            // does not cancel the timer again.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Code 2 is handled inside the room: a toast only while connectState is 1 or 2, then
     * resetRoomState and the activity stays open. Any other code shows the message, releases
     * resources, stops effects and threads, and finish() runs in finally even when that cleanup
     * throws.
     */
    final void onConnectionError(int errorCode, String errorMessage) {
        switch (errorCode) {
            case 2:
                if (connectState == 1
                        || connectState == 2) {
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                }

                resetRoomState();
                break;
            default:
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                releaseResources();
                try {
                    stopEffect(Boolean.valueOf(true));
                    closeThreads();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }
                break;
        }
    }

    /**
     * Counterpart of openVideo: hides the current slot's icon and requests video off for the
     * current, previous and next slots, skipping empty slots and a null avModule. A click also
     * shows every avatar image again. Unlike openVideo it runs while audioShowBlocked is set and
     * catches exceptions from non-numeric IDs.
     */
    private void cancelVideo(boolean isClick) {
        setVideoIconVisible(false);

        final String sUserID = anchorIds[currentPageIndex()];

        LogUtil.info("ChatRoom", "取消视频cancelVideoShow isVideoOpen,获取当前的视频位置item,isClick:"
                + isOpen + "," + currentPageIndex() + "," + isClick);

        try {
            if (avModule != null && sUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(sUserID).intValue(), 0); // 请求关闭当前图像位置的视频
            }

            final String preUserID = anchorIds[previousPageIndex()];
            if (avModule != null && preUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(preUserID).intValue(), 0); // 请求关闭上一图像位置的视频
            }

            final String nextUserID = anchorIds[nextPageIndex()];
            if (avModule != null && nextUserID != null) {
                avModule.SetVideoStatus(Integer.valueOf(nextUserID).intValue(), 0); // 请求关闭下一图像位置的视频
            }
        } catch (Exception err) {
            err.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }

        if (isClick) {
            for (int i = 0; i < avatarCache.size(); ++i) {
                ((ImageView) (avatarCache.get(i))).setVisibility(View.VISIBLE);
            }
        }

        uiHandler.post(new ImageResetRunnable(this));
    }

    /**
     * 根据下拉列表选择的名字获取用户ID
     */
    private int getSelectedUserId(int select) {
        // With select 0 the sender spinner's name is searched, otherwise the receiver spinner's;
        // selectedName starts as the sender so the 0 case needs no extra branch.
        String fromName = nameSpinner.getSelectedItem().toString(); // 送礼者
        String selectedName = fromName;// 送礼者
        if (select != 0) {
            selectedName = giftSpinner.getSelectedItem().toString();// 接收者
        }

        synchronized (mapLock) {
            // The loop treats keys as user IDs and values as names, iterating a copy taken while
            // mapLock is held.
            Map temp = new HashMap(userNameMap); //资源迁移到局部代码块里面
            int userId = 0;
            // Returns the first ID whose name matches, so with duplicate names HashMap order
            // decides; empty keys and failing entries are skipped, and no match gives 0. Example:
            // {"15":"Tom","22":"Ann"} with "Ann" selected returns 22.
            for (Iterator iter = temp.keySet().iterator(); iter.hasNext(); ) {
                try {
                    String userIdTmp = (String) iter.next();
                    if (userIdTmp == null || userIdTmp.equals(""))
                        continue;
                    String userName = (String) temp.get(userIdTmp);
                    if (userName.equals(selectedName)) {
                        userId = Integer.parseInt(userIdTmp);
                        return userId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return userId;
        }
    }


    /**
     * Posts a notification with text as ticker and body under a title from a string resource;
     * tapping it relaunches ChatRoom through a launcher-style intent. Above API 11 it uses
     * Notification.Builder, otherwise the old constructor, and sound or vibration defaults are
     * added only when AppStatus.settings enables them. Both branches use the same notify ID, so
     * each call replaces the previous notification.
     */
    @SuppressLint("NewApi")
    private void showNotification(String text) {
        CharSequence title = getString(2131230879);
        CharSequence tickerText = text;

        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(this, ChatRoom.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        if (Build.VERSION.SDK_INT > 11) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(contentIntent)
                    .setSmallIcon(2130837791)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), 2130837792))
                    .setTicker(tickerText)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false).setContentTitle(title)
                    .setContentText(tickerText);
            Notification notification = builder.getNotification();

            // Assigning flags replaces whatever the builder set, leaving FLAG_AUTO_CANCEL so a tap
            // clears the notification although setAutoCancel(false) was called above.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            try {
                if (AppStatus.settings != null) {
                    if (AppStatus.config.soundEnabled) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (AppStatus.config.vibrateEnabled) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationManager.notify(2130903087, notification);
        } else {
            Notification notification = new Notification(
                    2130837792, tickerText,
                    System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            try {
                if (AppStatus.settings != null) {
                    if (AppStatus.config.soundEnabled) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (AppStatus.config.vibrateEnabled) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notification.setLatestEventInfo(this, title, tickerText, contentIntent);
            notificationManager.notify(2130903087, notification);
        }
    }

    /**
     * Enables or disables the nickname and message fields together, so they never differ.
     */
    void setInputEnabled(boolean isEnabled) {
        if (isEnabled) {
            nicknameInput.setEnabled(true);
            messageInput.setEnabled(true);
        } else {
            nicknameInput.setEnabled(false);
            messageInput.setEnabled(false);
        }
    }

    /**
     * Makes one reconnect attempt unless already connected; times only numbers the status text,
     * for example 3 gives "正在重新建立连接...第3次连接". connectServer is called only when AppUtils.mode is
     * 11 or 22, otherwise a network message is posted. On success connected is set, message 1143
     * is posted for the current slot if video was initialised, then 1267; on failure a text is
     * posted as 1132. All UI changes go through messageHandler.
     */
    void reconnect(int times) {
        if (connected) {
            return;
        }

        LogUtil.info("ChatRoom", "ReConnect");
        if (AppUtils.mode == 11 || AppUtils.mode == 22) {
            String reconnectString = "正在重新建立连接..." + "第" + times + "次连接";
            messageHandler.sendMessage(messageHandler.obtainMessage(1132, reconnectString));
            if (!connectServer()) {
                messageHandler.sendMessage(messageHandler.obtainMessage(1132, 0, 0, "服务器连接失败，请稍后再试..."));
                connected = false;
            } else {
                connected = true;
                if (avInited)
                    messageHandler.sendMessage(messageHandler.obtainMessage(1143, currentPageIndex(), 0, Integer.valueOf(0)));
                messageHandler.sendMessage(messageHandler.obtainMessage(1267));
            }
        } else {
            messageHandler.sendMessage(messageHandler.obtainMessage(1132, "网络未连接，请重设网络！"));
        }
    }

    /**
     * Appends an HTML system message to chatLogView after a blank line and a header; messages
     * containing "加入游戏" are dropped, as is everything while audioShowBlocked is set. A null
     * message throws inside the try and is only printed.
     */
    private void appendSystemMessage(String message) {
        if (audioShowBlocked) {
            return;
        }

        try {
            if (!message.contains("加入游戏")) {
                Spanned se = Html.fromHtml(message);
                chatLogView.append("\n\n");
                chatLogView.append("【“+Start.PLAT_NAME_CHINESE+”消息】：\n");
                chatLogView.append(se);
                chatLogView.setMovementMethod(ClickableLinkMovementMethod
                        .getInstance());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * Runs the chat room screen. It converts between 12-character face codes and image tags in message
     * text, and builds user-list rows from the session's name and id maps. It also tracks on-mic
     * anchors in a 13-slot id array and wires the layout's views to listeners. roomSession.data is the
     * shared source for every user lookup. anchorIds, anchorCount, anchorIconMap and the pager are
     * updated together by removeAnchor. roomUsers and adminList are written under dataLock. bindViews
     * and bindListViews expect messageHandler, workHandler and voiceDir to be set before they run.
     */
    // Chat room activity: face and image code replacement, user lookup and list upkeep,
    // mic name display, and view binding.
  /**
   * Static, so these flags are shared by every instance of the activity and outlive any one of
   * them.
   */
  public static boolean firstLaunch = true;
  public static boolean isExiting = false;

  // Name prefixes of the non-default face packs
  private static String[] emoticonPrefixes = { "tsj_", "houzi", "xxj", "ppb", "quwei", "qiubilong", "jinguanz", "paertu",
      "xingxing", "biantwuk", "HAPPY", "YALISANDABQ", "XLIAOBA", "XIAOLINSI", "LUOLUOBU", "DANDING", "XIAOYAOJI",
      "sshaseng" };

    // ========== 房间属性 ==========
  private TextView statusText;
  TextView balanceText;
  FrameLayout contentFrame;
  private TextView roomTitleText;
  private ImageView topMenuIcon;
  private TextView onlineCountText;
  TextView fansText;
  RelativeLayout bannerLayout;
  LinearLayout chatContainer;
  private LinearLayout micLayout;
  private LinearLayout voiceTooLongHint;
  private LinearLayout extraLayout;
  private RelativeLayout micInfoLayout;
  ImageView sendIcon;
  TextView inputHintText;
  PullToRefreshViewRoom pullRefreshView;
  ImageView backButton;
  private Uri mediaUri;
  private PlayVoiceManager chatManager;
  TextView goldCountView;
  private ImageView imageD;
  private RelativeLayout roomRootLayout;
  List pageViews;
  private LinearLayout pageIndicatorLayout;
  boolean firstShow = true;

	// The five page maps below are filled by initPagerViews under page indexes 0 to 12. This one
	// holds each page's root view, and the next one holds that page's LinearLayout.
  private SparseArray giftImageCache = new SparseArray<>();
  boolean autoScroll = true;
  String voiceDir = "";
  private boolean isLeaving = false;
  View.OnClickListener onMenuClick;
  View.OnClickListener onUserClick;
  View.OnClickListener onToolClick;

  // Replaces 12-character face codes with image tags, or with "[name]" when the face resource is missing.
  private String replaceFaceCodes(String content)
  {
    int i = content.length();
    LogUtil.info("ChatRoom", "replaceFace sContent，length = " + content + "," + i);
    String str = content;
    // Codes are exactly 12 characters long, so shorter text holds none and is returned unchanged.
    if (i >= 12)
    {
      // Windows are cut from the unchanged content while replacements go into str, so indices
      // never shift when tags of other lengths are substituted. For a 20-character string, the
      // last window starts at 8.
      for (int j = 0; j <= i - 12; j++)
      {
        String sFaceHK = content.substring(j, j + 12);
        // A space anywhere in the window rules it out as a face code.
        if (sFaceHK.contains(" "))
          continue;
        // Default faces are the windows whose first six characters match the prefix, ignoring
        // case.
        if (sFaceHK.substring(0, 6).equalsIgnoreCase("/[MRF_"))
        {
          try
          {
            LogUtil.info("ChatRoom", "默认表情 sFaceHK = " + sFaceHK);
            // The lookup tries the exact text first, then the lowercase form, then the uppercase
            // form, because map keys may be stored in any of these cases.
            StringTriple faceTriple = (StringTriple)AppStatus.defaultFaces.get(sFaceHK);
            if (faceTriple != null)
            {
              LogUtil.info("ChatRoom", "fileName :" + faceTriple.second);
              // Turns the stored file name into a raw resource name. For example, "12.png" becomes
              // "face12.png" and then "face12".
              String resourceName = faceTriple.second;
              if (!resourceName.substring(0, 4).equals("face"))
                resourceName = "face" + resourceName;
              if (resourceName.contains(".png"))
                resourceName = resourceName.substring(0, resourceName.length() - 4);
              LogUtil.info("ChatRoom", "faceName :" + faceTriple.third);
              String faceName = faceTriple.third;
              try
              {
                // Reflection on the generated R.raw class. getField throws when no such field
                // exists, which sends control to the catch and its "[name]" fallback. The field is
                // static, so get(this) yields the resource id whatever argument is passed.
                Field nameFieldLower = R.raw.class.getField(resourceName);
                if (nameFieldLower != null)
                {
                  // Pattern.LITERAL makes the slash and brackets in the code match as
                  // plain characters, and every occurrence in str is replaced in one call.
                  str = Pattern.compile(sFaceHK, Pattern.LITERAL).matcher(str).replaceAll("<img src='" + nameFieldLower.get(this)
                      + "'/>");
                  LogUtil.info("ChatRoom", "content :" + str);
                }
              }catch (Exception e){
                  str = Pattern.compile(sFaceHK, Pattern.LITERAL).matcher(str).replaceAll("[" + faceName + "]");
                  LogUtil.warn("ChatRoom", "replaceFace face：" + faceName + " can not find.");
              }

              // Together with the loop's own j++, this moves the next window past all 12 matched
              // characters. A match at j=3 covers 3..14, and scanning resumes at 15.
              j += 11;
            }else{

                // Lowercase retry of the same lookup; the same name conversion and replacement
                // follow.
                String sFaceHK1 = sFaceHK.toLowerCase();
                StringTriple faceTriple1 = (StringTriple)AppStatus.defaultFaces.get(sFaceHK1);
                if (faceTriple1 != null)
                {
                    String resourceName = faceTriple1.second;
                    if (!resourceName.substring(0, 4).equals("face"))
                        resourceName = "face" + resourceName;
                    if (resourceName.contains(".png"))
                        resourceName = resourceName.substring(0, resourceName.length() - 4);
                    String faceName = faceTriple1.third;
                    try
                    {
                        Field nameFieldLower = R.raw.class.getField(resourceName);
                        if (nameFieldLower != null)
                        {
                            str = Pattern.compile(sFaceHK, Pattern.LITERAL).matcher(str).replaceAll("<img src='" + nameFieldLower.get(this)
                                + "'/>");
                        }
                    }catch (Exception e){
                        str = Pattern.compile(sFaceHK, Pattern.LITERAL).matcher(str).replaceAll("[" + faceName + "]");
                        LogUtil.warn("ChatRoom", "replaceFace face：" + faceName + " can not find.");
                    }

                    j += 11;
                }else{
                    // Uppercase retry. If this also finds nothing, the window stays as plain text
                    // and j advances by only one.
                    sFaceHK1 = sFaceHK1.toUpperCase();
                    StringTriple faceTriple3 = (StringTriple)AppStatus.defaultFaces.get(sFaceHK1);
                    if (faceTriple3 != null)
                    {
                        String resourceName = faceTriple3.second;
                        if (!resourceName.substring(0, 4).equals("face"))
                            resourceName = "face" + resourceName;
                        if (resourceName.contains(".png"))
                            resourceName = resourceName.substring(0, resourceName.length() - 4);
                        String faceName = faceTriple3.third;
                        try
                        {
                            Field nameFieldLower = R.raw.class.getField(resourceName);
                            if (nameFieldLower != null)
                            {
                                str = Pattern.compile(sFaceHK, Pattern.LITERAL).matcher(str).replaceAll("<img src='" + nameFieldLower.get(this)
                                    + "'/>");
                            }
                        }catch (Exception e){
                            str = Pattern.compile(sFaceHK, Pattern.LITERAL).matcher(str).replaceAll("[" + faceName + "]");
                            LogUtil.warn("ChatRoom", "replaceFace face：" + faceName + " can not find.");
                        }

                        j += 11;
                    }

                }


            }
          }
          catch (Exception e)
          {
            // An exception abandons only the current window; scanning goes on with the next index.
            e.printStackTrace();
          }
        }else{
            // Non-default faces are windows starting with "/[" or "]/", or with one of
            // emoticonPrefixes compared ignoring case.
            boolean sFaceHK2 = sFaceHK.startsWith("/[") || sFaceHK.startsWith("]/");
            if (!sFaceHK2){
                for(int p=0; p<ChatRoom.emoticonPrefixes.length; p++){
                    String prefix = ChatRoom.emoticonPrefixes[p];
                    // Every prefix is at most 11 characters long, so taking that many from a
                    // 12-character window stays in bounds.
                    boolean matches = sFaceHK.substring(0, prefix.length()).equalsIgnoreCase(prefix);
                    if (matches) {
                        sFaceHK2 = true;
                        break;
                    }
                }
            }

          if (sFaceHK2)
          {
            try
            {
              LogUtil.info("ChatRoom", "非默认表情 sFaceHK = " + sFaceHK);
              // Same exact, lowercase, uppercase lookup order as for default faces, but against
              // customFaces.
              StringTriple faceTriple4 = (StringTriple)AppStatus.customFaces.get(sFaceHK);
              if (faceTriple4 == null)
              {
                String sFaceHK3 = sFaceHK.toLowerCase();
                faceTriple4 = (StringTriple)AppStatus.customFaces.get(sFaceHK3);
                if (faceTriple4 == null)
                {
                  sFaceHK3 = sFaceHK3.toUpperCase();
                  faceTriple4 = (StringTriple)AppStatus.customFaces.get(sFaceHK3);
                }
              }
              if (faceTriple4 != null)
              {
                // Custom faces use the stored second value directly as the image source. There is
                // no resource lookup and no bracket fallback, so an unknown code is left as text.
                str = Pattern.compile(sFaceHK, Pattern.LITERAL).matcher(str).replaceAll("<img src='" + faceTriple4.second + "'/>");
                LogUtil.info("ChatRoom", "replaceFace face：" + faceTriple4.third);
                j += 11;
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    }
    return str;
  }


  /**
   * Shows a login or register dialog whose message names the blocked action: 0 chatting, 1 sending
   * gifts, 2 viewing info, 3 favoriting the room. Any other value keeps the generic prompt.
   */
  private void showLoginPrompt(int action)
  {
    String message = "请登录或注册！";
    switch (action)
    {
    case 0:
      message = "游客无法发言，请登录或注册！";
      break;
    case 1:
      message = "游客无法送礼物，请登录或注册！";
      break;
    case 2:
      message = "游客无法查看信息，请登录或注册！";
      break;
    case 3:
      message = "游客无法收藏房间，请登录或注册！";
      break;
    default:
      break;
    }
    // The OK and Cancel buttons are handled by LoginRedirectClickListener and
    // DismissDialogClickListener, each given this activity.
    new AlertDialog.Builder(this).setTitle("请登录").setMessage(message)
        .setPositiveButton("确定", new LoginRedirectClickListener(this)).setNeutralButton("取消", new DismissDialogClickListener(this))
        .create().show();
  }

  /**
   * Builds one user-list row from the session's record for the user. Returns null when the trimmed
   * id is not in usersById or when any step throws.
   */
  private Map buildUserInfoMap(String id)
  {
    Map localHashMap = null;
    try
    {
      // usersById is queried with the trimmed id, so surrounding whitespace in the argument does
      // not prevent a match.
      String userId = id.trim();
      RoomUser localRoomUser = (RoomUser)this.roomSession.data.usersById.get(userId);
      if (localRoomUser == null)
      {
        localHashMap = null;
      }
      else
      {
        // resolveLevels combines level, leader value, guest flag, sex and rank into two values,
        // stored as levelID and leaderID.
        int[] arrayOfInt = resolveLevels(localRoomUser.getLevel(), localRoomUser.getLeader(), localRoomUser.isGuest(),
            localRoomUser.sex, localRoomUser.rankLevel);
        localHashMap = new HashMap();
        localHashMap.put("levelID", Integer.valueOf(arrayOfInt[0]));
        localHashMap.put("leaderID", Integer.valueOf(arrayOfInt[1]));
        localHashMap.put("name", localRoomUser.name);
        localHashMap.put("id", localRoomUser.id);
        localHashMap.put("rank", Integer.valueOf(localRoomUser.rankLevel));
        localHashMap.put("level", Integer.valueOf(localRoomUser.getLevel()));
        localHashMap.put("leader", Integer.valueOf(localRoomUser.getLeader()));
        // Example: a ranking of 0x105 (261) in room type 0 is stored as 5. In other room types, or
        // when the ranking is not positive, it is stored unchanged.
        int i = localRoomUser.getRanking();
        // Clear the 0x100 flag when the room type is 0
        localHashMap.put("special", (i > 0) && (this.roomSession.data.roomType == 0) ? i & -257 : i);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localHashMap;
  }

  /**
   * Loads a cached gift bitmap from files/item/, using the MD5 of the gift name as the file name.
   * Returns null when the file is missing, decoding fails or memory runs out.
   */
  private Bitmap loadGiftImage(String giftNameStr)
  {
    Bitmap giftImg = null;
    try
    {
      String giftDir = ImageUtil.ensureDir(getFilesDir().getAbsolutePath() + "/item/");
      // Hashing means the same gift name always maps to the same file.
      String giftFile = AppUtils.md5(giftNameStr);
      if (new File(giftDir + giftFile).exists())
      {
        giftImg = ImageUtil.decodeBitmap(giftDir + giftFile);
        if (giftImg != null)
          return giftImg;
      } else{
          giftImg = null;
      }
      LogUtil.info("ChatRoom", "礼物图片找不到--" + giftNameStr);
    }
    catch (Exception localException)
    {
      LogUtil.error("ChatRoom", "未找到图片--" + giftNameStr);
    }
    catch (OutOfMemoryError e){
        // On OutOfMemoryError, any bitmap already held is recycled and a collection is requested
        // before the method returns null.
        if (giftImg != null)
            giftImg.recycle();
        System.gc();
        e.printStackTrace();
    }
    return null;
  }

  // Replaces each <img src="id"> tag with the face code registered for that id.
  private String replaceImageTags(String text)
  {
      // Example: a<img src="5">b gives j=1 and k=12. The id "5" is read from 11..12, and the
      // result is a, then the face code for 5, then b.
      String oStr = text;
      oStr.indexOf("<img src=");
      while (true) {
        // Searching from the start each time works because each tag found is replaced in oStr. The
        // loop ends when no tag remains or no closing quote and bracket is found.
        int j = oStr.indexOf("<img src=");
        if (j == -1) {
          break;
        }
        oStr.substring(j);
        int k = oStr.indexOf("\">", j);
        if (k == -1) {
          break;
        }
        // j+10 skips the nine characters of <img src= plus the opening quote.
        String faceId = oStr.substring(j + 10, k);
        // Integer.parseInt throws NumberFormatException on a non-numeric id, and this method does
        // not catch it.
        String faceCode = (String) AppStatus.faceCodesByResId.get(Integer.parseInt(faceId));
        oStr = oStr.substring(0, j) + faceCode + oStr.substring(k + 2);
      }
      return oStr;
  }

  /**
   * Linear scan of the anchor slots that skips nulls. Returns the first slot holding userID, or
   * -1.
   */
  private int indexOfAnchor(String userID){
      for (int i=0; i< anchorIds.length; i++) {
          if ((this.anchorIds[i] != null) && (this.anchorIds[i].equals(userID))) {
              LogUtil.info("ChatRoom","检查主播ID的index值:" + i);
              return i;
          }
      }
      return -1;
  }

  /**
   * Frees userID's anchor slot, then updates the AV output, slot count, icon, mic name, pager
   * position and on-mic list in that order. An id with no slot is only logged.
   */
  final void removeAnchor(String userID){
      if (userID != null){
          try {
              // Parsed first, so a non-numeric id throws into the catch before any state changes.
              int i = Integer.parseInt(userID);
              int index = indexOfAnchor(userID);
              if (index != -1){
                  LogUtil.info("ChatRoom", "removeAnchorList sUserID，index:" + userID + ", " + index);
                  // The AV output is keyed by the numeric id, while slots and icons are keyed by
                  // slot index.
                  if (this.avModule != null && this.avModule.GetOutput(i) != null) {
                      this.avModule.DeleteOutput(i);
                  }
                  this.anchorIds[index] = null;
                  this.anchorCount -= 1;

                  ImageView iconImage =  (ImageView)this.anchorIconMap.get(index);
                  iconImage.setVisibility(View.GONE);

                  // The mic name is cleared only when the freed slot is the current page.
                  if(index == this.currentPageIndex()){
                      this.showAndRecordMicName(null);
                  }

                  // When the removed user equals pendingCount, the pager moves to a neighbouring
                  // occupied slot, trying the previous one before the next. If the count is out of
                  // range, both counters are reset instead; for example, anchorCount dropping from
                  // 1 to 0 takes the reset path.
                  if (this.pendingCount == i) {
                      if ((this.anchorCount <= 0) || (this.anchorCount > this.anchorIds.length)) {
                          this.pendingCount = 0;
                          this.anchorCount = 0;
                      } else {
                          if (this.anchorIds[previousPageIndex()] != null) {
                              this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
                          } else if (this.anchorIds[nextPageIndex()] != null)  {
                              this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
                          }
                      }
                  }
                  if (this.anchorOnMicList.indexOf(userID) != -1){

                      this.anchorOnMicList.remove(userID);
                  }
                  // A system message announces the end only if the user is still present in
                  // usersById.
                  RoomUser localRoomUser = (RoomUser)this.roomSession.data.usersById.get(userID);
                  if (localRoomUser != null) {
                      this.displaySysInfoMessage(false, localRoomUser.name + "停止主持节目");
                  }
              }
              LogUtil.info("ChatRoom", "Anchor exit: " + userID + "," + index);
          } catch (Exception e){
                e.printStackTrace();
          }
      }
  }

  /**
   * Shows the name for micID, looking in usersByName first and then usersById. The coin icon is
   * visible only for ids in anchorOnMicList. A null or unknown id, or any error, clears the text
   * and hides the icon.
   */
  final void showMicName(String micID){
      if (micID != null) {
          RoomUser localRoomUser = null;
          try {
              if ((this.roomSession.data.usersByName != null) && (!this.roomSession.data.usersByName.isEmpty())) {
                  localRoomUser = (RoomUser)this.roomSession.data.usersByName.get(String.valueOf(micID));
              }
              if ((localRoomUser == null) && (this.roomSession.data.usersById != null) && (!this.roomSession.data.usersById.isEmpty())) {
                  localRoomUser = (RoomUser)this.roomSession.data.usersById.get(String.valueOf(micID));
              }

              if(localRoomUser != null) {
                  String str = localRoomUser.getName();
                  this.statusText.setText(str);

                  if(this.anchorOnMicList.indexOf(micID) != -1){
                      this.coinIcon.setVisibility(View.VISIBLE);
                      return;
                  }
                  this.coinIcon.setVisibility(View.GONE);
                  return;
              }
          }catch (Exception localException) {
              LogUtil.warn("ChatRoom", "setMicName(String micID) failed:" + micID);
          }
      }
      this.statusText.setText("");
      this.coinIcon.setVisibility(View.GONE);
  }

  /**
   * Does what showMicName does, and also records the name in nameAdapter and userNameMap and
   * selects it in nameSpinner.
   */
  final void showAndRecordMicName(String micID)
  {
      LogUtil.info("ChatRoom", "setMicName micID:" + micID);
      if (micID != null) {
          try{
              RoomUser localRoomUser = null;
              if ((this.roomSession.data.usersByName != null) && (!this.roomSession.data.usersByName.isEmpty())) {
                  localRoomUser = (RoomUser)this.roomSession.data.usersByName.get(String.valueOf(micID));
              }
              if ((localRoomUser == null) && (this.roomSession.data.usersById != null) && (!this.roomSession.data.usersById.isEmpty())) {
                  localRoomUser = (RoomUser)this.roomSession.data.usersById.get(String.valueOf(micID));
              }

              if(localRoomUser != null) {
                  String str = localRoomUser.getName();
                  this.statusText.setText(str);

                  if(this.anchorOnMicList.indexOf(micID) != -1){
                      this.coinIcon.setVisibility(View.VISIBLE);
                  }else {
                      this.coinIcon.setVisibility(View.GONE);
                  }

                  // Keep "其他用户" as the last entry of the name list
                  if((this.nameAdapter != null) && (this.nameAdapter.getPosition(str) < 0)){
                      // Example: [A, 其他用户] plus the new name B becomes [A, B, 其他用户].
                      if (this.nameAdapter.getPosition("其他用户") > 0) {
                          this.nameAdapter.remove("其他用户");
                      }
                      this.nameAdapter.add(str);
                      this.nameAdapter.add("其他用户");
                  }
                  // An existing name for the id is kept; only ids with no entry are added.
                  if ((this.userNameMap != null) && (this.userNameMap.get(micID) == null)) {
                      this.userNameMap.put(micID, str);
                  }

                  if(this.nameSpinner != null){ this.nameSpinner.setSelection(this.nameAdapter.getPosition(str));}
                  return;
              }
          }catch (Exception localException) {
              LogUtil.warn("ChatRoom", "setMicName(String micID) failed:" + micID);
          }
      }

      this.statusText.setText("");
      this.coinIcon.setVisibility(View.GONE);
  }

  /**
   * Posts message 1158 with the stored name when one is known, and 1138 with the id when the user
   * holds an anchor slot. Both go through messageHandler, so the follow-up runs on that handler's
   * thread.
   */
  private synchronized void notifyUserLeave(String userId){
      try{
          String name = (String) this.userNameMap.get(userId);
          Message localMessage;
          if(name != null){
              localMessage = this.messageHandler.obtainMessage(1158, name);
              this.messageHandler.sendMessage(localMessage);
          }
          if(indexOfAnchor(userId) != -1){
              localMessage = this.messageHandler.obtainMessage(1138, userId);
              this.messageHandler.sendMessage(localMessage);
          }

      }catch (Exception localException){
          localException.printStackTrace();
      }

  }

  /**
   * Adds a row for sUserId to roomUsers unless one is already there. It adds the row to adminList
   * as well when the user's leader value is at least 50. The method is synchronized on the
   * activity, and the list writes also hold dataLock.
   */
  private synchronized void addUser(String sUserId){
    try {
        LogUtil.info("ChatRoom", "onAddUser sUserID:" + sUserId);
        if (findUserIndex(sUserId, this.roomUsers) == -1) {
            LogUtil.verbose("ChatRoom", "onAddUser userList.size():" + this.roomUsers.size());
            synchronized (this.dataLock) {
                Map localMap = buildUserInfoMap(sUserId);
                // buildUserInfoMap returns null for unknown ids, so no row is added for them.
                if (localMap != null) {
                    this.roomUsers.add(localMap);
                }
            }
        }
        RoomUser localRoomUser = this.roomSession.data.getUser(sUserId);
        LogUtil.info("ChatRoom", "onAddUser manageUserList userInfo.GetLeader():" + localRoomUser.getLeader());
        if ((localRoomUser.getLeader() >= 50) && (findUserIndex(sUserId, this.adminList) == -1)) {
            LogUtil.verbose("ChatRoom", "onAddUser manageUserList.size():" + this.adminList.size());
            synchronized (this.dataLock) {
                Map localMap = buildUserInfoMap(sUserId);
                if (localMap != null){
                    this.adminList.add(localMap);
                }
            }
        }
    } catch (Exception localException) {
        localException.printStackTrace();
    }
  }

  /**
   * Finds the room's views and runs the init helpers in a fixed order. It must run after the
   * content view is set, because the findViewById results are used without null checks.
   */
  private void bindViews()
  {
    this.roomRootLayout = ((RelativeLayout)findViewById(R.id.chatroom));
    this.guidePanel = ((RelativeLayout)findViewById(R.id.roomGuide));
    this.backButton = ((ImageView)findViewById(R.id.roomGuideBtn));
    this.backButton.setOnClickListener(new GuideDismissClickListener(this));
    this.inputMethodManager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
    this.leftDrawer = ((SlidingDrawer)findViewById(R.id.roomUserListSliding));
    this.rightDrawer = ((SlidingDrawer)findViewById(R.id.atUserListSliding));

    this.initCloseViews();
    this.initDrawers();
    this.initTopViews();
    this.initViewPager();
    this.initBottomBar();
    this.initTabs();
    this.bindListViews();
    this.initAnchorList();
    this.startTickTimer();
    // The three bottom bars are made visible only after every helper has run.
    this.bottomBar.setVisibility(View.VISIBLE);
    this.bottomLayout2.setVisibility(View.VISIBLE);
    this.bottomLayout.setVisibility(View.VISIBLE);

    // DelayedInitTask runs on the current thread's looper 3 seconds after binding.
    new Handler().postDelayed(new HideViewsRunnable(this), 3000L);

    // workHandler must already be assigned when this runs; message 1141 is queued to it last.
    this.workHandler.sendMessage(this.workHandler.obtainMessage(1141));
  }

  /**
   * Shows a single-button notice dialog; the button is handled by AlertOkListener.
   */
  final void showAlert(String alertText){
      new AlertDialog.Builder(this).setTitle("提示").setMessage(alertText).setPositiveButton("确定", new IgnoreDialogClickListener(this))
          .create().show();
  }

  /**
   * Binds the message list, input area and mic panel views and attaches their listeners.
   */
  private void bindListViews()
  {
    this.pullRefreshView = ((PullToRefreshViewRoom)this.findViewById(R.id.room_voice_refresh));
    // messageHandler and voiceDir must be set before this call, since both are passed to
    // PlayVoiceManager.create.
    this.chatManager = PlayVoiceManager.create(null, this.messageHandler, this, this.voiceDir);
    this.messageList = ((ListView)this.findViewById(R.id.bickerlist));
    this.bottomBar2 = ((LinearLayout)this.findViewById(R.id.bickerwarn));
    this.onlineCountText = ((TextView)this.findViewById(R.id.bickerTopicName));
    this.loadingText = ((TextView)this.findViewById(R.id.bickerName));
    this.emojiButton = ((ImageView)this.findViewById(R.id.bickermessage));
    this.noticeText = ((TextView)this.findViewById(R.id.bickermessage_textview));
    this.countText2 = ((TextView)this.findViewById(R.id.bickertimewarn));
    this.inputHintText = ((TextView)this.findViewById(R.id.bickeralert));
    this.closeIcon = ((ImageView)this.findViewById(R.id.gifttxt));
    this.messageList.setOnTouchListener(new TouchHoldListener(this));
    this.pullRefreshView.setOnHeaderRefreshListener(new ChatRoomRefreshListener(this));
    this.inputHintText.setOnClickListener(new RoomBookClickListener(this));
    this.avatarImage = ((ImageView)this.findViewById(R.id.volume));
    this.balanceText = ((TextView)this.findViewById(R.id.recordingtime));
    this.micInfoLayout = ((RelativeLayout)this.findViewById(R.id.voice_rcd_hint_anim_area));
    this.chatPanel = ((RelativeLayout)this.findViewById(R.id.sc_img1));
    this.contentFrame = ((FrameLayout)this.findViewById(R.id.voice_rcd_hint_rcding));
    this.chatContainer = ((LinearLayout)this.findViewById(R.id.voice_rcd_hint_loading));
    this.micLayout = ((LinearLayout)this.findViewById(R.id.voice_rcd_hint_tooshort));
    this.voiceTooLongHint = ((LinearLayout)this.findViewById(R.id.voice_rcd_hint_toolong));
    this.extraLayout = ((LinearLayout)this.findViewById(R.id.voice_rcd_hint_novoice));
    this.giftPanel = ((RelativeLayout)this.findViewById(R.id.room_Bar1));
    this.bickerToolLayout = ((LinearLayout)this.findViewById(R.id.chatroom_bicker_tool_layout));
    this.anchorNameText = ((TextView)this.findViewById(R.id.final_votetv));
    this.imageC = ((ImageView)this.findViewById(R.id.bule_icon));
    this.imageD = ((ImageView)this.findViewById(R.id.red_icon));
    this.imageA = ((ImageView)this.findViewById(R.id.bicker_bule));
    this.imageB = ((ImageView)this.findViewById(R.id.bicker_red));
    this.progressBar = ((ProgressBar)this.findViewById(R.id.bule_numbar));
    this.loadingHintText = ((TextView)this.findViewById(R.id.vote_ts));
    this.contentView = this.findViewById(R.id.vote);
    this.goldCountView = ((TextView)this.findViewById(R.id.bule_num));
    this.micTipSubText = ((TextView)this.findViewById(R.id.red_num));
    // The gold count and the mic tip line both start hidden.
    this.goldCountView.setVisibility(View.GONE);
    this.micTipSubText.setVisibility(View.GONE);
    this.progressBar.setOnClickListener(new VotePopupOpener(this));
    this.sendIcon = ((ImageView)this.findViewById(R.id.bickerismymsg_msg));
    this.sendIcon.setOnClickListener(new ViewToggleListener(this));
    this.bannerLayout = ((RelativeLayout)this.findViewById(R.id.bickerismymsg));
    this.menuPanel = ((RelativeLayout)this.findViewById(R.id.bickerismyat));
    this.menuPanel.setOnClickListener(new ListFilterOffClickListener(this));
    this.fansText = ((TextView)this.findViewById(R.id.atnum));
    this.bannerLayout.setOnClickListener(new ListFilterOnClickListener(this));
  }

    /*
     * Runs a chat room screen with a paged video area, message and gift tabs, an input panel, and a
     * banner that scrolls on a timer. The init methods look up views and attach listener objects, each
     * built with this activity, so those listeners work on the package-visible fields shown here.
     * handleMessage receives numbered messages to log in, load face and item data, track users,
     * schedule a delayed refresh and send gifts. Outgoing gifts and voice messages are filled with
     * topic and local-user details from roomSession, so they need a session. exitRoom either asks for
     * confirmation or leaves the room, cleans up and finishes.
     */

	RelativeLayout					infoPanel;

	Button							infoButton;

	Button							infoCloseButton;

	private TextView				roomIdText;

	private TextView				subHeaderText;

	RelativeLayout					avatarLayout;

	ImageView						effectImage;

	private RelativeLayout			msgTabIndicator;

	private RelativeLayout			giftTabIndicator;

	private RelativeLayout			barTabIndicator;

	TextView						msgTabText;

	TextView						giftTabText;

	private TextView				barTabText;

	EditText						msgLogText;

	EditText						privateLogText;

	EditText						giftLogText;

	private ImageView				atIcon;

	SlidingDrawer					chatDrawer;

	SlidingDrawer					listDrawer;

	private RadioButton				publicRadio;

	private RadioButton				privateRadio;

	EditText						publicInput;

	EditText						privateInput;
	Button					giftButton;

	private Button					submitButton;

	int								panelHeight;

	ListView						userListView;

	ImageView						iconFirst;

	ImageView						iconSecond;

	ImageView						iconThird;
    /**
     * 表情页
     */

	GridView						emojiGrid;

	EditText						giftCountInput;

	private Button					giftSendButton;

	TextView						coinHint;

	TextView						diamondText;

	EditText						chatInputMain;
	Button					sendButton;

	private TextView				rechargeText;

	RelativeLayout					chatLayout;

	RelativeLayout					giftSendPanel;

	private PlayVoiceManager		voiceManager;

	int								leftCount;

	int								rightCount;

	ProgressBar						scoreBar;

	TextView						scoreText;

	private RelativeLayout			effectPanel;

	private VideoPagerAdapter		pagerAdapter;

	private LinearLayout			pageLayout;

	ImageView						moreImage;

	private ViewGroup.LayoutParams	pageLayoutParams;

	private ViewGroup				rootGroup;

	SeekBar							volumeBar;

	// sendVoice attaches the @ target only when this is 1.
	private int						atMode				= 0;

	// exitRoom runs its notification, media and connection cleanup only when this is true.
	private boolean					exitRequested		= false;

	// Key into roomSession.room.userMap, set by showAtTarget and read by sendVoice. It can differ
	// from the name shown in coinHint.
	private String					atTargetName		= null;

	/**
	 * 显示渐隐的提示文字
	 */
	final void showFadeMessage(String text) {
		// Fades from fully opaque to fully transparent over one second; FadeOutListener receives
		// the animation callbacks.
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		AnimationEndListener listener = new AnimationEndListener(this);
		animation.setDuration(1000L);
		animation.setAnimationListener(listener);
		// Restores full background opacity (255) before each new tip, so a tip shown after an
		// earlier fade starts visible.
		this.tipText.getBackground().setAlpha(255);
		this.tipText.setText(text);
		this.tipText.setAnimation(animation);
	}

	// roomId and roomTitle are copied into their text views once here, so they must be set before
	// this runs.
	private void initTopViews() {
		this.infoPanel = (RelativeLayout) findViewById(R.id.roomHeadLayout);
		// An alpha of 100 out of 255 leaves the info panel's background about 39 percent opaque.
		this.infoPanel.getBackground().setAlpha(100);
		this.bottomLayout = (RelativeLayout) findViewById(R.id.themeLayout);
		this.roomTitleText = (TextView) findViewById(R.id.roomHeadName);
		this.roomIdText = (TextView) findViewById(R.id.roomid);
		this.roomIdText.setText(this.roomId);
		this.roomTitleText.setText(this.roomTitle);
		this.infoButton = (Button) findViewById(R.id.roomHeadBackButton);
		this.headerText = (TextView) findViewById(R.id.bickerThemeid);
		this.subHeaderText = (TextView) findViewById(R.id.bickerTheme);
		this.infoButton.setOnClickListener(new CloseBannerListener(this));
		this.infoCloseButton = (Button) findViewById(R.id.roomHeadOnlineButton);
		this.infoCloseButton.setOnClickListener(new KeyboardToggleListener(this));
		this.avatarLayout = (RelativeLayout) findViewById(R.id.favoriteLayout);
		this.avatarImage = (ImageView) findViewById(R.id.room_set);
		this.iconFirst = (ImageView) findViewById(R.id.room_favorite_set);
		this.iconSecond = (ImageView) findViewById(R.id.room_voice_set);
		this.iconThird = (ImageView) findViewById(R.id.room_video_set);
		this.avatarImage.setOnClickListener(new RoomSetClickListener(this));
		this.moreImage = (ImageView) findViewById(R.id.rotation_lock);
		this.moreImage.setOnClickListener(new MoreMenuClickListener(this));
	}

	/**
	 * 创建视频翻页的 13 个页面
	 */
	private void initPagerViews() {
		// Builds 13 pages from the same layout, and each page keeps its own child views under its
		// index in the page maps.
		for (int index = 0; index < 13; index++) {
			View view = this.inflater.inflate(2130903086, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.roomVideoLinearLayout);
			// Overwritten on every pass, so it ends up holding the last page's layout, whose size
			// initViewPager copies.
			this.pageLayout = layout;
			ImageView firstImage = (ImageView) view.findViewById(R.id.playImage);
			ImageView secondImage = (ImageView) view.findViewById(R.id.roomVideoImage);
			ImageView thirdImage = (ImageView) view.findViewById(R.id.livingImage);
			this.giftImageCache.put(index, view);
			this.faceImageCache.put(index, layout);
			this.avatarCache.put(index, firstImage);
			this.bitmapCache.put(index, secondImage);
			this.anchorIconMap.put(index, thirdImage);
			this.pageViews.add(view);
			// The listener fields are read at this point, so they must be assigned before
			// initViewPager runs. The third image gets no listener.
			layout.setOnClickListener(this.sendClickListener);
			firstImage.setOnClickListener(this.giftClickListener);
			secondImage.setOnClickListener(this.tabClickListener);
		}
	}

	// Needs displayMetrics to be set first. pageViews is created here before initPagerViews fills
	// it, and the adapter is given that list.
	private void initViewPager() {
		this.pager = (ViewPager) findViewById(R.id.roomVideoViewPager);
		this.pageViews = new ArrayList();
		this.inflater = getLayoutInflater();
		initPagerViews();
		this.pagerAdapter = new VideoPagerAdapter(this, this, this.pageViews);
		this.pager.setAdapter(this.pagerAdapter);
		this.videoLayout = (RelativeLayout) findViewById(R.id.roomVidioTotalLayout);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoLayout.getLayoutParams();
		// Gives the video area a 4:3 shape based on screen width. For example, a width of 1080
		// gives a height of 810.
		layoutParams.height = this.displayMetrics.widthPixels * 3 / 4;
		layoutParams.width = this.displayMetrics.widthPixels;
		this.videoLayout.setLayoutParams(layoutParams);
		// Copies the size of the last inflated page layout into a separate params object.
		this.pageLayoutParams = new ViewGroup.LayoutParams(this.pageLayout.getLayoutParams().width, this.pageLayout.getLayoutParams().height);
		this.volumeBar = (SeekBar) findViewById(R.id.soundbar);
		this.coinIcon = (ImageView) findViewById(R.id.roomVideoOnMicImage);
		this.statusText = (TextView) findViewById(R.id.roomVidioMicText);
		this.countText = (TextView) findViewById(R.id.roomVidioMicCount);
		// Starts at item 130 rather than 0. With 13 views, 130 is an exact multiple of 13 (10 ×
		// 13), so a position reduced modulo 13 would land on view 0.
		this.pager.setCurrentItem(130);
		this.pager.setOnPageChangeListener(new ChatRoomPageChangeListener(this));
		// "audio" is the value of Context.AUDIO_SERVICE.
		this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The bar's range matches the music stream's volume steps, so a progress value can be used
		// directly as a stream volume index.
		this.volumeBar.setMax(streamMaxVolume);
	}

	@SuppressLint("CutPasteId")
	private void initTabs() {
		this.chatLayout = (RelativeLayout) findViewById(R.id.room_bicker_chat_tool);
		// All three tab indicators are inflated from the same layout, and each one holds its own
		// TextView under the same id. That shared id is why the CutPasteId lint warning is
		// suppressed.
		this.msgTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(2130903082, null);
		this.msgTabText = (TextView) this.msgTabIndicator.findViewById(R.id.chatroom_msg_TabText);
		this.msgTabText.setText("消息");
		// Black marks the message tab, which is selected at first because it is added first. The
		// other labels are white.
		this.msgTabText.setTextColor(Color.BLACK);
		this.giftTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(2130903082, null);
		this.giftTabText = (TextView) this.giftTabIndicator.findViewById(R.id.chatroom_msg_TabText);
		this.giftTabText.setText("礼物");
		this.giftTabText.setTextColor(Color.WHITE);
		this.barTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(2130903082, null);
		this.barTabText = (TextView) this.barTabIndicator.findViewById(R.id.chatroom_msg_TabText);
		this.barTabText.setText("抬杠");
		this.barTabText.setTextColor(Color.WHITE);
		this.tabHost = (TabHost) findViewById(R.id.roomChatBlockTab);
		// A TabHost found with findViewById must have setup() called before any addTab.
		this.tabHost.setup();
		TabHost.TabSpec msgSpec = this.tabHost.newTabSpec("MsgChat");
		msgSpec.setIndicator(this.msgTabIndicator);
		msgSpec.setContent(R.id.roomMsgLayout);
		this.tabHost.addTab(msgSpec);
		this.chatLogView = this.msgLogText = (EditText) findViewById(R.id.roomMsgEditText);
		this.msgLogText.setHeight(this.msgLogText.getMeasuredHeight());
		this.msgInputSecond = this.privateLogText = (EditText) findViewById(R.id.roommyMsgEditText);
		// This sizes the private log from msgLogText's measured height, not its own.
		this.privateLogText.setHeight(this.msgLogText.getMeasuredHeight());
		TabHost.TabSpec giftSpec = this.tabHost.newTabSpec("GiftChat");
		giftSpec.setIndicator(this.giftTabIndicator);
		giftSpec.setContent(R.id.roomGiftLayout);
		this.tabHost.addTab(giftSpec);
		this.chatLog = this.giftLogText = (EditText) findViewById(R.id.roomGiftEditText);
		this.giftLogText.setHeight(this.giftLogText.getMeasuredHeight());
		this.tabHost.setOnTabChangedListener(new ChatTabChangeListener(this));
		// If either banner view is missing or has another type, the error is logged and setup
		// continues. Every view before this point is already wired.
		try {
			this.autoScrollText = (AutoScrollTextView) findViewById(R.id.roomBigItemRunText);
			// An alpha of 0 makes the banner backgrounds fully transparent.
			this.autoScrollText.getBackground().setAlpha(0);
			this.scrollText = (AutoScrollTextView) findViewById(R.id.worldBigItemRunText);
			this.scrollText.getBackground().setAlpha(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initBottomBar() {
		this.inputLayout = (LinearLayout) findViewById(R.id.roomInterMainLayout);
		// Setting even a null click listener makes the view clickable. Taps on these panels are
		// therefore consumed instead of reaching views behind them.
		this.inputLayout.setOnClickListener(null);
		this.atPanel = (RelativeLayout) findViewById(R.id.roomPersonLayout);
		this.atPanel.setOnClickListener(null);
		this.controlLayout = (RelativeLayout) findViewById(R.id.roomInputLayout);
		this.roomFacePanel = (RelativeLayout) findViewById(R.id.roomFaceLayout);
		this.giftSendPanel = (RelativeLayout) findViewById(R.id.gift_RelativeLayout);
		this.actionLayout = (LinearLayout) findViewById(R.id.input_LinearLayout);
		this.effectScroll = (HorizontalScrollView) findViewById(R.id.gift_horizontalscrollview);
		this.effectGrid = (GridView) findViewById(R.id.gift_navGridView);
		this.faceGrid = (GridView) findViewById(R.id.roomGiftGridView);
		this.emojiGrid = (GridView) findViewById(R.id.roomFaceGridView);
		this.diamondText = (TextView) findViewById(R.id.roomPersonText);
		this.nameSpinner = (Spinner) findViewById(R.id.roomPersonSpinner);
		this.giftSpinner = (Spinner) findViewById(R.id.gift_roomPersonSpinner);
		this.atIcon = (ImageView) findViewById(R.id.roomPersonCancel);
		this.cameraIcon = (ImageView) findViewById(R.id.roomInputFace);
		this.chatInputMain = (EditText) findViewById(R.id.roomInputEditText);
		this.sendButton = (Button) findViewById(R.id.roomInputButton);
		this.accountView = (TextView) findViewById(R.id.roomGiftNum);
		this.balanceView = (TextView) findViewById(R.id.roomGiftPoints);
		this.rechargeText = (TextView) findViewById(R.id.roomRechargeButton);
		this.giftCountSpinner = (Spinner) findViewById(R.id.roomGiftNumSpinner);
		this.giftCountInput = (EditText) findViewById(R.id.roomGiftNum_edit);
		this.giftSendButton = (Button) findViewById(R.id.roomGiftNumBtn);
		this.coinHint = (TextView) findViewById(R.id.attxt);
		this.muteCheck = (CheckBox) findViewById(R.id.roomPersonCheckBox);
		// Starts checked.
		this.muteCheck.setChecked(true);
		this.userNameMap = new HashMap();
		// One adapter serves both name spinners, so a name added in onTargetSelected appears in
		// both at the same position. Position 0 is always the "everyone" entry added next.
		this.nameAdapter = new ArrayAdapter(this, 2130903199);
		this.nameAdapter.add("所有人");
		this.nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.nameSpinner.setAdapter(this.nameAdapter);
		this.nameSpinner.setOnItemSelectedListener(new OpenOnLastItemListener(this));
		this.giftSpinner.setAdapter(this.nameAdapter);
		this.giftSpinner.setOnItemSelectedListener(new GiftSpinnerLastItemListener(this));
		// A transparent selector removes the default highlight on grid items.
		this.effectGrid.setSelector(new ColorDrawable(0));
		this.effectGrid.setOnItemClickListener(new UserListItemClickListener(this));
		this.cameraIcon.setOnClickListener(new ToggleInputPanelListener(this));
		this.sendButton.setOnClickListener(new SendMessageClickListener(this));
		this.rechargeText.setOnClickListener(new RechargeClickListener(this));
		this.atIcon.setOnClickListener(new HideKeyboardClickListener(this));
		this.coinHint.setOnClickListener(new OpenPanelClickListener(this));
	}

	/**
	 * 构造配置对象
	 */
	final void buildChatConfig() {
		// Needs roomSession to be set. myId must be a decimal integer string, or parseInt throws
		// NumberFormatException.
		this.chatConfig.isRead = false;
		this.chatConfig.isDeleted = false;
		this.chatConfig.isPinned = false;
		this.chatConfig.type = 0;
		this.chatConfig.senderId = Integer.parseInt(this.myId);
		this.chatConfig.status = 12;
		this.chatConfig.roomId = roomSession.localUser.getRoomId();
		this.chatConfig.content = "";
		this.chatConfig.extra = "Times New Roman";
		this.chatConfig.receiverName = this.roomSession.localUser.getDisplayName();
		this.chatConfig.visible = true;
	}

	/**
	 * 启动滚动定时器任务
	 */
	final void startScrollTimer() {
		// Cancels any earlier task and timer so that only one banner timer runs. A cancelled Timer
		// cannot take new tasks, so a new one is always created.
		if (this.bannerTask != null) {
			this.bannerTask.cancel();
			this.bannerTask = null;
			this.autoScrollTimer.cancel();
		}
		this.bannerTask = new AutoScrollTimerTask(this);
		this.autoScrollTimer = new Timer(true);
		// The timer is a daemon. Its first run comes after 15 seconds and later runs follow every
		// 2 seconds, all on the timer's thread, not the UI thread.
		this.autoScrollTimer.schedule(this.bannerTask, 15000L, 2000L);
	}

	/**
	 * 停止并取消定时器任务
	 */
	final void stopScrollTimer() {
		// Hides the banner and shows the bottom layout even when no task was scheduled.
		this.autoScrollText.setVisibility(View.GONE);
		this.bottomLayout.setVisibility(View.VISIBLE);
		if (this.bannerTask != null) {
			this.bannerTask.cancel();
			this.bannerTask = null;
			this.autoScrollTimer.cancel();
		}
	}

	protected void updateProgress() {
		// With no counts at all, the bar uses a max of 100 with both progress values at 50, which
		// shows an even split.
		if (this.leftCount == 0 && this.rightCount == 0) {
			this.scoreBar.setMax(100);
			this.scoreBar.setProgress(this.scoreBar.getMax() / 2);
			this.scoreBar.setSecondaryProgress(this.scoreBar.getMax() / 2);
		} else {
			// Otherwise the max is the sum of the counts. For example, left 3 and right 1 give a
			// max of 4, a progress of 3 and a secondary progress of 1.
			this.scoreBar.setMax(this.leftCount + this.rightCount);
			this.scoreBar.setProgress(this.leftCount);
			this.scoreBar.setSecondaryProgress(this.rightCount);
		}
		this.scoreBar.invalidate();
		this.scoreText.invalidate();
		updateProgressText();
	}

	/**
	 * 在输入框光标处插入表情图片
	 */
	protected void insertEmoticon(int faceId) {
		// Html.fromHtml turns the img tag into a single object-replacement character carrying an
		// image from imageGetter, with faceId as its source string.
		Spanned spanned = Html.fromHtml("<img src='" + faceId + "'/>", this.imageGetter, null);
		int selectionStart = this.chatInputMain.getSelectionStart();
		Editable text = this.chatInputMain.getText();
		int length = text.length();
		// When the cursor is before the end, the text is rebuilt as the part before the cursor,
		// then the face, then the rest. At the end, the face is simply appended.
		if (selectionStart < length) {
			CharSequence content = text.subSequence(0, length);
			CharSequence before = content.subSequence(0, selectionStart);
			CharSequence after = content.subSequence(selectionStart, length);
			this.chatInputMain.setText(null);
			this.chatInputMain.append(before);
			this.chatInputMain.append(spanned);
			this.chatInputMain.append(after);
		} else {
			this.chatInputMain.append(spanned);
		}
		// Moves the cursor past the one inserted character. For example, with "abc" and the cursor
		// at 2, the result is "ab", the face, then "c", with the cursor at 3.
		this.chatInputMain.setSelection(selectionStart + 1);
	}

	protected void handleMessage(Message msg) {
		// Any exception in a case is printed and swallowed, so one bad message cannot break later
		// handling.
		try {
			switch (msg.what) {
				case 1130: {
					// 用户进房间
					LogUtil.info("ChatRoom", "workHandler 用户进房间--" + msg.obj);

					// A null obj throws here, and the outer catch absorbs it.
					String userInfo = msg.obj.toString().trim();

					this.addUser(userInfo);
					break;
				}
				case 1131: {
					// 用户离开房间
					LogUtil.info("ChatRoom", "workHandler 用户退出房间--" + msg.obj);
					String userInfo = msg.obj.toString().trim();
					this.notifyUserLeave(userInfo);
					break;
				}
				case 1143: {
					// 主播切换
					LogUtil.info("ChatRoom", "workHandler 主播切换");

					// Cancelling the old timer also drops its pending task, so at most one delayed
					// refresh is outstanding.
					if (refreshTask != null) {
						refreshTask = null;
						refreshTimer.cancel();
					}

					// Captures the current page index now and hands it to messageHandler after 500
					// ms.
					refreshTask = new DelayedMessageTask(messageHandler, currentPageIndex());
					refreshTimer = new Timer(true);
					refreshTimer.schedule(refreshTask, 500L);
					break;
				}
				case 1031: {
					LogUtil.info("ChatRoom", "workHandler 使用密码登陆房间");
					this.connectState = 1;
					this.connectServer();
					break;
				}
				case 1141: {
					LogUtil.info("ChatRoom", "workHandler 初始化计算");
					// Posts a "logging in" status first, then a failure status if loginRoom
					// returns false. When AppUtils.mode is above 0, it also posts message 1026.
					messageHandler.sendMessage(messageHandler.obtainMessage(1132, "正在登录房间..."));
					if (!connectServer()) {
						messageHandler.sendMessage(messageHandler.obtainMessage(1132, "服务器连接失败，请稍后再试..."));
						if (AppUtils.mode > 0) {
							messageHandler.sendMessage(messageHandler.obtainMessage(1026));
						}
					}

					// Local face data loads only once per process while AppStatus.faceList is
					// null. Web faces and items reload on every 1141 message.
					if (AppStatus.faceList == null) {
						this.loadFaceXml();
					}

					this.loadWebFaceXml();

					this.loadItemsXml();
					break;
				}
				// 送礼物
				case 1237: {
					sendGift((RoomVoiceInfo) msg.obj, msg.arg1);
					break;
				}
				case 1168: {// 房间收藏
					LogUtil.info("ChatRoom", "workHandler WM_ROOM_COLLECT");
					// A non-numeric roomId makes Integer.valueOf throw, and the outer catch
					// absorbs it.
					toggleFavorite(AppStatus.MYID, Integer.valueOf(this.roomId).intValue(), 1);
					break;
				}
				case 1148: {
					LogUtil.info("ChatRoom", "workHandler 初始化用户列表");
					this.initUserList();
					break;
				}
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Without a session only a toast is shown. Otherwise the info gets the topic, parent "0", the
	// sender's id and name, and the platform id before index is passed on unchanged.
	protected void sendGift(RoomVoiceInfo roomVoiceInfo, int index) {
		if (roomSession == null)
			Toast.makeText(this, "房间断开连接...", Toast.LENGTH_LONG).show();
		else {
			roomVoiceInfo.setTopicID(this.roomSession.room.topic.getId());
			roomVoiceInfo.setParent("0");
			roomVoiceInfo.setUseruseridx(this.roomSession.localUser.getUserId());
			roomVoiceInfo.setUserusername(this.roomSession.localUser.getUserName());
			roomVoiceInfo.faceurl = UserActivity.platformId;

			this.roomSession.sendGift(roomVoiceInfo, index);
		}
	}

	protected void onTargetSelected(String targetName) {
		if (this.satelliteMenu.isOpen)
			satelliteMenu.close();
		coinHint.setVisibility(View.GONE);
		// Adds each target name at most once, so repeated selections reuse its existing position.
		if (nameAdapter.getPosition(targetName) < 0) {
			nameAdapter.add(targetName);
		}
		// Both spinners share nameAdapter, so one position selects the same name in each.
		nameSpinner.setSelection(nameAdapter.getPosition(targetName));
		giftSpinner.setSelection(nameAdapter.getPosition(targetName));
		inputLayout.setVisibility(View.VISIBLE);
		diamondText.setText("您正在对");
		nameSpinner.setVisibility(View.VISIBLE);

		// In the gift tab the gift panels are shown, text controls are hidden, and the local
		// user's gold and credit are refreshed. The method returns here.
		if (tabHost.getCurrentTabTag().equals("GiftChat")) {
			actionLayout.setVisibility(View.GONE);
			giftSendPanel.setVisibility(View.VISIBLE);
			ChatRoom.this.initGiftPanel();
			roomFacePanel.setVisibility(View.VISIBLE);
			if (emojiGrid.getVisibility() == View.VISIBLE)
				emojiGrid.setVisibility(View.GONE);
			giftSendPanel.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.GONE);
			muteCheck.setVisibility(View.GONE);
			
			this.accountView.setText(""+roomSession.localUser.gold);
			this.balanceView.setText(""+roomSession.localUser.credit);
			return;
		}

		// In the message tab the text and @ controls are shown and the gift panel is hidden. Any
		// other tab leaves the input panel hidden.
		if (tabHost.getCurrentTabTag().equals("MsgChat")) {
			actionLayout.setVisibility(View.VISIBLE);
			giftSendPanel.setVisibility(View.GONE);
			controlLayout.setVisibility(View.VISIBLE);
			atPanel.setVisibility(View.VISIBLE);
			muteCheck.setVisibility(View.VISIBLE);
			cameraIcon.setVisibility(View.VISIBLE);
			chatInputMain.setVisibility(View.VISIBLE);
			roomFacePanel.setVisibility(View.GONE);
			return;
		}

		inputLayout.setVisibility(View.GONE);
	}

	/**
	 * 发送语音消息
	 */
	protected void sendVoice(String url, int seconds) {
		LogUtil.info("ChatRoom", "可以发送抬杠语音:url=" + url + ",seconds=" + seconds);
		RoomVoiceInfo roomVoiceInfo = new RoomVoiceInfo();
		roomVoiceInfo.faceurl = UserActivity.platformId;
		LogUtil.info("ChatRoom", "正常语音");
		roomVoiceInfo.setTopicID(this.roomSession.room.topic.getId());
		roomVoiceInfo.setParent("0");
		roomVoiceInfo.setUseruseridx(this.roomSession.localUser.getUserId());
		roomVoiceInfo.setUrl(url);
		// The duration is sent as text, so 12 seconds becomes "12".
		roomVoiceInfo.setSeconds("" + seconds);
		roomVoiceInfo.setTxt("");
		if (atMode == 1) {
			LogUtil.info("ChatRoom", "@语音");
			// The @ target is attached only when coinHint is non-blank and atTargetName is still a
			// key in the room's user map. Its userid and username come from that user's map.
			if (!coinHint.getText().toString().trim().equals("") && roomSession.room.userMap.containsKey(atTargetName)) {
				roomVoiceInfo.AtUseridx = (String) ((Map) roomSession.room.userMap.get(atTargetName)).get("userid");
				roomVoiceInfo.AtUserName = (String) ((Map) roomSession.room.userMap.get(atTargetName)).get("username");
			}
		}
		this.roomSession.sendMessage(roomVoiceInfo);
	}

	/**
	 * 显示 @ 对象
	 */
	protected void setAtTarget(String displayName, String targetName) {
		// Switches the input panel into @ mode: coinHint shows displayName in place of the
		// spinner, and targetName is kept for the lookup in sendVoice.
		inputLayout.setVisibility(View.VISIBLE);
		roomFacePanel.setVisibility(View.GONE);
		controlLayout.setVisibility(View.GONE);
		muteCheck.setVisibility(View.GONE);
		nameSpinner.setVisibility(View.GONE);
		coinHint.setVisibility(View.VISIBLE);
		diamondText.setText("您正@");
		coinHint.setText("" + displayName);
		this.atTargetName = targetName;
	}

	public void confirmExit(boolean confirm) {
		// With confirm set, a dialog is shown and the listener objects decide what follows. If the
		// dialog cannot be inflated, the activity finishes at once.
		if (confirm) {
			try {
				new AlertDialog.Builder(this).setTitle("退出房间")
						.setMessage("是否退出房间！")
						.setPositiveButton("退出", new LeaveRoomClickListener(this))
						.setNeutralButton("取消", new NoOpDialogClickListener(this))
						.create().show();
			} catch (InflateException e) {
				e.printStackTrace();
				finish();
			}
		} else {
			try {
				// A failure while leaving is only logged. The finally block still runs the cleanup
				// check and finish.
				leaveRoom();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The activity is unregistered, its notification cancelled, media released and the
				// connection closed only when exitRequested is set. A failing closeConnection does
				// not stop finish.
				if (exitRequested) {
					AppStatus.removeActivity(this);
					notificationManager.cancel(2130903087);
					releaseMedia();
					try {
						closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				finish();
			}
		}
	}


    /*
     * Runs a chat room screen. It checks and sends public chat, private chat, temporary notices and
     * paid trumpet broadcasts through roomSession, and writes system prompts into chatLogView, some
     * with clickable recharge spans. It swaps the emoji and gift panels and switches audio on or off
     * for each mic through avModule, using anchorIds and anchorOnMicList. Every send path reuses the
     * single chatConfig object, and errorMessage keeps the last sent text. Audio calls require every
     * non-null anchorIds entry to parse as an integer id.
     */
    /**
     * 礼物页
     */
    private GridView giftGrid;
    /**
     * Holds the last text sent by chat or trumpet. sendChatMessage rejects new text equal to it,
     * ignoring case, so a chat that repeats the last trumpet text is refused too.
     */
    private String errorMessage = "";

    private String lastGiftId = null;

    private String lastCoupon = null;

    /**
     * 显示系统消息
     *
     * @param bPrivate 是否私聊
     * @param sMessage 消息内容
     */
    protected void displaySysInfoMessage(boolean bPrivate, String sMessage) {
        LogUtil.info("ChatRoom", "onDisplaySysInfoMessage isPrivate,sMessage" + bPrivate + "," + sMessage);
        clearFirstInput();
        chatLogView.append("\n");
        try {
            // The prefix is wrapped in an orange FONT tag. imageGetter turns any img tags in
            // sMessage into drawables.
            Spanned span = Html.fromHtml("<FONT COLOR=\"#FF6600\">系统提示：</FONT>" + sMessage, imageGetter, null);
            LogUtil.info("ChatRoom", "显示系统消息==" + span.toString());
            // Only messages that mention one of the three keywords get clickable spans; all other
            // messages are appended as plain Spanned text.
            if (sMessage.contains("办理vip") || sMessage.contains("充值") || sMessage.contains("升级vip")) {

                // 为办理vip/充值/升级vip文字设置点击事件
                SpannableString style = new SpannableString(span);
                if (span.toString().indexOf("办理vip") > 0) {
                    RechargeSpan rechargeSpan = new RechargeSpan(this, "办理vip");
                    int start = span.toString().indexOf("办理vip");
                    int end = span.toString().indexOf("办理vip");
                    // start equals end here, so the span covers exactly the keyword.
                    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                    style.setSpan(rechargeSpan, start, end + "办理vip".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (span.toString().indexOf("充值") > 0) {
                    RechargeSpan rechargeSpan = new RechargeSpan(this, "充值");
                    int start = span.toString().indexOf("充值");
                    int end = span.toString().indexOf("充值");
                    style.setSpan(rechargeSpan, start, end + "充值".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (span.toString().indexOf("升级vip") > 0) {
                    RechargeSpan rechargeSpan = new RechargeSpan(this, "升级vip");
                    style.setSpan(rechargeSpan, span.toString().indexOf("升级vip"),
                            span.toString().indexOf("升级vip") + "升级vip".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The movement method must be set for a RechargeSpan to receive taps.
                if (bPrivate) {
                    chatLogView.append(style);
                    chatLogView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                } else {
                    chatLogView.append(style);
                    chatLogView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                }

            } else {
                if (bPrivate) {
                    chatLogView.append(span);
                } else {
                    chatLogView.append(span);
                }

            }
        } catch (OutOfMemoryError oe) {
            if (bPrivate) {
                chatLogView.append(sMessage);
            } else {
                chatLogView.append(sMessage);
            }
            System.gc();
            oe.printStackTrace();
        }
        // Moving the cursor to the end scrolls the log to the newest line.
        if (bPrivate) {
            chatLogView.setSelection(chatLogView.getText().length(), chatLogView.getText().length());
        } else {
            chatLogView.setSelection(chatLogView.getText().length(), chatLogView.getText().length());
        }
    }

    /**
     * Call this after changing downloadedBytes or rowCount so the screen shows the new values.
     */
    protected void updateProgressText() {
        goldCountView.setText(String.valueOf(downloadedBytes));
        micTipSubText.setText(String.valueOf(rowCount));
    }

    /**
     * 关闭当前麦的音频 cancelAudioShow
     *
     * @param waitMicId 等待的麦ID
     */
    public void cancelAudioShowFor(String waitMicId) {
        LogUtil.error("ChatRoom", "cancelAudioShow showMicID:" + lastMessage);
        // Nothing is closed while lastMessage is null. If waitMicId equals lastMessage, that mic stays on. Otherwise
        // lastMessage, parsed as an integer, is set to status 0. For example, lastMessage "5" with
        // waitMicId "7" turns mic 5 off.
        if (lastMessage != null && !lastMessage.equals(waitMicId)) {
            LogUtil.error("ChatRoom", "cancelAudioShow waitMicId:" + waitMicId);
            avModule.SetAudioStatus(Integer.valueOf(lastMessage), 0);
        }
    }

    /**
     * 发送聊天信息
     */
    protected void sendChatMessage() {
        String sText = "";
        String toUser = "";
        try {
            // Input that is only whitespace is rejected. Every rejection below switches to the
            // MsgChat tab so the prompt is visible, then returns without sending.
            if ("".equals(chatInputMain.getText().toString().trim())) {
                tabHost.setCurrentTabByTag("MsgChat");
                displaySysInfoMessage(true, "不能发送空消息...");
                return;
            } else if (((AppStatus) this.getApplicationContext()).isLoggedIn()) {
                boolean bPrivate;
                try {
                    // If no item is selected, the call throws here, and the exception is reported
                    // as no recipient being chosen.
                    toUser = nameSpinner.getSelectedItem().toString();
                } catch (Exception e) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "请选择消息发送对象...");
                    return;
                }
                LogUtil.info("ChatRoom", "发送消息 sToUserName，屏蔽公聊，屏蔽私聊：" + toUser + "," + roomSession.roomInfo.roomMuted + "," + roomSession.roomInfo.privateChatAllowed);
                // "所有人" is the broadcast target, with receiverId -1. The message is visible only
                // for level 11 or above or an admin.
                if (toUser.equals("所有人")) {
                    chatConfig.count = 0;
                    chatConfig.receiverId = -1;
                    chatConfig.senderName = "所有人";
                    chatConfig.visible = roomSession.selfUser.getLevel() >= 11 || adminFlag;
                    bPrivate = false;
                } else {
                    int nUser = getSelectedUserId();
                    // A result of 0 from getSelectedUserId means the id cannot be used.
                    if (nUser == 0) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "此人ID号错误，不能与之聊天...");
                        return;
                    }
                    chatConfig.receiverId = nUser;
                    // Compared with chatConfig.senderId, whatever value the shared object already
                    // holds.
                    if (chatConfig.receiverId == chatConfig.senderId) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "不能给自己发消息...");
                        return;
                    }
                    try {
                        // userMap is keyed by the string form of the id. A missing entry means the
                        // user has left the room.
                        RoomUser people = ((RoomUser) roomSession.roomInfo.userMap.get(String.valueOf(nUser).trim()));
                        if (people == null) {
                            tabHost.setCurrentTabByTag("MsgChat");
                            displaySysInfoMessage(true, "您聊天的用户对象已不在房间内。");
                            return;
                        }
                        chatConfig.senderName = people.getName();
                        if (chatConfig.senderName == null) {
                            chatConfig.senderName = "";
                        }
                        // version receives the recipient's level. The guest checks below skip some
                        // restrictions when it equals 36.
                        chatConfig.version = people.getLevel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A named recipient gets a private message only while muteCheck is checked.
                    // Otherwise the message goes out as public with that receiverId.
                    bPrivate = muteCheck.isChecked();
                }
                chatConfig.content = "";
                chatConfig.extra = "Times New Roman";
                chatConfig.timeString = "0";
                sText = TextUtil.decodeHtmlEntities(TextUtil.stripTags(Html.toHtml(chatInputMain.getText())));
                LogUtil.info("ChatRoom", "m_Socket.m_myInfo.GetLevel(),GetLeader,str: " + roomSession.selfUser.getLevel() + "," + roomSession.selfUser.getLeader() + "," + sText);
                // Users at level 11 or above, or with leader 40, hit only the emoji cap. The
                // thresholds used with countParts are one above the limits named in the prompts:
                // 11 for 10, 2 for 1 and 3 for 2.
                if (roomSession.selfUser.getLevel() >= 11 || roomSession.selfUser.getLeader() == 40) {
                    if (TextUtil.countParts(sText, "<img src=") > 11) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "表情数不能超过10个");
                        return;
                    }

                } else if (!bPrivate) {
                    // Public chat from guests is blocked when their level is below 4 and the room
                    // is muted, unless version is 36. The 10-character limit counts the raw input
                    // length, not sText.
                    if (roomSession.selfUser.getLevel() < 4 && roomSession.roomInfo.roomMuted && chatConfig.version != 36) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "1-3级游客在房间里不能公聊，被管理员暂时屏蔽了，升级vip，无限制发言！");
                        return;
                    } else if (TextUtil.countParts(sText, "<img src=") > 2) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "游客发送公聊时，表情数不能超过1个，升级vip，无限制发言！");
                        return;
                    } else if (chatInputMain.getText().length() > 10) {
                        tabHost.setCurrentTabByTag("MsgChat");
                        displaySysInfoMessage(true, "游客发送公聊时，最多能发送10个字符，升级vip，无限制发言！");
                        return;
                    }
                } else if (chatConfig.version != 36 && !roomSession.roomInfo.privateChatAllowed) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "房间里游客不能私聊，被管理员屏蔽了，升级vip，无限制发言！");
                    return;
                } else if (TextUtil.countParts(sText, "<img src=") > 3) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "游客发送悄悄话时，表情数不能超过2个，升级vip，无限制发言！");
                    return;
                } else if (chatInputMain.getText().length() > 10) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "游客发送悄悄话时，最多能发送10个字符，升级vip，无限制发言！");
                    return;
                }
                // Tags are replaced only after the emoji checks, and the 400-character limit is
                // measured on the result.
                sText = replaceImageTags(sText);
                if (sText.length() > 400) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "聊天内容最多能发送400个字符！");
                    return;
                } else if (errorMessage.equalsIgnoreCase(sText)) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "前后两句的聊天内容不能相同!");
                    return;
                } else {
                    LogUtil.info("ChatRoom", "可以发送聊天信息--bPrivate:" + bPrivate + "," + sText);
                    chatConfig.title = sText;
                    errorMessage = sText;
                    // Only private messages are echoed locally, and only while connected. When
                    // disconnected, a toast is shown but sendMessage below still runs.
                    if (bPrivate) {
                        if (!connected) {
                            Toast.makeText(this, "网络断开，请重新连接！", Toast.LENGTH_LONG).show();
                        } else {
                            displayChatMessage(chatConfig, bPrivate, true);
                        }
                    }
                    tabHost.setCurrentTabByTag("MsgChat");
                    roomSession.sendMessage(chatConfig, sText, bPrivate);
                    chatInputMain.setText("");
                    roomFacePanel.setVisibility(View.GONE);
                    // Records the time of this successful send.
                    lastSendTime = System.currentTimeMillis();
                }
            } else {
                showLoginPrompt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开麦  openAudioShow
     *
     * @param showMicID 要打开音频的麦ID，为空时按麦位列表处理
     */
    public void openAudioShow(String showMicID) {
        LogUtil.verbose("ChatRoom", "openAudioShow start id , anchorOnMicList.size():" + showMicID + "," + anchorOnMicList.size());

        // The static flag is checked before anything is posted to the UI.
        if (audioShowBlocked) {
            LogUtil.warn("ChatRoom", "openAudioShow return.");
            return;
        }
        // Posted before any audio change, whichever branch runs.
        uiHandler.post(new AudioOpenImageRunnable(this));
        try {
            // With no id and no listed anchors, every occupied slot is set to 1, or to 0 when
            // keepAudioOff is set.
            if (showMicID == null) {
                if (anchorOnMicList.size() == 0) {
                    for (int i = 0; i < anchorIds.length; i++) {
                        if (anchorIds[i] != null) {
                            if (AppStatus.keepAudioOff) {
                                avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 0);
                                LogUtil.verbose("ChatRoom", "没人开麦，把音频都关了 i:" + i);
                            } else {
                                avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 1);
                            }
                        }
                    }
                } else {
                    // Opens the first slot in anchorIds order that is also in anchorOnMicList,
                    // records it in currentMicId and closes every other occupied slot. For
                    // anchorIds [null,"12","30"] and list ["30","12"], mic 12 opens and mic 30
                    // closes.
                    boolean one = false;

                    for (int i = 0; i < anchorIds.length; i++) {
                        if (anchorIds[i] != null) {
                            if (anchorOnMicList.indexOf(anchorIds[i]) != -1 && !one) {
                                avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 1);
                                currentMicId = anchorIds[i];
                                LogUtil.verbose("ChatRoom", "只打开一路音频 i:" + i);
                                one = true;
                            } else {
                                avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 0);
                                LogUtil.verbose("ChatRoom", "其他的全关上 i:" + i);
                            }
                        }
                    }
                }

            } else {
                // With an id but no listed anchors, every occupied slot opens. When keepAudioOff
                // is set, the slots are left as they are rather than closed.
                if (anchorOnMicList.size() == 0) {
                    for (int i = 0; i < anchorIds.length; i++) {
                        if (anchorIds[i] != null) {
                            if (AppStatus.keepAudioOff)
                                continue;
                            avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 1);
                        }
                    }
                } else {
                    // An id that is not in the list changes nothing. A listed id opens, and only
                    // the other listed anchors are closed; slots missing from the list keep their
                    // status.
                    if (anchorOnMicList.indexOf(showMicID) != -1) {
                        avModule.SetAudioStatus(Integer.valueOf(showMicID), 1);
                        LogUtil.verbose("ChatRoom", "openAudioShow id:" + showMicID);
                        currentMicId = showMicID;
                        if (anchorOnMicList.size() > 1) {
                            for (int i = 0; i < anchorOnMicList.size(); i++) {
                                if (!((String) anchorOnMicList.get(i)).equals(showMicID)) {
                                    avModule.SetAudioStatus(Integer.valueOf((String) anchorOnMicList.get(i)), 0);
                                    LogUtil.verbose("ChatRoom", "openAudioShow close mic anchorOnMicList.get(i):" + (String) anchorOnMicList.get(i));
                                }
                            }
                        }
                    }

                }
            }
        } catch (OutOfMemoryError oe) {
            System.gc();
            oe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes a View so it can serve as a click handler; it hands off to dismissDialog.
     */
    public void closedialog(View view) {
        dismissGiftDialog();
    }

    public void closeinputmainLayout(View view) {
        inputLayout.setVisibility(View.GONE);
    }

    /**
     * 临时公告
     * sendNotice
     */
    protected void sendNotice() {
        // Empty means zero raw length, so input made only of whitespace passes this check.
        if (chatInputMain.getText().length() != 0) {
            System.out.println("King:" + roomSession.selfUser.getLeader());
            // Only leader values above 40 may post a notice. The value 40 itself, which the chat
            // path treats as privileged, is refused here.
            if (roomSession.selfUser.getLeader() > 40) {
                String roomNotice = TextUtil.decodeHtmlEntities(TextUtil.stripTags(Html.toHtml(chatInputMain.getText())));
                if (TextUtil.countParts(roomNotice, "<img src=") > 3) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "发送临时公告表情数不能超过3个");
                    return;
                }
                // The 100-character limit is measured after replaceImageTags.
                roomNotice = replaceImageTags(roomNotice);
                if (roomNotice.length() > 100) {
                    tabHost.setCurrentTabByTag("MsgChat");
                    displaySysInfoMessage(true, "公告内容最多能发送100个字符！");
                    return;
                } else {
                    LogUtil.info("ChatRoom", "发送临时公告:" + myId + "," + roomNotice);
                    // myId must be numeric. Integer.parseInt throws NumberFormatException
                    // otherwise, and nothing in this method catches it.
                    roomSession.sendAnnouncement(Integer.parseInt(myId), roomNotice);
                    chatInputMain.setText("");
                    roomFacePanel.setVisibility(View.GONE);
                    lastSendTime = System.currentTimeMillis();
                    return;
                }
            }
            tabHost.setCurrentTabByTag("MsgChat");
            displaySysInfoMessage(true, "权限不足,不能发送临时公告!");
            return;
        }
        tabHost.setCurrentTabByTag("MsgChat");
        displaySysInfoMessage(true, "不能发送空公告...");
    }


    /**
     * 发送小喇叭
     */
    protected void sendTrumpetMessage() {
        try {
            if (chatInputMain.getText().length() != 0) {
                // The balance is checked before the login check. With cash 999 the user gets the
                // insufficient-coins prompt even when logged out.
                if (roomSession.selfUser.cash >= 1000) {
                    String sText = "";
                    if (((AppStatus) this.getApplicationContext()).isLoggedIn()) {
                        chatConfig.count = 0;
                        chatConfig.receiverId = -1;
                        chatConfig.senderName = "所有人";
                        chatConfig.visible = true;
                        chatConfig.content = "";
                        chatConfig.extra = "Times New Roman";
                        chatConfig.timeString = roomId;
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        // A "(HH:mm:ss)" timestamp is appended before counting. Its ten
                        // characters, such as "(12:34:56)", count toward the 100-character limit.
                        sText = TextUtil.decodeHtmlEntities(TextUtil.stripTags(Html.toHtml(chatInputMain.getText())) + "(" + sdf.format(new Date()) + ")");
                        if (TextUtil.countParts(sText, "<img src=") > 3) {
                            tabHost.setCurrentTabByTag("MsgChat");
                            displaySysInfoMessage(true, "发送喇叭表情数不能超过3个");
                            return;
                        }
                        sText = replaceImageTags(sText);
                        if (sText.length() > 100) {
                            tabHost.setCurrentTabByTag("MsgChat");
                            displaySysInfoMessage(true, "喇叭内容最多能发送100个字符！");
                            return;
                        } else {
                            LogUtil.info("ChatRoom", "可以发送小喇叭:" + sText);
                            chatConfig.title = sText;
                            // Recorded so that a following chat with the same text is rejected as
                            // a repeat.
                            errorMessage = sText;
                            tabHost.setCurrentTabByTag("MsgChat");
                            roomSession.sendTrumpet(chatConfig, sText);
                            chatInputMain.setText("");
                            roomFacePanel.setVisibility(View.GONE);
                            return;
                        }
                    }
                    // Reached only when logged out with enough cash.
                    showLoginPrompt(0);
                    return;
                }
                tabHost.setCurrentTabByTag("MsgChat");
                displaySysInfoMessage(true, "发送喇叭需要消耗1000币,金币不足");
                return;
            }
            tabHost.setCurrentTabByTag("MsgChat");
            displaySysInfoMessage(true, "不能发送空喇叭...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sendAutoScrollMessage() {
        // Sends message code 1156 to messageHandler with both args 0 and object 0. Nothing is sent
        // while autoScrollText is not scrolling.
        if (autoScrollText.getRunState()) {
            messageHandler.sendMessage(messageHandler.obtainMessage(1156, 0, 0, Integer.valueOf(0)));
        }
    }


    protected void showGiftPanel() {
        try {
            // Hides the mute box, the control layout and the emoji grid first, so only the gift
            // grid stays visible.
            if (muteCheck.getVisibility() == View.VISIBLE) {
                muteCheck.setVisibility(View.GONE);
            }
            if (controlLayout.getVisibility() == View.VISIBLE) {
                controlLayout.setVisibility(View.GONE);
            }
            if (emojiGrid.getVisibility() == android.view.View.VISIBLE) {
                emojiGrid.setVisibility(android.view.View.GONE);
            }
            // The first call builds the panel through initGiftPanel. Later calls only show the
            // grid again if it is gone and refresh the coin text; if the grid is already visible,
            // nothing changes.
            if (giftCategoryAdapter == null) {
                LogUtil.warn("ChatRoom", "from onButtonMoreItem() to initGiftView()");
                initGiftPanel();
            } else if (giftGrid.getVisibility() == android.view.View.GONE) {
                giftGrid.setVisibility(android.view.View.VISIBLE);
                LogUtil.info("ChatRoom", "giftAdapter");
                updateCoinText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showChatPanel() {

        // Mirrors showGiftPanel. The gift grid is hidden, and the emoji list is loaded lazily
        // while emojiAdapter is null.
        if (giftGrid != null && giftGrid.getVisibility() == android.view.View.VISIBLE) {
            giftGrid.setVisibility(android.view.View.GONE);
        }
        if (emojiAdapter == null) {
            initFacePanel();
        } else if (emojiGrid.getVisibility() == android.view.View.GONE) {
            emojiGrid.setVisibility(android.view.View.VISIBLE);
        }
    }


    /**
     * 返回主界面
     */
    protected void goToMainActivity() {
        // Starts MainActivity without finishing this activity, and sets AppStatus.returnToMain
        // after the start call.
        Intent intent = new Intent();
        intent.setClass(ChatRoom.this, MainActivity.class);
        startActivity(intent);
        AppStatus.returnToMain = true;
        // Video is cancelled only when isOpen and avInited are both true.
        if (isOpen && avInited) {
            cancelVideo(true);
        }
        if (AppStatus.lastRoom != null) {
        }
        LogUtil.info("ChatRoom", "isOpen,isAudioOpen: " + isOpen + "," + enabled);
    }


    /**
     * Lets other components post to this screen's messageHandler.
     */
    public Handler getHandler() {
        return this.messageHandler;
    }


    public void cancelAllAudio() {
        // Posts AudioClosedImageRunnable, then sets every occupied slot to 0. anchorOnMicList and
        // currentMicId are left unchanged.
        uiHandler.post(new AudioClosedImageRunnable(this));
        try {
            LogUtil.verbose("ChatRoom", "cancelAudioShow--anchorIDList: " + ListFormatter.joinStrings(anchorIds));
            for (int i = 0; i < anchorIds.length; i++) {
                if (anchorIds[i] != null) {
                    avModule.SetAudioStatus(Integer.valueOf(anchorIds[i]), 0);
                    LogUtil.verbose("ChatRoom", "cancelAudioShow i:" + i);
                }
            }
        } catch (OutOfMemoryError oe) {
            System.gc();
            oe.printStackTrace();
        } catch (Exception ex) {
            System.gc();
            ex.printStackTrace();
        }
    }


    /*
     * Runs a chat room screen. onCreate reads the room from AppStatus.currentRoom, creates media
     * folders, a work thread with its handler, the views and a satellite menu, and sizes the video
     * area for the current orientation. onConfigurationChanged repeats that sizing on rotation.
     * onPause and onResume switch video off and on, save the status text, and on resume either start a
     * crop activity or upload a picked picture through UploadTask. closeThreads stops the AV module,
     * the session, the work thread and the timers, and onDestroy calls it unless exitRequested is set;
     * much state is shared through static fields here and in AppStatus.
     */
	TimerTask repeatTask = null;
	private RoomEntity currentUser;
	private Boolean isHostMode = false;
	private int micMode = 1;
	int defaultLevel = 130;
	private LinearLayout micLayout2;
	private ImageView prevButton;
	ImageView seatIconOne;
	RelativeLayout bottomPanel2;
	/**
	 * Static, so shared by every instance; audioShowBlocked makes onPause save a fixed status text
	 * and makes onResume skip reopening video.
	 */
	public static boolean isAudioOpen = true;
	Timer repeatTimer = null, delayTimer = null;
	private PlayerHelper playerHelper;
	private HorizontalScrollView tabScrollView;
	private UploadTask socketClient;

	/**
	 * Together with isAnimating, a non-null avatarUri makes the next onResume start a crop
	 * activity instead of the normal resume work.
	 */
	private Uri avatarUri;
	private String picturePath, iconDir = "";
	/**
	 * Static value set in onCreate from screen width: 60 at 1080 or more, 40 at 720 or more,
	 * otherwise 30.
	 */
	static int tileSize;
	private boolean isAnimating = false;
	VoiceUploadTask voiceUploadTask;
	/**
	 * Holds the name of the last lifecycle step reached, such as "onPause" or "onResume".
	 */
	String lastError;

	/**
	 * 关闭线程
	 */
	public void closeThreads() {
		LogUtil.verbose("ChatRoom", "closeThread");
		if (AppStatus.config != null) {
		}
		LogUtil.info("ChatRoom", "isOpen,isAudioOpen: " + isOpen + "," + isAudioOpen);

		// The output for anchorIds[0] is removed before Close, and avModule is nulled so a second
		// call skips this block.
		if (avModule != null) {
			if (anchorIds[0] != null)
				avModule.DeleteOutput(Integer.valueOf(anchorIds[0]));
			avModule.Close();
			avModule = null;
		}

		if (roomSession != null) {
			roomSession.close();
			roomSession = null;
		}

		if (workThread != null) {
			workThread.quit();
			workThread = null;
		}
		// Assumes pollTimer is non-null whenever pollTask is, because the task and its timer are
		// cancelled together.
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
			pollTimer.cancel();
			pollTimer = null;
		}
		if (bannerTask != null) {
			bannerTask.cancel();
			bannerTask = null;
			autoScrollTimer.cancel();
			autoScrollTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
			refreshTimer.cancel();
			refreshTimer = null;
		}
		// repeatTimer and repeatTask are checked on their own, so either can be cancelled without
		// the other.
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
		if (repeatTask != null) {
			repeatTask.cancel();
			repeatTask = null;
		}
		if (AppStatus.inRoom) {
			AppStatus.inRoom = false;
		}

		// Posts message code 1227 with zero arguments and an Integer 0 payload after the room
		// state is cleared.
		if (socketHandler != null) {
			LogUtil.info("ChatRoom", "退出房间时，重新发起离线挂机");
			socketHandler.sendMessage(socketHandler.obtainMessage(
					1227, 0, 0, Integer.valueOf(0)));
		}
		System.gc();
	}

	/**
	 * Shows loadingDialog and fills nicknameInput with getSelectedUserId(1), or with anchorIds[0]
	 * when that returns 0.
	 */
	public void showNumberDialog() {
		loadingDialog.show();
		int userMicSerialInt = getSelectedUserId(1);
		if (userMicSerialInt != 0)
			nicknameInput.setText("" + userMicSerialInt);
		else
			nicknameInput.setText(anchorIds[0]);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		RelativeLayout tabWidget = (RelativeLayout) this
				.findViewById(R.id.TabWidget);
		RelativeLayout tabContent = (RelativeLayout) this
				.findViewById(R.id.TabContent);
		RelativeLayout.LayoutParams footerParam = null;
		// The existing layout params are changed in place and then set again so the layout takes
		// the new sizes.
		footerLayout = (RelativeLayout) this.findViewById(R.id.TabContext);
		footerParam = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
		RelativeLayout.LayoutParams bottomParam = null;
		bottomParam = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
		ViewGroup.LayoutParams tabContentParam = tabContent.getLayoutParams();
		// Landscape closes the vote popup, stops any running effect, hides its overlay layouts and
		// gives the content area the full screen height.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogUtil.debug("ChatRoom", "onConfigurationChanged 横屏");
			if (popupDialog != null && VotePicPopupWindow.shown
					&& popupDialog.isShowing()) {
				popupDialog.dismiss();
			}
			if (AppStatus.isShowingEffect) {
				stopEffect(true);
				isHostMode = false;
				chatContainer.setVisibility(View.GONE);
				bottomLayout2.setVisibility(View.GONE);
				micLayout2.setVisibility(View.GONE);
				voiceTooLongHint.setVisibility(View.GONE);
				bottomLayout4.setVisibility(View.GONE);
			}
			tabContentParam.height = displayMetrics.heightPixels;

			// Fits a 4:3 box to the screen. At 1920x1080, 4320 <= 5760, so the box is 1440x1080.
			// At 1024x800, 3200 > 3072, so it is 1024x768 with a top margin of (800-768)/2 = 16.
			if (displayMetrics.heightPixels * 4 <= displayMetrics.widthPixels * 3) {
				// -- 确定布局内元素大小
				footerParam.height = displayMetrics.heightPixels;
				footerParam.width = displayMetrics.heightPixels * 4 / 3;
				bottomParam.width = displayMetrics.heightPixels * 4 / 3;
			} else {
				footerParam.height = displayMetrics.widthPixels * 3 / 4;
				footerParam.width = displayMetrics.widthPixels;
				bottomParam.width = displayMetrics.widthPixels;
				bottomParam.topMargin = (displayMetrics.heightPixels - displayMetrics.widthPixels * 3 / 4) / 2;
			}
			footerParam.addRule(RelativeLayout.CENTER_VERTICAL);
			footerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			footerLayout.setLayoutParams(footerParam);
			tabContent.setLayoutParams(tabContentParam);

			// -- 确定bottombar位置
			bottomParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bottomBar.setLayoutParams(bottomParam);
			tabWidget.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			// The bottom bar is hidden only if it is visible, and isLandscape is set so other code
			// can see the current mode.
			if (bottomBar.getVisibility() == View.VISIBLE) {
				bottomBar.setVisibility(View.GONE);
			}
			bottomPanel2.setVisibility(View.GONE);
			isLandscape = true;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogUtil.debug("ChatRoom", "onConfigurationChanged 竖屏");
			footerParam.height = displayMetrics.widthPixels * 3 / 4;
			footerLayout.setLayoutParams(footerParam);
			tabWidget.setVisibility(View.VISIBLE);
			tabContentParam.height = displayMetrics.widthPixels * 3 / 4;
			tabContent.setLayoutParams(tabContentParam);

			// bottomPanel2 returns only on the "BickerChat" tab while isConnected is false.
			if (tabHost.getCurrentTabTag().equals("BickerChat") && !isConnected) {
				bottomPanel2.setVisibility(View.VISIBLE);
			}
			isLandscape = false;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which is called later in
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LogUtil.debug("ChatRoom", "onCreate");
		playerHelper = new PlayerHelper(this);
		// playerHelper receives CLOSE_SYSTEM_DIALOGS broadcasts; onDestroy unregisters it along
		// with networkReceiver.
		IntentFilter iFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");

		registerReceiver(playerHelper, iFilter);
		int sWidth = getWindowManager().getDefaultDisplay().getWidth();
		if (sWidth >= 1080)
			tileSize = 60;
		else if (sWidth >= 720)
			tileSize = 40;
		else
			tileSize = 30;
		uiHandler = new ChatRoomHandler(ChatRoom.this);
		IntentFilter filter = new IntentFilter("coinbag");
		// Registers networkReceiver for the "coinbag" action; the two receivers registered here
		// are unregistered only on the onDestroy path without exitRequested.
		registerReceiver(networkReceiver, filter); // 注册一个广播
		// On API levels above 9, permitAll lifts StrictMode limits so disk and network work on
		// this thread is not flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// 无论在任何状态下，若没有成功初始化全局变量则需要初始化房间的全局变量
		if (savedInstanceState != null) {
			long myId = AppStatus.MYID;
			AppStatus applicationContext = (AppStatus) this
					.getApplicationContext();
			LogUtil.info("ChatRoom", "onCreate savedInstanceState !=null AppStatus.MYID :"
					+ myId + "," + AppStatus.userInfo);
			try {
				if (AppStatus.MYID <= 0
						|| AppStatus.userInfo == null) {
					// 重新初始化房间变量
					AppUpdater conf = new AppUpdater(this);
					conf.restoreGlobalState();
				}
			} catch (Exception e) {
				LogUtil.error("ChatRoom", "系统状态改变，读取全局文件失败");
			}
		}

		setContentView(2130903087);
		LogUtil.info("ChatRoom", "onCreate");
		SharedPreferences settings = getSharedPreferences("happy88Properties",
				Context.MODE_PRIVATE);
		// Any nonzero stored value turns the guide flag on; a missing key reads as 0, which gives
		// false.
		AppStatus.showRoomGuide = settings.getInt("ShowRoomGuide", 0) != 0;
		adHelper = new ChatDao(this);

		try {
			// Without a current room, the method redirects and returns before the views, the work
			// thread and the handlers are set up, so those fields stay null.
			currentUser = AppStatus.currentRoom;
			// -- 判读数据是否是正确合格的数据
			if (currentUser == null) {
				redirectToLogin();
				return;
			}
			roomId = currentUser.getRid() + "";
			roomIp = currentUser.getIp();
			// A port that is not numeric throws NumberFormatException, which the catch below only
			// prints, leaving the rest of setup to go on.
			roomPort = Integer.valueOf(currentUser.getPort());
			roomName = currentUser.getTitle();

			LogUtil.info("ChatRoom", "roomID,roomIP,roomPort,roomName: " + roomId
					+ "," + roomIp + "," + roomPort + "," + roomName);
			// The saved media settings override the defaults, which leave video and audio open.
			if (AppStatus.config != null) {
				isOpen = AppStatus.config.roomVideo;
				isAudioOpen = AppStatus.config.roomVoice;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppStatus.addActivity(this);
		AppStatus.chatRoom = this;
		startPhoneListener();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		displayMetrics = getResources().getDisplayMetrics();

		// The thread must be started before getLooper, or the handler would have no looper to bind
		// to.
		workThread = new HandlerThread("work_thread");
		workThread.start();
		workHandler = new ChatHandler(this, workThread.getLooper());
		myId = String.valueOf(AppStatus.MYID);

		AppStatus applicationContext = (AppStatus) this
				.getApplicationContext();
		myNickname = AppStatus.userInfo.getName();
		try {
			toggleFavorite(AppStatus.MYID,
					Integer.valueOf(roomId).intValue(), 2);
			iconDir = getFilesDir().getAbsolutePath();
			// The voice and icon paths each get a ".nomedia/" directory, made only if it is
			// missing.
			voiceDir = ImageUtil
					.initSavePath("/happy88/voice/", iconDir + "/voice/");
			File voiceNomediaFile = new File(voiceDir + ".nomedia/");
			if (!voiceNomediaFile.exists()) {
				voiceNomediaFile.mkdirs();
			}
			// iconDir is reset to the files directory because it was only used as the fallback
			// base for the voice path.
			iconDir = getFilesDir().getAbsolutePath();
			iconDir = ImageUtil.initSavePath("/happy88/icon/",
					iconDir + "/icon/");
			File nomediaFile = new File(iconDir + ".nomedia/");
			if (!nomediaFile.exists()) {
				nomediaFile.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (((AppStatus) getApplicationContext()).isLogin()) {
			AppStatus.enteredRoom = true;
		}
		// -- 绑定页面元素的事件等
		bindViews();

		// -- 监听按钮点击
		setupPanels();

		// 卫星菜单
		satelliteMenu = (SatelliteMenu) findViewById(R.id.menu);
		// Chooses the menu radius in dp by width: 95 up to 240, 115 up to 320, 130 up to 480, and
		// 150 above that. A width of 480 at density 1.5 gives 130 dp, which is 195 px.
		float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				displayMetrics.widthPixels <= 240 ? 95
						: displayMetrics.widthPixels <= 320 ? 115
								: displayMetrics.widthPixels <= 480 ? 130
										: displayMetrics.widthPixels <= 720 ? 150 : 150,
				getResources().getDisplayMetrics());
		satelliteMenu.setSatelliteDistance((int) distance);
		List<MenuItem> menuItems = new ArrayList<>();
		menuItems.add(new MenuItem(5, 2130838019));
		menuItems.add(new MenuItem(4, 2130837737));
		menuItems.add(new MenuItem(3, 2130837692));
		menuItems.add(new MenuItem(2, 2130837767));
		menuItems.add(new MenuItem(1, 2130837966));
		satelliteMenu.addItems(menuItems);
		satelliteMenu.setOnItemClickedListener(new ChatModeListener(this));

		// Starting in landscape applies the same 4:3 sizing as onConfigurationChanged, and it also
		// assigns footerLayout, which onConfigurationChanged later reads.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout tabWidget = (RelativeLayout) this.findViewById(R.id.TabWidget);
			RelativeLayout tabContent = (RelativeLayout) this.findViewById(R.id.TabContent);
			footerLayout = (RelativeLayout) this.findViewById(R.id.TabContext);
			RelativeLayout.LayoutParams footerParam = (RelativeLayout.LayoutParams) footerLayout
					.getLayoutParams();
			RelativeLayout.LayoutParams bottomParam = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
			ViewGroup.LayoutParams tabContentParam = tabContent.getLayoutParams();
			// -- 确定布局内元素大小
			tabContentParam.height = displayMetrics.heightPixels;
			if (displayMetrics.heightPixels * 4 <= displayMetrics.widthPixels * 3) {
				footerParam.height = displayMetrics.heightPixels;
				footerParam.width = displayMetrics.heightPixels * 4 / 3;
				bottomParam.width = displayMetrics.heightPixels * 4 / 3;
			} else {
				footerParam.height = displayMetrics.widthPixels * 3 / 4;
				footerParam.width = displayMetrics.widthPixels;
				bottomParam.width = displayMetrics.widthPixels;
				bottomParam.topMargin = (displayMetrics.heightPixels - displayMetrics.widthPixels * 3 / 4) / 2;
			}
			footerParam.addRule(RelativeLayout.CENTER_VERTICAL);
			footerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			footerLayout.setLayoutParams(footerParam);
			tabContent.setLayoutParams(tabContentParam);
			// -- 确定bottombar位置
			bottomParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bottomBar.setLayoutParams(bottomParam);
			tabWidget.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			if (bottomBar.getVisibility() == View.VISIBLE) {
				bottomBar.setVisibility(View.GONE);
			}
			isLandscape = true;
			bottomPanel2.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		LogUtil.error("ChatRoom", "onDestroy");
		// When exitRequested is set, this step leaves the activity registration, receivers, phone
		// listener, threads and resources as they are.
		if (!exitRequested) {
			AppStatus.removeActivity(this);
			if (notificationManager != null)
				notificationManager.cancel(2130903087);
			unregisterReceiver(playerHelper);
			unregisterReceiver(networkReceiver);
			stopPhoneListener();
			// closeThreads runs before releaseResources; an exception in either is printed and
			// destruction goes on.
			try {
				closeThreads();
				releaseResources();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The task and the shared adapter are released on both paths.
		if (voiceUploadTask != null) {
			voiceUploadTask.cancel(true);
			voiceUploadTask = null;
		}
		if (mainViewModel != null) {
			mainViewModel.release();
			mainViewModel = null;
		}
		// Resets the static popup flag so a later instance does not treat the popup as still
		// showing.
		VotePicPopupWindow.shown = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// While an effect is playing, Back is consumed and does nothing.
				if(AppStatus.isShowingEffect){
					return handled;
				}
				// With the input method active, landscape leaves the room, while portrait hides
				// the keyboard and then falls through to the drawer checks below.
				if (inputMethodManager.isActive()) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						goToMainActivity();
						return handled;
					} else {
						inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
	
				}
	
				// Back closes the first of these it finds: left drawer, right drawer, the input
				// panel when not on "BickerChat"; otherwise it leaves the room.
				if (leftDrawer != null && leftDrawer.isOpened()) {
					bottomPanel2.setVisibility(View.VISIBLE);
					leftDrawer.close();
					return handled;
				} else if (rightDrawer != null && rightDrawer.isOpened()) {
					bottomPanel2.setVisibility(View.VISIBLE);
					rightDrawer.animateClose();
					return handled;
				} else if (!tabHost.getCurrentTabTag().equals("BickerChat")
						&& inputLayout.getVisibility() == View.VISIBLE) {
					roomFacePanel.setVisibility(View.GONE);
					inputLayout.setVisibility(View.GONE);
					return handled;
				} else {
					goToMainActivity();
					return handled;
				}
			} else if (keyCode == KeyEvent.KEYCODE_HOME) {
				goToMainActivity();
				return handled;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				// Volume down replaces any pending volume task with a VolumeDropTask on a new
				// daemon Timer after 300 ms; volume up uses VolumeRiseTask after 100 ms. Both keys
				// still reach super.onKeyDown.
				if (refreshTask != null) {
					refreshTask.cancel();
					refreshTask = null;
					refreshTimer.cancel();
				}
				refreshTask = new VolumeDropTask(ChatRoom.this);
				refreshTimer = new Timer(true);
				refreshTimer.schedule(refreshTask, 300);
			}
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if (refreshTask != null) {
					refreshTask.cancel();
					refreshTask = null;
					refreshTimer.cancel();
				}
				refreshTask = new VolumeRiseTask(ChatRoom.this);
				refreshTimer = new Timer(true);
				refreshTimer.schedule(refreshTask, 100);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.info("ChatRoom", "ChatRoom onNewIntent");
	}

	@Override
	protected void onPause() {
		// Video is closed before super.onPause; onResume reopens it only if isOpen and avInited
		// are true and audio is not blocked.
		cancelVideo(false);
		super.onPause();
		LogUtil.info("ChatRoom", "onPause");
		lastError = "onPause";
		// The status text is saved to AppStatus so it is still there while the room is in the
		// background.
		if (audioShowBlocked)
			AppStatus.roomStatusText = "挂机中...";
		else
			AppStatus.roomStatusText = statusText.getText().toString();
		try {

			if (popupDialog != null && VotePicPopupWindow.shown
					&& popupDialog.isShowing()) {
				popupDialog.dismiss();
			}

			// Like a turn to landscape, leaving the screen stops any effect and hides its overlay
			// layouts.
			if (AppStatus.isShowingEffect) {
				stopEffect(true);
				isHostMode = false;
				chatContainer.setVisibility(View.GONE);
				bottomLayout2.setVisibility(View.GONE);
				micLayout2.setVisibility(View.GONE);
				voiceTooLongHint.setVisibility(View.GONE);
				bottomLayout4.setVisibility(View.GONE);
			}
			isBackground = true;
			// 友盟onPause方法
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		lastError = "onResume";
		// The crop request is launched and the method returns at once, so the database check, the
		// upload and the video reopen all wait for the next resume.
		if (isAnimating && avatarUri != null) {
			isAnimating = false;
			Intent intent = new Intent("com.android.camera.action.CROP");
			if (Build.VERSION.SDK_INT >= 19) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			intent.setDataAndType(avatarUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("scale", "true");
			intent.putExtra("aspectX", 0);// 输出是X方向的比例
			intent.putExtra("aspectY", 0);
			intent.putExtra("return-data", false);// 取消返回bitmap
			// On API 19 and later, output goes to a new timestamped "1_temp.jpg" in the icon
			// folder; the old picturePath moves to lastGiftId and picturePath points at the new
			// file.
			if (Build.VERSION.SDK_INT >= 19) {
				try {
					// If getDirPath throws, lastCoupon keeps its previous value, which is then
					// used for the output file.
					lastCoupon = ImageUtil.initSavePath("/happy88/icon/",
							getFilesDir().getAbsolutePath() + "/icon/")
							+ System.currentTimeMillis() + "1_temp.jpg";
				} catch (Exception e) {
					e.printStackTrace();
				}
				Uri iUri = Uri.fromFile(new File(lastCoupon));
				lastGiftId = picturePath;
				picturePath = lastCoupon;
				avatarUri = iUri;
			}
			intent.putExtra("output", avatarUri);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);

			startActivity(intent);
			return;
		}
		LogUtil.info("ChatRoom", "ChatRoom onResume");

		isBackground = false;

		// Database access is serialized on AppStatus.dbLock, and close runs even after an
		// exception inside the try.
		synchronized (AppStatus.dbLock) {
			try {
				adHelper.open();
				adHelper.beginTransaction();

				// The favorite check with type 1 for this user and room chooses which image
				// seatIconOne shows.
				if (adHelper.hasFavorite(AppStatus.MYID,
						Integer.valueOf(1), Integer
								.valueOf(roomId).intValue())) {
					seatIconOne.setImageResource(2130837802);
				} else {
					seatIconOne.setImageResource(2130837801);
				}
				adHelper.commitTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			adHelper.close();
		}

		// The picture is decoded to at most 640x960 and rotated when its stored orientation is not
		// 0. The unrotated bitmap is recycled once a rotated one exists, and both files are
		// deleted before the upload starts.
		if (hasPendingUpload) {

			hasPendingUpload = false;
			if (picturePath != null && !picturePath.equals("")
					&& new File(picturePath).exists()) {
				try {
					Bitmap decodedBitmap = ImageUtil.decodeFile(picturePath,
							640, 960);
					int degree = ImageUtil.getExifRotation(picturePath);
					Bitmap rotatedBitmap = null;
					if (degree != 0) {
						rotatedBitmap = ImageUtil.rotateBitmap(decodedBitmap, degree);
					}
					if (rotatedBitmap != null && decodedBitmap != null
							&& !decodedBitmap.isRecycled()) {
						decodedBitmap.recycle();
						decodedBitmap = null;
					}
					if (new File(picturePath).exists()) {
						new File(picturePath).delete();
					}
					if (lastGiftId != null && !lastGiftId.equals("")
							&& new File(lastGiftId).exists()) {
						new File(lastGiftId).delete();
					}
					// If both bitmaps are null, the method returns after the toast, skipping the
					// picturePath reset and the video reopen.
					if (rotatedBitmap == null && decodedBitmap == null) {
						Toast.makeText(ChatRoom.this, "选择图片文件出错",
								Toast.LENGTH_LONG).show();
						return;
					}
					// A running upload is cancelled so only one UploadTask posts to workHandler at
					// a time.
					if (socketClient != null
							&& socketClient.getStatus() == AsyncTask.Status.RUNNING) {
						socketClient.cancel(true);
					}
					if (rotatedBitmap != null) {
						socketClient = new UploadTask(
								ChatRoom.this, "icon",
								rotatedBitmap, workHandler);
					} else {
						socketClient = new UploadTask(
								ChatRoom.this, "icon",
								decodedBitmap, workHandler);
					}
					socketClient.execute(new HashMap[0]);

				} catch (Exception e) {

					Toast.makeText(ChatRoom.this, "上传失败",
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			} else {
				Toast.makeText(ChatRoom.this, "取消上传",
						Toast.LENGTH_LONG).show();
			}
			picturePath = null;
		}

		// When audio display is blocked, video stays closed and neither the analytics resume nor
		// the soft-input change runs.
		if (!audioShowBlocked) {
			if (isOpen && avInited) {
				openVideo(true);
			}
			// 友盟onResume方法
			MobclickAgent.onResume(this);
			try {
				if (inputMethodManager.isActive()) {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Without a current room, the method redirects and does not call super, so no state is
		// saved. Otherwise it stores my_id and saves AppConfig, which onCreate reloads after a
		// restore.
		if (AppStatus.currentRoom == null) {
			redirectToLogin();
		} else {
			super.onSaveInstanceState(outState);
			outState.putLong("my_id", AppStatus.MYID);
			AppUpdater conf = new AppUpdater(this);
			conf.saveGlobalState(); // 保存配置文件
			LogUtil.error("ChatRoom", "onSaveInstanceState--" + outState);
		}
	}


    // ---- Called by the room's handlers, listeners and lifecycle under these names ----

    /** Stops the anchor video before startVideo shows the chosen seat. */
    final void resetVideo() {
        cancelVideo(false);
    }

    /** Sets up the audio/video module for the first seat. */
    final void initVideo() {
        initVideoShow();
    }

    /** After a failed or ended connection: marks the room disconnected and, if asked, starts reconnecting. */
    final void resetRoomState(boolean reconnect) {
        connected = false;
        if (reconnect) {
            startPollTimer();
        }
    }

    final void resetRoomState() {
        resetRoomState(true);
    }

    /** Releases the audio/video module and the room's timers before the screen closes. */
    final void releaseResources() {
        releaseMedia();
        stopScrollTimer();
        if (avModule != null) {
            avModule.Close();
            avModule = null;
            avInited = false;
        }
    }

    /** Leaves the room on the server side. */
    final void leaveRoom() {
        if (roomSession != null) {
            roomSession.disconnect();
        }
    }

    final void releaseMedia() {
        cancelAllAudio();
    }

    final void closeConnection() {
        if (roomSession != null) {
            roomSession.close();
            roomSession = null;
        }
    }

    /** Without a room to show, the user goes back to the login screen. */
    final void redirectToLogin() {
        Intent intent = new Intent(this, Login.class);
        intent.putExtra("com_from", 4);
        startActivity(intent);
        finish();
    }

    /** Builds the gift dialog's views and wires them. */
    final void setupPanels() {
        initGiftDialog();
        setupGiftDialog();
    }

    /** Mutes the room's audio during phone calls while the room is open. */
    final void startPhoneListener() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null && phoneListener == null) {
            phoneListener = new PhoneListener(this);
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    final void stopPhoneListener() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null && phoneListener != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
    }

    /** World-prop running text: starts the second scrolling line. */
    final void startWorldMarquee() {
        if (autoScrollText != null) {
            autoScrollText.startScroll();
        }
    }

    // Voice message (ToggleFlagListener, ToggleOptionListener, MobileDataWarningListener): the
    // elapsed time runs on fadeTask while recording; stopping uploads and sends the clip.
    final void startVoiceRecg(ChatRoom room) {
        lastClickTime = System.currentTimeMillis();
        uiHandler.removeCallbacks(fadeTask);
        uiHandler.post(fadeTask);
    }

    final void voiceRecg(ChatRoom room) {
        uiHandler.removeCallbacks(fadeTask);
        lastRefreshTime = System.currentTimeMillis();
        if (voiceUploadTask != null) {
            voiceUploadTask.cancel(true);
        }
        voiceUploadTask = new VoiceUploadTask(this, this);
        voiceUploadTask.execute(new HashMap[0]);
    }

    final void closeVoiceRecg(boolean clear) {
        uiHandler.removeCallbacks(fadeTask);
        if (clear && balanceText != null) {
            balanceText.setText("");
        }
    }

    /** Turns the room's audio output on or off. */
    final void setVoiceRecgLanguage(boolean on) {
        isAudioOpen = on;
    }
}
