/*
 * Hosts the app's main tabbed screen and starts the background services it depends on. onCreate
 * may first hand off to the teenager-mode screen; otherwise it registers for EventBus events,
 * reads server configuration into AppStatus, connects the hall message center, builds the bottom
 * tabs with their matching fragments, and starts a HandlerThread whose WorkHandler performs the
 * UDP login. Heavier setup (the Cocos view, the network receiver, the share strings) waits for the
 * first window focus. Much state is shared through static fields of AppStatus, AVConfig and this
 * class's mainHandler. onDestroy tears down the handlers, the UDP client, the hall connection, the
 * EventBus registration and the receiver.
 */
package happy.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.BaseMainActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.zalveren.hz.happy88.R;

import happy.ActivityHallFragment;
import happy.LiveShowActivity;
import happy.LivingTransitActivity;
import happy.RankHallFragment;
import happy.RealnameAuthentication;
import happy.WebViewActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.BaseConfigBean;
import happy.entity.DataCenter;
import happy.entity.MessageEvent;
import happy.entity.UserDetailResponseBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.net.LoginTokenUtils;
import happy.receiver.NetworkStateReceiver;
import happy.room.HallMsgCenter;
import happy.room.HallSocketEvent;
import happy.room.UdpLoginClient;
import happy.ui.chat.VideoPersonDetailActivity;
import happy.ui.hometab.MainFragment;
import happy.ui.minetab.PersonInfoFragment;
import happy.ui.teenagers.TeenModeTipsDialog;
import happy.ui.teenagers.TeenagersMainActivity;
import happy.util.ConfigManager;
import happy.util.CommonUtils;
import happy.util.DateUtil;
import happy.util.DefaultPrefs;
import happy.util.DensityUtil;
import happy.util.FragmentTabManager;
import happy.util.LogUtil;
import happy.util.PrefUtils;
import happy.util.ShareHelper;
import happy.util.SpanBuilder;
import happy.util.StringUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.prefs.UserCache;
import happy.view.TipsDialog;
import happy.view.bottombar.BottomView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.cocos2dx.utils.Cocos2dxUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseMainActivity {

    /**
     * Static main-thread handler with an empty handleMessage; it is handed to UdpLoginClient and
     * cleared in onDestroy, so onCreate recreates it when a previous instance left it null.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
        }
    };
    /**
     * Values compared against the "type" intent extra; a missing extra defaults to 2, so any
     * launch without it is treated as TYPE_RESUME.
     */
    public static int TYPE_NORMAL_LAUNCH = 1;
    public static int TYPE_RESUME = 2;
    public int launchType;

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * Request code whose permission result opens LivingTransitActivity when the first permission
     * was granted.
     */
    private final int cameraRequestCode = 91;
    /**
     * Guards onWindowFocusChanged so its one-time setup runs only on the first focus gain of this
     * instance.
     */
    private boolean hasFocusInitialized;
    private WorkHandler workHandler;

    private NetworkStateReceiver networkStateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DensityUtil.initWindow(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // launchType must be set before checkStartupRedirect, which branches on it.
        launchType = getIntent().getIntExtra("type", 2);
        // When the redirect finished this activity, returning here skips every later step,
        // including EventBus registration, so onDestroy must cope with the fields it tears down
        // still being null.
        if (checkStartupRedirect()) return;
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Screen size is cached in static AppStatus fields and only filled if nothing set it
        // before; onWindowFocusChanged later overwrites it unconditionally.
        if (AppStatus.screenWidth == 0) {
            android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppStatus.screenWidth = dm.widthPixels;
            AppStatus.screenHeight = dm.heightPixels;
        }
        SharedPreferences preCenter = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        boolean alertSetting = preCenter.getBoolean("liveAlert", true);
        // Push registration happens only while the "liveAlert" setting is on, which it is by
        // default. A successful registration reports the returned token to the server, and a
        // failure is ignored.
        if (alertSetting) {
            XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    ApiRequests.getRequest(UrlBuilder.getXgAuUrl((String) data), new EmptyCallback());
                    LogUtil.e(TAG, "信鸽注册成功 ---------Token=》" + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                }
            });
        }
        // Must run before initBottomBar, because it may clear angelListEnabled, and before the
        // SERVERIP check below, because it is what sets SERVERIP and SERVERPORT.
        loadServerConfig();
        HallMsgCenter.getInstance().connect(this);
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        initBottomBar();
        startWorkThread();
        // The UDP login is queued on the work thread only when a server address is known, so a
        // config load that failed before setting it skips the login.
        if (AppStatus.SERVERIP != null) {
            workHandler.obtainMessage(1).sendToTarget();
        }
        // Version info is read from the package manager once per process and kept in AppStatus; a
        // lookup failure leaves it empty and is only printed.
        if (TextUtils.isEmpty(AppStatus.APP_VERSION)) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                AppStatus.APP_VERSION = packageInfo.versionName;
                AppStatus.APP_VERCODE = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        showProtocolDialog();
        if (launchType == TYPE_NORMAL_LAUNCH) showTeenagerModeDialog();
    }

    /**
     * Shows the agreement dialog until the user accepts it. The stored flag is read on every
     * onCreate, so declining (which writes false and logs out) brings the dialog back next time,
     * while accepting writes true and suppresses it.
     */
    private void showProtocolDialog() {

        final boolean hasClickStartPage = PrefUtils.getBoolean(this, "SP_PROTOCOL_DIALOG_KEY", false);
        LogUtil.e("Orin", "hasAgreedProtocolDialog" + hasClickStartPage);
        if (!hasClickStartPage) {
            final TipsDialog dialog = new TipsDialog(this, false);
            // The dialog body is built as one span: the lead-in text, a bold clickable
            // privacy-policy link, a joiner, a bold clickable service-terms link, and a closing
            // line. Each link opens WebViewActivity with the matching page URL and title.
            SpannableStringBuilder charSequence = SpanBuilder.of(getString(R.string.string_content_protocol))
                    .append(getString(R.string.string_policy_protocol))
                    .setForegroundColor(ContextCompat.getColor(MainActivity.this, R.color.click_color))
                    .setBold()
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull final View view) {
                            // Called before opening the page, so the tapped link does not stay
                            // highlighted in the dialog.
                            dialog.clearHighlight();
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("weburl", UrlBuilder.getPrivacyPageUrl());
                            intent.putExtra("webtitle", getString(R.string.string_policy_protocol));
                            startActivity(intent);
                        }
                    })
                    .append(getString(R.string.string_and_protocol))
                    .append(getString(R.string.string_service_term_protocol))
                    .setForegroundColor(ContextCompat.getColor(MainActivity.this, R.color.click_color))
                    .setBold()
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull final View view) {
                            dialog.clearHighlight();
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("weburl", UrlBuilder.getServicePageUrl());
                            intent.putExtra("webtitle", getString(R.string.string_service_term_protocol));
                            startActivity(intent);
                        }
                    })
                    .append(getString(R.string.string_thanks_protocol))
                    .create();
            dialog.setData(getString(R.string.string_title_protocol), charSequence,
                    getString(R.string.string_app_disagrss), getString(R.string.string_app_agree));
            dialog.alignLeft();
            dialog.setListener(new TipsDialog.OnTipsClickListener() {
                @Override
                public void onCancel() {
                    PrefUtils.putBoolean(MainActivity.this, "SP_PROTOCOL_DIALOG_KEY", false);
                    AppStatus.logout(MainActivity.this);
                }

                @Override
                public void onConfirm() {
                    PrefUtils.putBoolean(MainActivity.this, "SP_PROTOCOL_DIALOG_KEY", true);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    //每天显示一次青少年模式提示
    private void showTeenagerModeDialog() {
        // The preference stores the last date the tip was shown as yyyy-MM-dd. On first run the
        // saved value is the empty default, which never equals a formatted date, so the dialog
        // shows and today's date is written before it appears.
        String openTopCup = "OpenFistTime";
        String today = DateUtil.getInstance().formatNow("yyyy-MM-dd");
        String savedDate = DefaultPrefs.getString(openTopCup, "");
        Log.i(TAG, "showTeenMode: " + savedDate + today);
        if (!savedDate.equals(today)) {
            DefaultPrefs.putString(openTopCup, today);
            TeenModeTipsDialog teenModeTipsDialog = new TeenModeTipsDialog(this);
            teenModeTipsDialog.show();
        }
    }

    /**
     * 检查是否需要跳转青少年模式首页
     *
     * @return 是否已跳转
     */
    private boolean checkStartupRedirect() {
        // A normal launch redirects synchronously and can report true. Any other launch first
        // verifies the cached account and token asynchronously and returns false at once, so
        // onCreate carries on and the redirect, or else the daily tip, happens later in the
        // success callback.
        boolean redirected = false;
        if (launchType == TYPE_NORMAL_LAUNCH) {
            redirected = redirectToTeenagerMode();
        } else {
            LoginTokenUtils.ensureLoggedIn(this, UserCache.getAccount(), UserCache.getToken(), new LoginTokenUtils.CheckTokenListener() {
                @Override
                public void onSuccess() {
                    // The callback can arrive after the activity has started finishing; starting
                    // another screen or dialog then is skipped.
                    if (isFinishing()) return;
                    if (!redirectToTeenagerMode())
                        showTeenagerModeDialog();
                }
            });
        }
        return redirected;
    }

    //跳转到青少年主界面
    private boolean redirectToTeenagerMode() {
        // When teenager mode is on, this screen is replaced: the teenager home is started and this
        // activity finishes, so the caller must stop its own setup once true is returned.
        if (AppStatus.isTeenagerMode) {
            startActivity(new Intent(this, TeenagersMainActivity.class));
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the cached screen size when an earlier step left it at zero.
        if (AppStatus.screenWidth == 0) {
            android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppStatus.screenWidth = dm.widthPixels;
            AppStatus.screenHeight = dm.heightPixels;
        }
    }

    private void registerNetworkReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LogUtil.print("registerReceiver mNetworkStateReceiver.");
        registerReceiver(networkStateReceiver, mFilter);
    }

    private void unregisterNetworkReceiver() {
        //必须和注册广播的保持一致，不然在关闭Activity的时候报错
        LogUtil.print("unregisterReceiver mNetworkStateReceiver.");
        unregisterReceiver(networkStateReceiver);
    }

    private void initCocosView() {
        // Cocos is initialized only when its utility has no context yet; the Cocos frame is then
        // added on top of the activity's content layout.
        if (Cocos2dxUtils.getContext() == null) {
            LogUtil.e("cocos", "初始化cocos");
            Cocos2dxUtils.getInstance().initCocos2dxView(this);
            FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            frameLayout.addView(Cocos2dxUtils.getInstance().getFrameOut());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Id 266 carries the user detail that openLiveIfVerified requested with
        // loadCurrentUser(266), and its head image feeds the certification dialog; a null response
        // only shows a retry toast. Id 276 switches the bottom bar to index 1, which is the
        // ranking tab whether or not the angel tab exists.
        switch (event.getActionId()) {
            case 266:
                LogUtil.e(TAG, "个人信息获取成功");
                UserDetailResponseBean response = (UserDetailResponseBean) event.getArgs();
                if (response != null) {
                    showCertificationDialog(response.getData().getHeadImg());
                } else {
                    ToastUtil.show("请刷新重试");
                }
                break;
            case 276:
                if (bottomView != null) bottomView.selectTabAt(1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HallSocketEvent event) {
        // Dispatch checks the action first and the group second, so an event whose action is
        // ACTION_1288 goes only to onNetworkChanged even if its group is ACTION_769.
        if (event.getAction() == HallSocketEvent.ACTION_1288) HallMsgCenter.getInstance().onNetworkChanged(this, event.getResult());
        else if (event.getGroup() == HallSocketEvent.ACTION_769) HallMsgCenter.getInstance().onSocketEvent(this, event);
    }

    /**
     * Copies each non-empty string of the action config into the static ShareHelper.ShareStrings
     * fields; empty or null values leave the existing field untouched.
     */
    private void applyActionConfig() {
        ConfigManager manager = ConfigManager.getInstance(getApplicationContext());
        final BaseConfigBean.ConfigBean.ActionBean action = manager.getConfig().getAction();
        if (!TextUtils.isEmpty(action.getIsShow())) {
            ShareHelper.ShareStrings.DEFAULT_TITLE = action.getIsShow();
        }
        if (!TextUtils.isEmpty(action.getInfo()))
            ShareHelper.ShareStrings.SUCCESS_MESSAGE = action.getInfo();
        if (!TextUtils.isEmpty(action.getTitle()))
            ShareHelper.ShareStrings.DEFAULT_URL = action.getTitle();
        if (!TextUtils.isEmpty(action.getUrl()))
            ShareHelper.ShareStrings.APP_NAME = action.getUrl();
    }

    /**
     * The HandlerThread's looper lives until onDestroy quits it. WorkHandler then runs its
     * messages on that thread, off the main thread.
     */
    private void startWorkThread() {
        HandlerThread workThread = new HandlerThread("work_thread");
        workThread.start();
        workHandler = new WorkHandler(workThread.getLooper(), this);
    }


    private void initBottomBar() {
        // Tab order must match the fragment order in initFragments, because a tab index is passed
        // straight to fragmentSwitcher.showFragment. With the angel list enabled there are five
        // tabs (indices 0 to 4); without it there are four.
        bottomView = (BottomView) findViewById(R.id.view_tab);
        bottomView.addTab(R.drawable.icon_tab_live, "直播")
                .addTab(R.drawable.icon_tab_rank, "排行榜");
        if (angelListEnabled) bottomView.addTab(R.drawable.icon_tab_angel, "天使"); // the angel list's page (initFragments)
        bottomView.addTab(R.drawable.icon_tab_activity, "活动")
                .addTab(R.drawable.icon_tab_mine, "我的");
        bottomView.setSelectedListener(new BottomView.OnTabSelectListener() {
            @Override
            public boolean onTabSwitch(int tabIndex, int oldTabIndex) {
                fragmentSwitcher.showFragment(tabIndex);
                return false;
            }

            @Override
            public void onTabReselected(int tabIndex) {

            }
        });
        initFragments();
        // The first tab, the live list, is shown at startup.
        fragmentSwitcher.showFragment(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a pending request stored in preferences is acted on whenever the
        // screen becomes visible again.
        handleBrowsableIntent();
    }

    private void handleBrowsableIntent() {
        // The browsable flag is cleared before acting, so each stored request is handled at most
        // once. For type "1v1" the stored useridx opens the person detail screen, falling back to
        // "0" via StringUtil.orDefault. Any other type looks up the user's live room.
        boolean isBrowsable = PrefUtils.getBoolean(this, "isBrowsable", false);
        String type = PrefUtils.getString(this, "type", "");
        if (isBrowsable) {
            PrefUtils.putBoolean(this, "isBrowsable", false);
            String userIdx = PrefUtils.getString(this, "useridx", "");
            if ("1v1".equals(type)) {
                VideoPersonDetailActivity.start(this, Integer.valueOf(StringUtil.orDefault(userIdx, "0")));
            } else {
                fetchLiveRoomInfo(userIdx);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log(TAG, "onNewIntent");
        // Refreshes the current user's data on each new intent.
        ApiRequests.loadCurrentUser(265);
        int userID = Integer.valueOf(AppStatus.m_UserInfo.GetID());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocusInitialized && hasFocus) {
            hasFocusInitialized = true;
            //start work thread
            if (workHandler == null) startWorkThread();
            //init cocos
            initCocosView();
            //get device size
            android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppStatus.screenWidth = dm.widthPixels;
            AppStatus.screenHeight = dm.heightPixels;

            //register receiver
            networkStateReceiver = new NetworkStateReceiver();
            // The receiver is registered only here, after first focus; onDestroy wraps the
            // unregister in a try because a receiver that was never registered throws there.
            registerNetworkReceiver();
            //部分配置
            applyActionConfig();

        }
    }

    /**
     * Defaults to true and is set false by loadServerConfig when the config has no video web
     * entry; both initBottomBar and initFragments read it, so it must be settled before they run.
     */
    private boolean angelListEnabled = true;

    private BottomView bottomView;
    private FragmentTabManager fragmentSwitcher;
    public MainFragment mainFragment = null;

    private void initFragments() {
        mainFragment = new MainFragment();//直播
        ActivityHallFragment activityHallFragment = new ActivityHallFragment();
        activityHallFragment.loadWeb();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mainFragment);
        fragments.add(new RankHallFragment()); //排行榜
        if (angelListEnabled) {
            fragments.add(new AngelListFragmentBak()); //天使列表
        }
        fragments.add(activityHallFragment); //活动
        fragments.add(new PersonInfoFragment()); //个人中心
        // FragmentTabManager places the fragments into R.id.content; list positions are the tab
        // indices.
        fragmentSwitcher = new FragmentTabManager(this, R.id.content, fragments);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == cameraRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被用户同意，可以开启相机
                startActivity(new Intent(MainActivity.this, LivingTransitActivity.class));
            } else {
                // 权限被用户拒绝，给出提示
                ToastUtil.show("开启相机失败");
            }
            return;
        }
        // Results for REQUEST_FRAGMENT_PERMISSION are forwarded to the live-list fragment; any
        // other code is ignored here.
        if (requestCode == MainActivity.REQUEST_FRAGMENT_PERMISSION) {
            mainFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static final int REQUEST_FRAGMENT_PERMISSION = 17;

    /**
     * Outside test mode, going live needs both a phone number and a real ID on the logged-in user.
     * Without both, the certification dialog is shown, using the cached head image; if there is no
     * head image yet, the user is reloaded and the dialog is shown later by onEvent for id 266.
     * When verified, the live transit screen opens directly.
     */
    public void openLiveIfVerified() {
        if (!AppStatus.isTest && (TextUtils.isEmpty(DataCenter.getInstance().getCurLoginUser().getRealName1().getPhoneNum()) ||
                TextUtils.isEmpty(DataCenter.getInstance().getCurLoginUser().getRealName1().getRealID()))) {
            if (DataCenter.getInstance().getCurLoginUser().getHeadImg() == null) {
                ApiRequests.loadCurrentUser(266);
            } else {
                showCertificationDialog(DataCenter.getInstance().getCurLoginUser().getHeadImg());
            }
        } else {
            startActivity(new Intent(this, LivingTransitActivity.class));
        }
    }

    /**
     * 显示认证提示的Dialog
     */
    private void showCertificationDialog(String front) {
        final Dialog dialog = new Dialog(this, R.style.Dialog_Tip);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_main_certification_1, null);
        SimpleDraweeView headView = (SimpleDraweeView) view.findViewById(R.id.dialog_head_iv);
        loadHeadImage(headView, front);
        TextView confirmTextView = (TextView) view.findViewById(R.id.dialog_tv_ok);
        dialog.setContentView(view);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a phone number already bound, only real-name verification remains.
                // Otherwise the phone-binding web page opens first.
                if (!TextUtils.isEmpty(DataCenter.getInstance().getCurLoginUser().getRealName1().getPhoneNum())) {
                    Intent intent = new Intent(MainActivity.this, RealnameAuthentication.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("type", "phone");
                    intent.putExtra("weburl", UrlBuilder.getUserPhoneUrl());
                    intent.putExtra("webtitle", "手机绑定");
                    startActivity(intent);
                }
                dialog.dismiss();

            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    private void loadHeadImage(SimpleDraweeView headIv, String front) {
        String head = front;
        if (head == null) return;
        if (!head.startsWith("http")) {
            head = "https://" + front;
        }
        com.facebook.fresco.helper.ImageLoader.loadImage(headIv, head);
    }

    public void fetchLiveRoomInfo(String userIdx) {
        LogUtil.log("===u====" + userIdx);
        // Null or empty ids do nothing; a non-numeric id makes Integer.parseInt throw here, before
        // any request is sent.
        if (userIdx == null || "".equals(userIdx)) return;
        String url = UrlBuilder.getUserDetailUrl(Integer.parseInt(userIdx));
        ApiRequests.getRequest(url, new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LogUtil.log("====re===" + response);
                try {
                    // Fields are copied into the static AVConfig one by one. A missing required
                    // key throws JSONException, which stops the remaining assignments without
                    // showing any dialog, and leaves the fields set so far in place.
                    JSONObject json = new JSONObject(response);
                    JSONObject dataJson = json.getJSONObject("data");
                    AVConfig.m_nRoomID = dataJson.getInt("RoomId");
                    AVConfig.peerid = dataJson.getInt("userid");
                    AVConfig.peerHeadImg = dataJson.getString("headImg");
                    AVConfig.NikeName = dataJson.getString("nickName");
                    AVConfig.onlineCount = dataJson.getLong("GetWafer");
                    AVConfig.baseLevel = dataJson.getInt("BaseLevel");
                    AVConfig.livehome = dataJson.getString("RoomName");
                    // A null or absent liveRoomInfo means the user is not live, so the ended alert
                    // is shown instead of the join prompt.
                    if (!dataJson.isNull("liveRoomInfo")) {
                        JSONObject liveRoomInfo = dataJson.getJSONObject("liveRoomInfo");
                        // The address keys depend on AppStatus.yyShopCurrent: 1 reads RsIP/RsPort,
                        // 2 reads WtRsIP/WtRsPort, 3 and 4 read YdIp with RsPort, and any other
                        // value falls back to RsIP/RsPort. A key absent from the response keeps
                        // AVConfig's previous value.
                        if (AppStatus.yyShopCurrent == 1) {
                            if (liveRoomInfo.has("RsIP")) {
                                AVConfig.m_sIP = liveRoomInfo.getString("RsIP");
                            }
                            if (liveRoomInfo.has("RsPort")) {
                                AVConfig.m_nPort = liveRoomInfo.getInt("RsPort");
                            }
                        } else if (AppStatus.yyShopCurrent == 2) {
                            if (liveRoomInfo.has("WtRsIP")) {
                                AVConfig.m_sIP = liveRoomInfo.getString("WtRsIP");
                            }
                            if (liveRoomInfo.has("WtRsPort")) {
                                AVConfig.m_nPort = liveRoomInfo.getInt("WtRsPort");
                            }
                        } else if (AppStatus.yyShopCurrent == 3) {
                            if (liveRoomInfo.has("YdIp")) {
                                AVConfig.m_sIP = liveRoomInfo.getString("YdIp");
                            }
                            if (liveRoomInfo.has("RsPort")) {
                                AVConfig.m_nPort = liveRoomInfo.getInt("RsPort");
                            }
                        } else if (AppStatus.yyShopCurrent == 4) {
                            if (liveRoomInfo.has("YdIp")) {
                                AVConfig.m_sIP = liveRoomInfo.getString("YdIp");
                            }
                            if (liveRoomInfo.has("RsPort")) {
                                AVConfig.m_nPort = liveRoomInfo.getInt("RsPort");
                            }
                        } else {
                            if (liveRoomInfo.has("RsIP")) {
                                AVConfig.m_sIP = liveRoomInfo.getString("RsIP");
                            }
                            if (liveRoomInfo.has("RsPort")) {
                                AVConfig.m_nPort = liveRoomInfo.getInt("RsPort");
                            }
                        }

                        if (liveRoomInfo.has("nPos")) {
                            AVConfig.Npos = liveRoomInfo.getInt("nPos");
                        }
                        if (liveRoomInfo.has("VideoType")) {
                            AVConfig.VideoType = liveRoomInfo.getInt("VideoType");
                        }
                        if (liveRoomInfo.has("Domain")) {
                            AVConfig.Domain = liveRoomInfo.getString("Domain");
                        }
                        if (liveRoomInfo.has("SvIP")) {
                            AVConfig.SvIP = liveRoomInfo.getString("SvIP");
                        }
                        if (liveRoomInfo.has("Videoport")) {
                            AVConfig.Videoport = liveRoomInfo.getInt("Videoport");
                        }
                        // userLocation is read with getString only on this path, so a missing key
                        // throws and the join prompt is not shown.
                        showLiveAlert(AVConfig.NikeName, dataJson.getString("userLocation"), AVConfig.peerid);
                    } else {
                        showLiveEndedAlert(AVConfig.NikeName, AVConfig.peerid);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showLiveAlert(String nickname, String location, int useridx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(nickname + " (IDX:" + useridx + ") " + "正在" + location + "直播拍拍拍");
        builder.setPositiveButton("立即查看", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The intent carries no extras; the room to join is whatever fetchLiveRoomInfo
                // last wrote into the static AVConfig fields.
                Intent intent = new Intent(MainActivity.this, LiveShowActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void showLiveEndedAlert(String nickname, int useridx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(nickname + " (IDX:" + useridx + ")" + "直播已经结束咯！");
        builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private UdpLoginClient udpLoginClient = null;

    private static class WorkHandler extends Handler {

        /**
         * A weak reference, so a message still queued on the work thread does not keep a destroyed
         * activity alive; once it is collected, messages are dropped.
         */
        private final WeakReference<MainActivity> activityRef;

        WorkHandler(Looper looper, MainActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (message.what) {
                // Message 1 builds the UDP client on the work thread with the static mainHandler
                // for callbacks, loads the saved account and password from the "USER" preferences
                // (empty when absent), and connects to the hall server address from AppStatus. A
                // failed connect is only logged.
                case 1: {
                    activity.udpLoginClient = new UdpLoginClient(activity.getApplication(), MainActivity.mainHandler);
                    String account = PrefUtils.getString(activity.getApplicationContext(), "USER", "login_account", "");
                    String password = PrefUtils.getString(activity.getApplicationContext(), "USER", "login_password", "");
                    activity.udpLoginClient.setCredentials((int) AppStatus.MYID, account, password);
                    boolean bRet = activity.udpLoginClient.connect(AppStatus.SERVERIP, AppStatus.SERVERPORT);
                    if (!bRet)
                        LogUtil.e("Vance", "UDP登录失败");
                }
                break;
            }
        }
    }

    private void loadServerConfig() {
        try {
            ConfigManager manager = ConfigManager.getInstance(getApplicationContext());
           BaseConfigBean.ConfigBean configBean =  manager.getConfig();
            LogUtil.e(TAG, "天使列表==>" + configBean.getVideoWeb());
            LogUtil.e(TAG, "登录信息==>" + configBean.getWebPhone());
            // Appends the DNS info URL to the shared domain list on each call, so every onCreate
            // adds another entry.
            AppStatus.domainArray.add(configBean.getDNSInfoUrl());
            AppStatus.SERVERIP = configBean.getDaTing().getIp();
            // SERVERIP is assigned before the port is parsed, so a non-numeric port throws after
            // the IP is set. The catch below swallows any such failure and leaves angelListEnabled
            // at its previous value.
            AppStatus.SERVERPORT = Integer.parseInt(configBean.getDaTing().getPort());

            if (TextUtils.isEmpty(configBean.getVideoWeb())) {
                angelListEnabled = false;
            }
        } catch (Exception e) {
            LogUtil.print(e);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The logged-in user is saved under "user_info" only when present, while the user name is
        // always written.
        if (DataCenter.getInstance().getCurLoginUser() != null) {
            LogUtil.e("user状态保存");
            outState.putSerializable("user_info", DataCenter.getInstance().getCurLoginUser());
        }
        outState.putString("user_name", AppStatus.m_UserInfo.GetUserName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fragmentSwitcher and workHandler are still null when onCreate returned early after
        // redirecting, hence the checks.
        if (fragmentSwitcher != null) {
            fragmentSwitcher.release();
        }
        LogUtil.e("Pell", "==" + com.facebook.fresco.helper.utils.FileUtils.getImageDownloadDirSize(getApplicationContext()));

        if (mainHandler!= null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            // Quitting the looper ends the work thread; queued messages were already removed
            // above.
            workHandler.getLooper().quit();
            workHandler = null;
        }
        if (udpLoginClient != null) {
            udpLoginClient.close();
            udpLoginClient = null;
        }
        // Releases the hall connection opened in onCreate before the EventBus subscription is
        // dropped.
        HallMsgCenter.getInstance().onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            unregisterNetworkReceiver();
        } catch (Exception e) {
            LogUtil.log(TAG, "stopNetWorkReceiver error.");
        }
        CommonUtils.fixInputMethodLeak(this);
    }
}
