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
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SharePopupWindow;

import com.NordaTra.AVModule;

import happy.application.AppStatus;
import happy.application.RoomReceiver;
import happy.database.RoomClient;
import happy.entity.FaceEntity;
import happy.entity.GiftHeadEntity;
import happy.entity.GiftItemEntity;
import happy.entity.RoomEntity;
import happy.message2.ChatSession;
import happy.message2.MessageBuffer;
import happy.task.RoomHelper;
import happy.util.AppUtil;
import happy.util.CacheHelper;
import happy.util.ConfigReader;
import happy.util.LogUtil;
import happy.util.MediaHelper;
import happy.util.StateListener;
import happy.util.XmlReader;
import happy.view.AutoScrollTextView;
import happy.view.CategoryAdapter;
import happy.view.DialogAdapter;
import happy.view.FaceAdapter;
import happy.view.GiftEffectView;
import happy.view.HideView;
import happy.view.PullToRefreshViewRoom;
import happy.view.RoomPanel;
import happy.view.SatelliteMenu;
import happy.view.TabAdapter;
import happy.view.UserMenu;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity whose static fields (roomPanel, active, minimized, closing) are shared by every
 * instance of this screen and stay set after it closes.
 */
public class ChatRoom extends Activity {
    public static RoomPanel roomPanel;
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
    RoomCallback roomCallback;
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
    private LinearLayout bottomLayout;
    private TextView anchorNameText;
    private TextView vipText;
    private TextView micTipText;
    TextView messageText;
    private TextView micTipSubText;
    ImageView avatarImage;
    LinearLayout actionLayout;
    RelativeLayout chatPanel;
    RelativeLayout chatPanel2;
    RelativeLayout giftPanel;
    LinearLayout inputLayout;
    private LinearLayout bottomLayout2;
    private LinearLayout menuLayout;
    private LinearLayout toolLayout;
    private RelativeLayout footerLayout;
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
    ImageView giftButton;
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
    private List userList;
    private List userList2;
    private DisplayMetrics displayMetrics;
    InputMethodManager inputMethodManager;
    private RoomReceiver roomReceiver;
    private Handler uiHandler2;
    PullToRefreshViewRoom pullToRefreshView;
    ImageView levelIcon;
    ImageView vipIcon;
    ImageView guardIcon;
    RelativeLayout levelLayout;
    ImageView medalIcon;
    private RoomHelper roomHelper;
    private String shareUrl;
    RelativeLayout faceLayout;
    RelativeLayout giftLayout;
    GridView faceGrid;
    private GridView gridView2;
    private FaceAdapter faceAdapter;
    CategoryAdapter giftAdapter2;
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
    private HandlerThread workThread;
    Timer pingTimer;
    private NotificationManager notificationManager;
    private Handler uiHandler;
    int micIndex;
    RelativeLayout menuPanel;
    private List giftList;
    RelativeLayout effectContainer;
    LinearLayout effectLayout;
    private Dialog dialog;
    private View dialogView;
    private GridView dialogGrid;
    DialogAdapter dialogAdapter;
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
    private CacheHelper cacheHelper;
    private RoomWorker roomWorker;
    UserMenu userMenu;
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
    private ImageView cameraIcon;
    private ImageView speakerIcon;
    private ImageView shareIcon;
    GiftEffectView giftEffectView;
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
    private MicSeatAdapter pagerAdapter;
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
     * firstAnchorIndex finds the first occupied one.
     */
    String[] anchorIds = new String[13];
    private List giftList2 = new ArrayList<>();
    AVModule avModule = null;
    boolean avModuleInited = false;
    private int pendingCount = 0;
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
    private TimerTask refreshTask = null;
    boolean isPaused = false;
    int unreadCount = 0;
    Handler timerHandler = null;
    private long enterTime = 0L;
    private Boolean isBackground = false;
    String targetName = "";
    private String targetId = "";
    MediaHelper mediaHelper = null;
    String lastMessage = "";
    String lastSender = "";
    private int giftCount = 0;
    ChatSession roomSession = null;
    EditText activeInput = null;
    private boolean inputShown = false;
    String micFlag = null;
    boolean isConnected = false;
    boolean connected = false;
    ChatAdapter chatAdapter = null;
    private Object userLock = new Object();
    Map userNameMap = null;
    /**
     * Default length, overwritten by computeItemSize with 20, 28 or 35 depending on screen width.
     */
    int maxLength = 30;
    private MessageBuffer messageBuffer = new MessageBuffer();
    private Map userCache = new HashMap<>();
    private TimerTask pingTask = null;
    private boolean isExiting = false;
    private String lastText = "";
    int reconnectCount = 0;
    private boolean isReconnecting = false;
    boolean isLoggedIn = false;
    long lastPingTime = 0L;
    long pingInterval = 5000L;
    private boolean hasFocus = false;
    private Object sendLock = new Object();
    private RoomClient roomClient = null;
    Boolean isShowing = false;
    Timer fadeTimer = null;
    TimerTask fadeTask = null;
    boolean isFading = false;
    private String shareTitle = null;
    private String shareContent = null;
    private boolean isSharing = false;
    private boolean isShared = false;
    private SharePopupWindow sharePopup = null;
    private StateListener stateListener = null;
    int effectCount = 0;
    Boolean isGiftShowing = false;
    private Dialog popupDialog = null;
    private View popupView = null;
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
    Handler messageHandler;
    private Runnable hideRunnable;
    Runnable showRunnable;
    Runnable refreshRunnable;
    Runnable updateRunnable;
    View.OnClickListener clickListener;
    View.OnClickListener menuClickListener;
    View.OnClickListener giftClickListener;
    private int leftLineId;
    private int rightLineId;
    private Html.ImageGetter faceImageGetter;
    Html.ImageGetter webImageGetter;
    private Html.ImageGetter iconImageGetter;
    private CompoundButton.OnCheckedChangeListener radioCheckedListener;
    BroadcastReceiver brocastReceiver;
    private AdapterView.OnItemClickListener itemClickListener;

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
        messageHandler = new ChatRoomHandler2(this);
        hideRunnable = new HideRunnable(this);
        showRunnable = new ShowRunnable(this);
        refreshRunnable = new RefreshRunnable(this);
        updateRunnable = new UpdateRunnable(this);
        clickListener = new RoomClickListener(this);
        menuClickListener = new MenuClickListener(this);
        giftClickListener = new GiftClickListener(this);
        // -1 marks that no line is selected yet in either list.
        leftLineId = -1;
        rightLineId = -1;
        faceImageGetter = new FaceImageGetter(this);
        webImageGetter = new WebImageGetter(this);
        iconImageGetter = new IconImageGetter(this);
        radioCheckedListener = new RadioCheckedListener(this);
        brocastReceiver = new ExchangeBroadcastReceiver(this);
        itemClickListener = new GiftItemClickListener(this);
    }

    /**
     * Entry point that refreshes the coin and diamond views from the session; it only forwards to
     * updateBalance.
     */
    final void onBalanceChanged() {
        updateBalance();
    }

    // Clears the log view once it has collected more than 30 lines.
    private void trimPublicLog() {
        // Post-increment compares the old count: from 0, calls 1 to 31 see 0 to 30 and do nothing,
        // and call 32 sees 31, clears the view and resets the counter to 0.
        if (logLineCount++ > 30) {
            publicLogView.setText("");
            logLineCount = 0;
        }
    }

    /**
     * Uses the same logLineCount as trimPublicLog, so clearing either view resets the count for
     * both.
     */
    private void trimPrivateLog() {
        if (logLineCount++ > 30) {
            privateLogView.setText("");
            logLineCount = 0;
        }
    }

    private void trimTabLog() {
        // Counts only while tab 1 is showing; on other tabs the && stops the increment, so the
        // counter does not move and the log is not cleared.
        if (tabHost.getCurrentTab() == 1 && tabLogLineCount++ > 30) {
            tabLogView.setText("");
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
            loadItemsXml2();
        // Built once; the grid gets two columns more than there are gift header entries, so 5
        // headers give 7 columns.
        if (rankAdapter == null) {
            rankAdapter = new TabAdapter(this, giftList);
            effectGrid.setAdapter(rankAdapter);
            effectGrid.setNumColumns(giftList.size() + 2);
        }
        // Scroll width is 87% of screen width, truncated: a 720-pixel-wide screen gives (int)
        // 626.4 = 626.
        ViewGroup.LayoutParams layoutparams = effectScroll.getLayoutParams();
        layoutparams.width = (int) ((double) displayMetrics.widthPixels * 0.87D);
        effectScroll.setLayoutParams(layoutparams);
        // Height is screen height minus three quarters of the width plus 50: for 720x1280 that is
        // 1280 - 540 + 50 = 790 pixels.
        ViewGroup.LayoutParams layoutparams1 = effectContainer.getLayoutParams();
        layoutparams1.height = displayMetrics.heightPixels
                - (3 * displayMetrics.widthPixels) / 4 + 50;
        effectContainer.setLayoutParams(layoutparams1);
        // Groups every cached gift item by its type string before building the category adapter;
        // items keep their order from AppStatus.giftItems within each group.
        if (giftAdapter2 == null) {
            // gift items grouped by their type
            Object obj = new HashMap();
            for (Iterator iterator = AppStatus.giftItems.iterator(); iterator
                    .hasNext();) {
                GiftItemEntity giftitementity = (GiftItemEntity) iterator
                        .next();
                String name = giftitementity.type;
                List list = (List) ((Map) (obj)).get(name);
                // The first item of a type creates that type's list; later items of the same type
                // are appended, so three items of one type end up in one three-element list.
                if (list == null) {
                    list = new ArrayList();
                    list.add(giftitementity);
                    ((Map) (obj)).put(name, list);
                } else {
                    list.add(giftitementity);
                }
            }

            giftAdapter2 = new CategoryAdapter(this, ((Map) (obj)));
            gridView2.setAdapter(giftAdapter2);
        }
        // Set again on every call, even when the adapter is reused.
        gridView2.setOnItemClickListener(itemClickListener);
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
    final void loadItemsXml2() {
        boolean loaded = false;
        LogUtil.info("ChatRoom", "loadItemsXml::" + AppStatus.allItems.size());
        // Clears all three collections when any of them holds data, so stale items never mix with
        // the new load.
        if (!AppStatus.allItems.isEmpty() || !AppStatus.itemBitmaps.isEmpty() || !AppStatus.giftItems.isEmpty()) {
            AppStatus.allItems.clear();
            AppStatus.itemBitmaps.clear();
            AppStatus.giftItems.clear();
        }
        XmlReader reader = new XmlReader();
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
                    item.index = reader.getAttribute("index");
                    item.picName = reader.getAttribute("picname");
                    item.itemName = reader.getAttribute("itemname");
                    item.itemValue = reader.getAttribute("itemvalue");
                    item.unitName = reader.getAttribute("unitname");
                    item.type = reader.getAttribute("type");
                    item.sort = reader.getAttribute("sort");
                    item.luxurious = reader.getAttribute("luxurious");
                    item.score = reader.getAttribute("score");
                    // Keyed by picture name, so two items with the same picname share one map
                    // entry and the later bitmap replaces the earlier.
                    AppStatus.itemBitmaps.put(item.picName, loadItemBitmap(item.picName));
                    AppStatus.allItems.add(item);
                    AppStatus.giftItems.add(item);
                } catch (Exception e) {
                    LogUtil.error("ChatRoom", "loadItemsXml()::Exception=" + e.toString());
                }
            }
            // Only giftItems is sorted; allItems keeps the order of the XML.
            AppUtil.sortItems(AppStatus.giftItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the session's current coin and diamond counts into the two account views.
     */
    final void updateBalance() {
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
        faceGrid.setOnItemClickListener(new FaceItemClickListener(this));
    }

    /**
     * Reads the bundled face list and indexes each face by key, by file path and by resource id,
     * then sorts AppStatus.faces. faceKeysById is replaced with a new map on each call while the
     * other collections are added to.
     */
    private void loadFaceXml() {
        XmlReader reader = new XmlReader();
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
        AppUtil.sortFaces(AppStatus.faces);
    }

    /**
     * Reads the second face list, where each picture path is the configured FaceWebUrl value
     * followed by the pic attribute.
     */
    private void loadWebFaceXml() {
        XmlReader reader = new XmlReader();
        reader.load(getResources().openRawResource(2131034196), "GB2312");
        reader.selectNodes("FC");
        String faceWebUrl = ConfigReader.getValue(this, "FaceWebUrl");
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
    private int nextPage() {
        return (pager.getCurrentItem() + 1) % pagerViews.size();
    }

    private int prevPage() {
        return (pager.getCurrentItem() - 1) % pagerViews.size();
    }

    /**
     * Maps the pager's item position onto a page index: with 3 pages, item 132 gives 0.
     */
    final int currentPage() {
        return pager.getCurrentItem() % pagerViews.size();
    }

    /**
     * Looks up the drawer views and attaches their click, search, radio and item listeners; it
     * must run after the content view holding these ids is set.
     */
    private void initDrawers() {
        leftHandle = (ImageView) findViewById(2131361952);
        rightHandle = (ImageView) findViewById(2131361961);
        leftHandle.setOnClickListener(new LeftHandleClickListener(this));
        rightHandle.setOnClickListener(new RightHandleClickListener(this));
        hideView = (HideView) findViewById(2131362004);
        hideView.setOnClickListener(new HideViewClickListener(this));
        leftListView = (ListView) findViewById(2131361960);
        rightListView = (ListView) findViewById(2131361964);
        firstRadio = (RadioButton) findViewById(2131361954);
        firstRadio.setOnCheckedChangeListener(radioCheckedListener);
        secondRadio = (RadioButton) findViewById(2131361955);
        // Checked before its listener is attached, so this first check does not trigger
        // radioCheckedListener.
        secondRadio.setChecked(true);
        secondRadio.setOnCheckedChangeListener(radioCheckedListener);
        thirdRadio = (RadioButton) findViewById(2131361956);
        thirdRadio.setOnCheckedChangeListener(radioCheckedListener);
        leftSearchInput = (EditText) findViewById(2131361957);
        rightSearchInput = (EditText) findViewById(2131361963);
        leftSearchInput.addTextChangedListener(new LeftSearchWatcher(this));
        rightSearchInput.addTextChangedListener(new RightSearchWatcher(this));
        leftSearchButton = (Button) findViewById(2131361958);
        rightSearchButton = (Button) findViewById(2131361962);
        leftSearchButton.setOnClickListener(new LeftSearchClickListener(this));
        rightSearchButton.setOnClickListener(new RightSearchClickListener(this));
        clearButton = (Button) findViewById(2131361959);
        clearButton.setOnClickListener(new ClearClickListener(this));
        rightListView.setOnItemClickListener(new UserItemClickListener(this));
    }

    /**
     * Starts or switches the anchor video. Before the AV module is set up it either shows every
     * cover image or, when AppUtil.sdkVersion is 11, sets up and opens the video for slot 0. Once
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
            // setVisibility(0) is View.VISIBLE, so on this branch every cover is shown and no
            // video is opened.
            if (AppUtil.sdkVersion != 11) {
                for (int i = 0; i < coverViews.size(); i++) {
                    ((ImageView) coverViews.get(i)).setVisibility(0);
                }
            } else {
                initVideo();
                openVideo(anchorIds[0]);
            }
            showVideoViews(Boolean.valueOf(true));
        } else {
            // currentPage is never negative, so an empty result of -1 never equals it and takes
            // the pager branch.
            int index = firstAnchorIndex();
            if (index == currentPage()) {
                switchVideo(anchorIds[index]);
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

    private boolean canSend() {
        return true;
    }
}
