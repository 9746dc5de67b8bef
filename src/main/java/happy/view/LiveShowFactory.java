/*
 * Builds and runs the overlay on top of a live room screen: chat, incoming gift slides, the
 * follow, share, gift and PK buttons, the treasure-box countdown, daily-star notices and timed
 * farm tasks. The constructor inflates the layout into the activity's gift container and routes
 * most button clicks through this object's onClick. It then starts three repeating jobs: a 300 ms
 * gift cleanup runnable, a one-minute Timer that polls free-coin state, and an RxJava one-minute
 * interval for the watch task. Most actions read room state from activity.roomSocket and AVConfig,
 * then answer through the socket, toasts or the chat fragment. onDestroyView stops the handler,
 * timers and animations.
 */
package happy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.hz.happy88.R;

import happy.ActivityPrizeWeb;
import happy.LiveShowActivity;
import happy.ReChargeDetailActivity;
import happy.RoomRankingListActivity;
import happy.WebViewActivity;
import happy.adapter.custom.HorizontalUserAdapter;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.application.AppStatus;
import happy.dialog.BottomShareDialogFragment;
import happy.dialog.BottomUrlDialogFragment;
import happy.dialog.CenterUrlDialogFragment;
import happy.dialog.PersonInfoSheetDialog;
import happy.entity.AVConfig;
import happy.entity.ActivePageInfo;
import happy.entity.ApproachInfo;
import happy.entity.BaseResponseBean;
import happy.entity.DailyBean;
import happy.entity.DataCenter;
import happy.entity.GiftItems;
import happy.entity.MessageEvent;
import happy.entity.MoreConfigurationBean;
import happy.entity.UserInfo;
import happy.entity.giftdata.GiftItemData;
import happy.entity.giftdata.IGiftItemData;
import happy.room.ChatMessage;
import happy.ui.anchor.AnchorDetailActivity;
import happy.ui.animation.ApproachBulletAdapter;
import happy.ui.animation.BulletScreenAdapter;
import happy.ui.animation.BulletLayout;
import happy.ui.animation.WordAnimator;
import happy.ui.guard.GuardListBottomDialogFragment;
import happy.ui.live.ChatInputDialog;
import happy.ui.live.LiveChatMessageFragment;
import happy.ui.live.LiveMessageItem;
import happy.ui.pk.BottomSheetDialogFragment;
import happy.ui.pk.PkEntranceFragment;
import happy.util.CodecUtil;
import happy.util.CommonUtils;
import happy.util.ConfigManager;
import happy.util.CrystalFormatter;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.PixValue;
import happy.util.PrefUtils;
import happy.util.ShareHelper;
import happy.util.StringUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;
import happy.util.ViewUtils;
import happy.view.indicator.SimpleIndicatorAdapter;
import happy.webPage.WebViewBannerActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so the buttons registered in initViews share one switch in
 * onClick. It also implements GiftDialog.OnSendListener so the gift panel made by showFloatPanel
 * reports each send back to onSend.
 */
public class LiveShowFactory implements View.OnClickListener, GiftDialog.OnSendListener {
    private final String logTag = getClass().getName();
    /**
     * One minute in milliseconds (1 × 60 × 1000 = 60,000). The free-coin polling Timer uses it as
     * both its first delay and its period.
     */
    private static final int TIMER_PERIOD = 1 * 60 * 1000;
    private static final int MSG_RESERVED = 0x111111;
    /**
     * The host screen. Almost every method here reads roomSocket, isAnchor, isInvisible or
     * enterTimeMillis from it.
     */
    LiveShowActivity activity;
    LayoutInflater inflater;
    /**
     * root view
     */
    public View rootView;
    /**
     * gift dialog
     */
    public GiftDialog floatPanel;
    /**
     * share helper
     */
    public ShareHelper shareHelper;
    /**
     * WeChat api
     */
    private IWXAPI wxApi;
    /**
     * gift dialog container
     */
    private View factoryRoot;

    /**
     * Order matters: initViews must run first, because the more-config callbacks, the avatar load
     * and giftCleanupTask all use views it looks up. Fields whose initializers appear later in the
     * file, such as handler, pendingGifts and giftCleanupTask, are already set when this body
     * runs, because Java runs every field initializer before the constructor body.
     */
    public LiveShowFactory(LiveShowActivity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        shareHelper = new ShareHelper(activity);
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        initViews();
        // 不是主播时获取更多配置
        if (!LiveShowActivity.isAnchor) {
            // Only viewers fetch the more-menu configuration, so for an anchor the game and farm
            // icons keep the visibility the layout gave them.
            loadMoreConfig();
        }
        initChatConfig();
        ensureChatFragment();
        // 加载主播头像
        String peerAvatarURL = UrlUtil.toFullUrl(AVConfig.peerHeadImg);
        com.facebook.fresco.helper.ImageLoader.loadImageSmall(peerAvatar, peerAvatarURL);

        // Starts the gift cleanup loop. The runnable posts itself again every 300 ms, so this one
        // post keeps it going until the handler's callbacks are removed.
        handler.postDelayed(giftCleanupTask, 300);

        // 开启时间监听器
        startFarmTimers();
        // 开启农场任务
        startFarmWatch();
    }

    private final int refreshInterval = 30000;
    private final int giftCheckDelay = 300;
    /**
     * Not started anywhere in this class; it only gathers animations if something adds them later.
     */
    AnimationSet animationSet = new AnimationSet(true);
    /**
     * Shrinks from six times normal size to normal size around the view's centre. The 500 ms
     * duration and fill-after are set in initViews.
     */
    final ScaleAnimation scaleAnimation = new ScaleAnimation(6.0f, 1.0f, 6.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * Wrap-content, start-aligned params with margins of 8, 2, 21 and 2 dp (left, top, right,
     * bottom), built in initViews.
     */
    private LinearLayout.LayoutParams listLayoutParams;
    private RecyclerView horizontalRecycler;
    private HorizontalUserAdapter userListAdapter;

    private LinearLayout giftContainer;
    private LinearLayout.LayoutParams giftItemParams;

    private ConstraintLayout giftProgressView;
    private TextView giftProgressNum;
    private TextView giftProgressName;
    private SimpleDraweeView giftProgressIcon;
    private RoundProgressBarWidthNumber giftProgressBar;

    private TextView homeTitleText;
    private TextView homeNumText;
    public ListView homeListView;
    public View homeLinearView;

    public LinearLayout rightUpPendant;
    public TextView intimacyText;
    public TextView liveNumberText;
    public ImageView followIcon;
    public TextView signText;
    public SimpleDraweeView peerAvatar;
    public Button actionButton;
    public Dialog anchorLeaveDialog;

    private Button giftButton;
    private Button moreButton;
    private Button sendButton;
    private Button settingButton;

    private MorePopup moreMenu;

    private SimpleDraweeView dailyStarIcon;
    private View freeCoinView;
    private TextView guardText;
    private Button pkButton;
    private ImageView pkTipIcon;
    private PkEntranceFragment pkEntranceFragment;
    private AnchorLeaveView anchorLeaveView;
    private SimpleDraweeView gameIcon;
    private SimpleDraweeView farmIcon;

    private CircleRedDotView redDot;
    private LiveChatMessageFragment chatFragment;

    private BulletLayout bulletLayout;
    private BulletScreenAdapter bulletAdapter;

    private BulletLayout approachBulletLayout;
    private ApproachBulletAdapter approachAdapter;

    public TextView pkWinStreakText;
    public View recommendLayout;
    /**
     * Room of the current PK. A value of 0 means no PK room is known; setPkState resets it to 0
     * when a PK ends.
     */
    private int pkRoomId;
    /**
     * User id of the PK host. Ending a PK from the button or the more menu needs pkRoomId to be
     * non-zero and the current user's id to equal this value.
     */
    private int pkHostId;
    /**
     * Decides whether the PK button opens the entrance sheet or ends the PK. Only setPkState
     * changes it.
     */
    private boolean inPk;

    private LinearLayout wordAnimationLayout;
    private WordAnimator wordAnimationView;

    /**
     * Inflates the factory layout straight into activity.giftContainer and keeps references to the
     * child views used later. Most listeners are this object, so a new clickable view also needs a
     * case in onClick.
     */
    private void initViews() {
        rootView = inflater.inflate(R.layout.liveshow_factory, activity.giftContainer);
        factoryRoot = rootView.findViewById(R.id.liveshow_factory);
        //输入聊天和开启麦扩的区域
        rightUpPendant = (LinearLayout) rootView.findViewById(R.id.liveshow_factory_right_up_pendant);
        intimacyText = (TextView) rootView.findViewById(R.id.intimacy);
        redDot = (CircleRedDotView) rootView.findViewById(R.id.crd_dot);

        homeTitleText = (TextView) rootView.findViewById(R.id.tv_live_home);
        homeNumText = (TextView) rootView.findViewById(R.id.tv_live_home_num);
        homeListView = (ListView) rootView.findViewById(R.id.tv_live_home_list);
        pkButton = (Button) rootView.findViewById(R.id.btn_pk);
        pkTipIcon = (ImageView) rootView.findViewById(R.id.iv_pk_tip);
        // Viewers never see the PK button or its tip. After this, the 4-second hide below is
        // scheduled only when the tip is visible, which for a viewer it no longer is.
        if (!activity.isAnchor) {
            ViewUtils.setVisibleOrGone(pkButton, false);
            ViewUtils.setVisibleOrGone(pkTipIcon, false);
        }

        // The tip hides itself after 4 seconds. A tap on the PK button hides it sooner.
        if (pkTipIcon.getVisibility() == View.VISIBLE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.setVisibleOrGone(pkTipIcon, false);
                }
            }, 4000);
        }
        homeLinearView = rootView.findViewById(R.id.tv_live_home_linear);
        TextView temp = new TextView(activity);
        temp.setTextSize(35);
        listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayoutParams.gravity = Gravity.START;
        listLayoutParams.setMargins(
                PixValue.dip.valueOf(8),
                PixValue.dip.valueOf(2),
                PixValue.dip.valueOf(21),
                PixValue.dip.valueOf(2));

        sendButton = (Button) rootView.findViewById(R.id.chat_txt_sendBtn);
        giftButton = (Button) rootView.findViewById(R.id.chat_txt_giftBtn);
        moreButton = (Button) rootView.findViewById(R.id.chat_txt_moreBtn);
        liveNumberText = (TextView) rootView.findViewById(R.id.livenumberTxt);
        followIcon = (ImageView) rootView.findViewById(R.id.livesignfollow);
        signText = (TextView) rootView.findViewById(R.id.livesignTxt);
        // A long press on the anchor's name asks the room socket for the anchor's user info. The
        // request runs on an AsyncTask worker so socket I/O stays off the main thread. Returning
        // true consumes the press, so no click follows it.
        signText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AsyncTask() {

                    @Override
                    protected Object doInBackground(Object[] objects) {
                        if (activity != null && activity.roomSocket != null)
                            activity.roomSocket.requestUserInfo("", (int) AppStatus.MYID, AVConfig.peerid, 0);
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                    }
                }.execute();
                return true;
            }
        });

        settingButton = (Button) rootView.findViewById(R.id.chat_txt_setBtn);
        peerAvatar = (SimpleDraweeView) rootView.findViewById(R.id.peerimage);
        peerAvatar.setOnClickListener(this);

        // An anchor cannot follow themself, so for an anchor the follow icon is hidden and the
        // settings button is shown. Viewers get the follow icon.
        if (activity.isAnchor) {
            ViewUtils.setVisibleOrGone(followIcon, false);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.setVisibleOrGone(followIcon, true);
        }
        giftItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        giftItemParams.gravity = Gravity.LEFT;
        giftContainer = (LinearLayout) rootView.findViewById(R.id.gift_content_ll);
        // fillAfter keeps the final frame, so a view that runs this animation stays at normal size
        // after the shrink.
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);

        //各个btn的click事件的监听
        sendButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        pkButton.setOnClickListener(this);

        settingButton.setOnClickListener(this);
        intimacyText.setOnClickListener(this);
        followIcon.setOnClickListener(this);

        horizontalRecycler = (RecyclerView) rootView.findViewById(R.id.id_recyclerview_horizontal);
        /**
         * 添加RecyclerView的滚动监听
         */
        horizontalRecycler.setHasFixedSize(true);
        // Pauses Fresco image loading while a fling settles and resumes it once the list is idle.
        // The dragging state changes nothing.
        horizontalRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 惯性滑动中暂停加载图片
                        Fresco.getImagePipeline().pause();
                        break;
                }
            }
        });

        signText.setText(AVConfig.NikeName);
        // Shows the daily and total intimacy counts as one label, each formatted by
        // CrystalFormatter.
        intimacyText.setText("亲密度日:" + CrystalFormatter.format(AVConfig.dayOnlineCount) +
                "/总:" + CrystalFormatter.format(AVConfig.onlineCount));
        // Sets the title before any user list arrives. The count in parentheses is added later by
        // callers that pass a non-zero size.
        updateLiveHome(0);
        farmIcon = (SimpleDraweeView) rootView.findViewById(R.id.sdv_farm);
        gameIcon = (SimpleDraweeView) rootView.findViewById(R.id.sdv_game);

        giftProgressNum = (TextView) rootView.findViewById(R.id.gift_progress_num);
        giftProgressName = (TextView) rootView.findViewById(R.id.gift_progress_name);
        giftProgressView = (ConstraintLayout) rootView.findViewById(R.id.gift_progress_view);
        giftProgressIcon = (SimpleDraweeView) rootView.findViewById(R.id.gift_progress_icon);
        giftProgressBar = (RoundProgressBarWidthNumber) rootView.findViewById(R.id.gift_progress);

        // After any successful share, this opens the prize page when the default share title
        // constant equals "0". It then raises the locally stored share count by one and shows a
        // toast.
        shareHelper.setCallback(new ShareHelper.ShareCallback() {
            @Override
            public void onShareSuccess() {
                if ("0".equals(ShareHelper.ShareStrings.DEFAULT_TITLE)) {
                    Intent intent = new Intent(activity, ActivityPrizeWeb.class);
                    activity.startActivityForResult(intent, 1);
                }
                AppStatus.m_UserInfo.setM_shareNum(AppStatus.m_UserInfo.getM_shareNum() + 1);
                ToastUtil.show("分享成功");

            }
        });

        // Shows or hides the more button's red dot from the stored preference before the user can
        // tap it.
        updateRedDot();

        intimacyBottomLayout = (LinearLayout) rootView.findViewById(R.id.tv_line_intimacy_bottom);
        activePageLayout = (LinearLayout) rootView.findViewById(R.id.ll_activepage_content);

        // Fills activePageViews for this room. The pager adapter is made separately by
        // initActivePages.
        refreshActivePages();

        boxAwardsIcon = (ImageView) rootView.findViewById(R.id.box_awards_image);
        treasureBoxView = rootView.findViewById(R.id.treasureBoxRelative);
        // Opening a box is refused while invisible or when no socket exists, each with a toast.
        // Otherwise the open-box request goes out on an AsyncTask worker so socket I/O stays off
        // the main thread.
        treasureBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isInvisible) {
                    ToastUtil.show("隐身状态下无法开启宝箱");
                } else if (activity.roomSocket != null) {
                    LogUtil.e("box", "NewLiveShowFactory 开宝箱时 ---宝箱数量=>" + AppStatus.m_UserInfo.m_nUserTreasureBox);
                    new AsyncTask() {

                        @Override
                        protected Object doInBackground(Object[] objects) {
                            activity.roomSocket.sendOpenBox((int) AppStatus.MYID);
                            return true;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                        }
                    }.execute();
                } else {
                    ToastUtil.show("宝箱开取失败，请检查网络");
                }
            }
        });

        boxKeyNum = (StrokeTextView) rootView.findViewById(R.id.box_key_num);
        treasureCoinText = (TextView) rootView.findViewById(R.id.treasureBoxCoinText);
        treasureCoinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewBannerActivity.start(activity, "开宝箱", UrlBuilder.getEvent170112Url());
            }
        });

        dailyStarIcon = (SimpleDraweeView) rootView.findViewById(R.id.daily_star_webp);
        // Called with null so the daily-star view is created at index 0 of activePageLayout, with
        // a count of "0" and a tag of -1. Later calls compare new star counts against that
        // baseline.
        showDailyStar(null);
        bulletLayout = (BulletLayout) rootView.findViewById(R.id.bullet_layout);
        bulletAdapter = new BulletScreenAdapter(activity);
        bulletLayout.setAdapter(bulletAdapter);
        approachBulletLayout = (BulletLayout) rootView.findViewById(R.id.approach_bullet);
        approachAdapter = new ApproachBulletAdapter(activity);
        approachBulletLayout.setAdapter(approachAdapter);

        wordAnimationLayout = (LinearLayout) rootView.findViewById(R.id.word_animation);
        wordAnimationView = new WordAnimator(activity, wordAnimationLayout);

        // Two guard icons. setGuardCount swaps between them depending on whether the count is
        // above zero.
        guardIconNoNum = activity.getResources().getDrawable(R.drawable.icon_guard_nonum);
        guardIconTitle = activity.getResources().getDrawable(R.drawable.icon_guard_title);
        guardText = (TextView) rootView.findViewById(R.id.guard);
        guardText.setOnClickListener(this);
        // Placeholder text until setGuardCount reports the real number.
        guardText.setText("守护0人");

        freeCoinView = rootView.findViewById(R.id.get_coin_free);
        freeCoinView.setOnClickListener(this);

        recommendLayout = rootView.findViewById(R.id.recommend_layout);
        // Hidden until setRecommendVisible decides otherwise.
        recommendLayout.setVisibility(View.GONE);

        //pk连胜
        pkWinStreakText = (TextView) rootView.findViewById(R.id.pk_win_streak);
    }

    public ImageView boxAwardsIcon;

    public LinearLayout intimacyBottomLayout;
    public LinearLayout activePageLayout;
    /**
     * One avatar view for each active page that applies to this room. refreshActivePages fills the
     * list and ActivePageAdapter serves it by index. Each view's tag holds its ActivePageInfo.
     */
    public ArrayList<SimpleDraweeView> activePageViews = new ArrayList<>();
    /**
     * Created once by showDailyStar and kept at index 0 of activePageLayout. Its tag holds the
     * latest DailyBean, and its count TextView keeps the last star count under R.id.daily_num_tag.
     */
    private View dailyStarView;
    public ActivePageAdapter activePageAdapter;

    /**
     * Rebuilds activePageViews from AppStatus.mActivePageInfo. A page is kept when its RERoomID is
     * empty or 0, or equals the current room id. Example: pages for rooms "", "0", "812" and "900"
     * in room 812 give three views, and the page for 900 is skipped. The adapter is not notified
     * here.
     */
    public void refreshActivePages() {
        activePageViews.clear();
        if (AppStatus.mActivePageInfo != null && AppStatus.mActivePageInfo.size() > 0) {
            for (int i = 0; i < AppStatus.mActivePageInfo.size(); i++) {
                if (TextUtils.isEmpty(AppStatus.mActivePageInfo.get(i).RERoomID) || (Integer.parseInt(AppStatus.mActivePageInfo.get(i).RERoomID) == 0)) {
                    SimpleDraweeView activePage = ViewUtils.createAvatarView(activity);
                    activePage.setTag(AppStatus.mActivePageInfo.get(i));
                    activePageViews.add(activePage);
                } else if (Integer.parseInt(AppStatus.mActivePageInfo.get(i).RERoomID) == AVConfig.m_nRoomID) {
                    SimpleDraweeView activePage = ViewUtils.createAvatarView(activity);
                    activePage.setTag(AppStatus.mActivePageInfo.get(i));
                    activePageViews.add(activePage);
                }
            }
        }
    }

    /**
     * Creates the gift panel once and reuses it. Each call only changes the receiver, so opening
     * the panel for another user while it is showing just changes who gets the gift.
     */
    void showFloatPanel(String receiver, int receiverId) {
        if (floatPanel == null) {
            floatPanel = new GiftDialog(activity);
            floatPanel.setSendListener(this);
        }
        if (!floatPanel.isShowing()) {
            floatPanel.show(factoryRoot, Gravity.BOTTOM, 0, 0);
        }
        floatPanel.setReceiver(receiver, receiverId);
    }

    /**
     * Only refreshes the coin balance shown in the panel; the panel's visibility is not changed
     * here.
     */
    public void hideFloatPanel() {
        if (floatPanel != null) {
            floatPanel.refreshCoins();
        }
    }

    /**
     * 显示更多菜单
     */
    private void showMorePopup(View anchor) {
        // Builds the more menu once, with a single click listener for every item, then reuses it.
        if (moreMenu == null) {
            moreMenu = new MorePopup(activity);
            moreMenu.setListener(new MorePopup.MoreItemClickListener() {
                @Override
                public void onItemClick(View view, MoreConfigurationBean.DataBean item) {
                    // Type 1 items close the menu and open their URL dialog. Type 2 reacts only
                    // for id 14, which opens the share popup. Every item, whatever its type, then
                    // goes through the PK check below.
                    switch (item.getType()) {
                        case 1:// 打开某个对话框
                            moreMenu.dismiss();
                            openUrlDialog(item.getId(), item.getUrl());
                            break;
                        case 2:// 打开分享菜单
                            if(item.getId() == 14){
                                moreMenu.dismiss();
                                showSharePopup(view);
                            }
                            break;
                    }

                    // PK items act as a toggle. An item that cannot be closed opens the PK
                    // entrance sheet. One that can be closed sends endPk, but only for a known PK
                    // room when the current user is its host.
                    if (item.isPkType()) {
                        //开启PK
                        if (!item.isPkCanBeClose()) {
                            LogUtil.e(logTag + " PK pkToUserId", "pk start");
                            pkEntranceFragment = new PkEntranceFragment();

                            pkEntranceFragment.setCallback(new BottomSheetDialogFragment.SheetCallback() {
                                @Override
                                public void onPicked(String pkTime, String punish, String adImage, String linkUrl, boolean isWeixinGroup) {
                                    // pkTime is parsed with Integer.valueOf, so a non-numeric
                                    // value throws. The ad image and link are URL-encoded before
                                    // sending, and the group choice becomes 1 or 0.
                                    if (activity != null && activity.roomSocket != null)
                                        activity.roomSocket.sendPkInvite(Integer.valueOf(pkTime), punish, StringUtil.urlEncode(adImage), StringUtil.urlEncode(linkUrl), isWeixinGroup ? 1 : 0);
                                }

                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onVisibilityChanged(boolean isShow) {

                                }
                            });
                            pkEntranceFragment.show(activity.getSupportFragmentManager(), PkEntranceFragment.class.getSimpleName());
                        } else {
                            LogUtil.e(logTag + " PK pkToUserId", "pk end");
                            //关闭PK
                            if (pkRoomId != 0 && AppStatus.getUserInfo().getIntID() == pkHostId)
                                activity.roomSocket.endPk(pkRoomId);
                        }
                    }
                }
            });
        }
        // Shows the menu only if it is not already showing, placed at the button with top gravity
        // and the button's bottom as the y offset.
        if (!moreMenu.isShowing()) {
            moreMenu.showAt(anchor, Gravity.TOP, 0, anchor.getBottom());
        }
    }

    /**
     * Id 12, the free-coin entry, gets a centred dialog; every other id gets a bottom sheet whose
     * callbacks drive this screen's buttons. Both receive stayTime, the whole seconds since
     * entering the room. Example: entering at 1,000,000 ms and calling at 1,090,700 ms gives
     * 90,700 / 1000 = 90.
     */
    private void openUrlDialog(int itemID, String url) {
        if (itemID == 12) {
            CenterUrlDialogFragment urlDialogFragment = new CenterUrlDialogFragment();
            urlDialogFragment.show(activity.getSupportFragmentManager(), "getCoinDialog");
            int stayTime = (int) ((System.currentTimeMillis() - activity.enterTimeMillis) / 1000);
            // The false flag is passed through as the dialog's cache flag for this URL.
            urlDialogFragment.configureWithCacheFlag(url, stayTime, false);
        } else {
            BottomUrlDialogFragment dialog = new BottomUrlDialogFragment();
            dialog.show(activity.getSupportFragmentManager(), "urlDialog");
            int stayTime = (int) ((System.currentTimeMillis() - activity.enterTimeMillis) / 1000);
            dialog.configure(activity, itemID, url, stayTime);
            // Each callback reuses an existing button through performClick, so the same code path
            // runs as for a user tap.
            dialog.setActionListener(new BottomUrlDialogFragment.ActionListener() {
                @Override
                public void onCashChanged(String s) {
                    // 点击领取金币的回调
                }

                @Override
                public void onGiveLive() {
                    // 送礼物
                    giftButton.performClick();
                }

                @Override
                public void onChatLive() {
                    // 普通聊天
                    privateChat = false;
                    // privateChat is cleared first because the send button's case reads it when it
                    // builds the input dialog.
                    sendButton.performClick();
                }

                @Override
                public void onChargeLive() {
                    // 充值
                    showLackCoinDialog();
                }

                @Override
                public void onWheelSpin() {
                    // 大转盘
                    moreButton.performClick();
                    // Waits 200 ms after the simulated tap, by which time showMorePopup has built
                    // and shown the menu, then clicks the menu's first item automatically.
                    moreButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (moreMenu != null)
                                moreMenu.autoClickFirst();
                        }
                    }, 200);
                }

                @Override
                public void onSendTrumpet() {
                    // 发送喇叭
                    privateChat = true;
                    // privateChat true is handed to the next ChatInputDialog by the send button's
                    // case, which then resets it to false.
                    sendButton.performClick();
                }

                @Override
                public void onFriendInvited(String title, String url) {
                    //邀请好友
                    BottomShareDialogFragment dialog = new BottomShareDialogFragment();
                    BottomShareDialogFragment.ShareItem item = new BottomShareDialogFragment.ShareItem(1, title, url);
                    dialog.handleAction(activity, 4388, item);
                }

                // Restarts the watch countdown through startFarmWatch, which starts nothing new
                // while a countdown is already running.
                @Override
                public void onWatchLive() {
                    // 再看直播
                    startFarmWatch();
                }

            });
        }
    }

    /**
     * 购买方式弹窗
     */
    public void showLackCoinDialog() {
        // Offers three choices: the credit web page, the recharge screen, or simply closing.
        if (activity != null) {
            ChoiceDialog dialog = new ChoiceDialog(activity,
                    R.layout.dialog_lack_center,
                    new int[]{
                            R.id.dialog_lack_go_borrow,
                            R.id.dialog_lack_go_recharge,
                            R.id.dialog_lack_no_money
                    });
            dialog.setListener(new ChoiceDialog.OnChoiceClickListener() {
                @Override
                public void onChoiceClick(ChoiceDialog choiceDialog, View choice) {
                    switch (choice.getId()) {
                        case R.id.dialog_lack_go_borrow: {
                            Intent intent = new Intent(activity, WebViewBannerActivity.class);
                            intent.putExtra("type", "credit");
                            intent.putExtra("weburl", UrlBuilder.getCreditUrl());
                            intent.putExtra("webtitle", "欢乐贷");
                            activity.startActivity(intent);
                        }
                        break;
                        case R.id.dialog_lack_go_recharge:
                            // Recharge needs the room owner id from roomInfo, so without a socket
                            // or room info this choice does nothing.
                            if (activity.roomSocket != null && activity.roomSocket.roomInfo != null) {
                                Intent intent = new Intent(activity, ReChargeDetailActivity.class);
                                intent.putExtra("masterid", activity.roomSocket.roomInfo.m_nRoomOwnerIDx);
                                intent.putExtra("anchorid", AVConfig.peerid);
                                intent.putExtra("roomid", AVConfig.m_nRoomID);
                                intent.putExtra("requestCode", 10);
                                activity.startActivity(intent);
                            }

                            break;
                        case R.id.dialog_lack_no_money:
                        default:
                            break;

                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Creates the pager adapter once. Its pages come from activePageViews, so refreshActivePages
     * must fill that list first.
     */
    public void initActivePages() {
        if (activePageAdapter == null) {
            activePageAdapter = new ActivePageAdapter();
        }
    }

    public void showSendButton() {
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * The red dot on the more button shows until the preference Setting/moreF becomes false. The
     * default is true, so on a first visit the dot shows.
     */
    private void updateRedDot() {
        if (PrefUtils.getBoolean(activity.getApplicationContext(), "Setting", "moreF", true)) {
            redDot.setVisibility(View.VISIBLE);

        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the seen state so the dot stays hidden in later rooms. Called whenever the more
     * button is tapped.
     */
    private void hideRedDot() {
        PrefUtils.putBoolean(activity.getApplicationContext(), "Setting", "moreF", false);
        redDot.setVisibility(View.GONE);
    }

    /**
     * The title is the livehome label if one is set, otherwise the anchor's nickname. The count in
     * parentheses is written only when usersize is non-zero, so passing 0 leaves any earlier count
     * text in place. Example: usersize 12 with livehome set gives the label plus "(12)".
     */
    public void updateLiveHome(int usersize) {
        if (!TextUtils.isEmpty(AVConfig.livehome)) {
            if (usersize == 0) {
                //空布局
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // For an anchor with no users, the title gets a 7 dp right margin.
                if (activity.isAnchor) {
                    param.setMargins(0, 0, CommonUtils.dip2px(activity, 7), 0);
                    homeTitleText.setLayoutParams(param);
                }
                homeTitleText.setText(AVConfig.livehome);
            } else {
                homeTitleText.setText(AVConfig.livehome);
                homeNumText.setText("(" + usersize + ")");
            }
        } else {
            if (usersize == 0) {
                homeTitleText.setText(AVConfig.NikeName);
            } else {
                homeTitleText.setText(AVConfig.NikeName);
                homeNumText.setText("(" + usersize + ")");
            }
        }
    }

    /**
     * Most recent profile sheet, kept so follow and unfollow results can update its concern state.
     */
    public PersonInfoSheetDialog personInfoDialog;
    public CityOwnerDialog userCardDialog;

    /**
     * 显示显示用户资料的软框
     */
    public void showPersonInfo(int mUserId) {
        // -1 means no user, for example when a gift slide reports id 0, so nothing opens.
        if (mUserId == -1)
            return;
        personInfoDialog = new PersonInfoSheetDialog();
        personInfoDialog.loadUserInfo(activity, mUserId);
        // The sheet's actions map onto this class: avatar opens the anchor page, report, follow
        // toggle, gift panel, ban toggle and @-mention.
        personInfoDialog.setCallback(new PersonInfoSheetDialog.PersonActionListener() {
            @Override
            public void onHeadClicked(int anchorId) {
                AnchorDetailActivity.start(activity, anchorId);
            }

            @Override
            public void onReportClicked(int userId) {
                ReportDialog dialog = new ReportDialog(activity, userId);
                dialog.setListener(new ReportDialog.ReportListener() {
                    @Override
                    public void onReported(JSONObject jsonObject) {
                        // A null result or an exception shows the retry toast. Code "1" shows the
                        // server's msg if there is one. Any other code shows a failure toast, and
                        // a result with no code shows nothing.
                        if (jsonObject != null) {
                            if (jsonObject.has("code")) {
                                try {
                                    if (TextUtils.equals(jsonObject.getString("code"), "1")) {
                                        if (jsonObject.has("msg")) {
                                            ToastUtil.show(jsonObject.getString("msg"));
                                        }
                                    } else
                                        ToastUtil.show("举报失败");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show("举报异常，请稍后重试");
                                }
                            }
                        } else
                            ToastUtil.show("举报异常，请稍后重试");
                    }
                });
                dialog.show();
            }

            @Override
            public void onConcernToggled(int userId, boolean isConcerned) {
                // isConcerned is the current state, so true means unfollow and false means follow.
                if (isConcerned) {
                    unfollowAnchor(userId);
                } else {
                    followAnchor(userId);
                }
            }

            @Override
            public void onGiftClicked(int userId, String nickName) {
                showFloatPanel(nickName, userId);
            }

            @Override
            public void onForbidToggled(int userId, boolean isForbidden) {
                // isForbidden is the current ban state, so the opposite command is sent. Without a
                // socket nothing happens.
                if (activity.roomSocket != null) {
                    if (isForbidden) {
                        activity.roomSocket.sendUnbanChat(userId);
                    } else {
                        activity.roomSocket.sendBanChat(userId);
                    }
                }
            }

            // Opens a chat input addressed to the user. When the sheet's user is the anchor, the
            // title uses the anchor's nickname. Otherwise the name comes from the room list; if
            // the user is not found (they left), the target becomes 0, which sendChatMessage later
            // turns into the anchor.
            @Override
            public void onAtClicked(int userId) {
                String title = null;
                int colorToUser;

                if (mUserId == AVConfig.peerid) {
                    title = activity.getString(R.string.live_sendmsgat) + AVConfig.NikeName;
                    colorToUser = mUserId;
                } else {
                    String nickName = getNickName(userId);
                    title = activity.getString(R.string.live_sendmsgat) + nickName;
                    colorToUser = userId;
                    if (TextUtils.isEmpty(nickName)) {
                        ToastUtil.show("该用户已经离开房间");
                        colorToUser = 0;
                    }
                }

                chatInputDialog = new ChatInputDialog(activity,
                        title, colorToUser,
                        new ChatInputDialog.ChatInputListener() {
                            @Override
                            public boolean onSend(String message, int speakerLimit, String toName, int toId) {
                                handleChatSend(message, speakerLimit, toName, toId);
                                return false;
                            }
                        }
                );
                chatInputDialog.show();
            }
        });
    }

    /**
     * Closes any open card before making a new one, so at most one card exists at a time.
     * defenderId is parsed from the activity as an int, and the close listener clears the
     * reference.
     */
    private void showUserCard(Context context, int userID) {
        if (userCardDialog != null) {
            userCardDialog.dismiss();
            userCardDialog = null;
        }
        userCardDialog = new CityOwnerDialog(context, userID, Integer.parseInt(((LiveShowActivity) context).defenderId));
        userCardDialog.setOnDismissListener(new CityOwnerDialog.OnCloseListener() {
            @Override
            public void onClose() {
                userCardDialog = null;
            }
        });
        userCardDialog.show();
    }

    /**
     * 分享软框
     */
    private PopupWindow sharePopup = null;

    /**
     * Built once by showSharePopup, full width and a fixed 230 dp tall. Each platform entry closes
     * the popup first, then shares this anchor's room link with the anchor's avatar through
     * shareHelper.
     */
    private void createSharePopup() {
        sharePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(activity, 230));
        View contentView = inflater.inflate(R.layout.pop_share, null);
        LinearLayout friendCircleLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_friend);
        LinearLayout weixinFriendLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_weixin);
        LinearLayout qqLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_qq);
        LinearLayout sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_sina);

        RelativeLayout prizeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_prize);
        // The share tip and its reward and prize texts show only when the default share title
        // constant equals "0". The prize area opens the prize page in every case.
        RelativeLayout shareTipLayout = (RelativeLayout) contentView.findViewById(R.id.rl_share_tip);
        //强制分享
        if ("0".equals(ShareHelper.ShareStrings.DEFAULT_TITLE)) {
            TextView rewardText = (TextView) contentView.findViewById(R.id.tv_rewared_text);
            TextView prizeText = (TextView) contentView.findViewById(R.id.tv_prize);
            rewardText.setText(ShareHelper.ShareStrings.SUCCESS_MESSAGE);
            prizeText.setText(ShareHelper.ShareStrings.DEFAULT_URL);
            shareTipLayout.setVisibility(View.VISIBLE);
        } else {
            shareTipLayout.setVisibility(View.GONE);
        }


        prizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                Intent intent = new Intent(activity, ActivityPrizeWeb.class);
                activity.startActivityForResult(intent, 1);
            }
        });
        //微信朋友圈
        friendCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                // The two WeChat targets check through the WeChat SDK that the app is installed,
                // and show a toast instead of sharing when it is not. The other two targets share
                // straight away.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.show("您未安装微信，无法进行此操作");
                } else {
                    shareHelper.setPlatform(shareHelper.getWechatMoments());
                    shareHelper.share(null, UrlBuilder.getShareUrl(v.getContext(), AVConfig.peerid), AVConfig.peerHeadImg);
                }
            }
        });
        //微信
        weixinFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.show("您未安装微信，无法进行此操作");
                } else {
                    shareHelper.setPlatform(shareHelper.getWechat());
                    shareHelper.share(null, UrlBuilder.getShareUrl(v.getContext(), AVConfig.peerid), AVConfig.peerHeadImg);
                }
            }
        });
        //微博
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                shareHelper.setPlatform(shareHelper.getSinaWeibo());
                shareHelper.share(null, UrlBuilder.getShareUrl(v.getContext(), AVConfig.peerid), AVConfig.peerHeadImg);
            }
        });
        //QQ
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                shareHelper.setPlatform(shareHelper.getQQ());
                shareHelper.share(null, UrlBuilder.getShareUrl(v.getContext(), AVConfig.peerid), AVConfig.peerHeadImg);
            }
        });

        sharePopup.setContentView(contentView);
        // The background drawable and focusable setting let the popup take focus and be dismissed
        // by touches outside it.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setFocusable(true);
        sharePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * 显示分享选择软框
     */
    public void showSharePopup(View v) {
        // Dismissing before showing again re-anchors an already visible popup at the bottom of the
        // given view's window.
        if (sharePopup == null) {
            createSharePopup();
        }

        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * @param userId user id
     * @return user's name
     */
    public String getNickName(int userId) {
        // The anchor's name comes from AVConfig. Anyone else is found by a linear search of the
        // room's user list that compares string ids, so 1234 matches "1234". Returns "" when there
        // is no socket or no match, and callers read that as the user having left.
        if (userId == AVConfig.peerid)//主播
        {
            return AVConfig.NikeName;
        } else {
            String sNumber = "";
            if (activity.roomSocket != null) {
                ArrayList<UserInfo> userList = activity.roomSocket.roomInfo.m_userList;
                if (!EmptyUtils.isEmptyList(userList)) {
                    for (int i = 0; i < userList.size(); i++) {
                        UserInfo userInfo = userList.get(i);
                        if (userInfo != null && TextUtils.equals(userInfo.GetID(), userId + "")) {
                            sNumber = userInfo.GetName();
                            break;
                        }
                    }
                }
            }
            return sNumber;
        }
    }

    /**
     * Spend level of a room user, found the same way as getNickName. Returns 0 when there is no
     * socket, the id is -1 or the user is not listed. Chat lines use it to tag the sender.
     */
    private int getSendLevel(int userId) {

        if (activity.roomSocket == null) {
            return 0;
        }
        if (userId == -1) {
            return 0;
        }
        ArrayList<UserInfo> userList = activity.roomSocket.roomInfo.m_userList;
        if (EmptyUtils.isEmptyList(userList)) {
            return 0;
        }
        for (int i = 0; i < userList.size(); i++) {
            UserInfo userInfo = userList.get(i);
            if (userInfo != null && TextUtils.equals(userInfo.GetID(), userId + "")) {
                return userInfo.getSependLevel();
            }
        }
        return 0;
    }

    /**
     * 判断用户是否禁言了
     *
     * @param userId 用户id
     * @return true为禁言,false为没有禁言
     */
    public boolean isStopTextTalk(int userId) {
        // Same lookup as getSendLevel. Returns false for no socket, id -1, an empty list or an
        // unknown user.
        if (activity.roomSocket == null) {
            return false;
        }
        if (userId == -1) {
            return false;
        }
        ArrayList<UserInfo> userList = activity.roomSocket.roomInfo.m_userList;
        if (EmptyUtils.isEmptyList(userList)) {
            return false;
        }
        for (int i = 0; i < userList.size(); i++) {
            UserInfo userInfo = userList.get(i);
            if (userInfo != null && TextUtils.equals(userInfo.GetID(), userId + ""))
                return userInfo.GetStopTextTalk();
        }
        return false;
    }

    /**
     * 设置用户是否禁言,用于对用户禁言或解除禁言时设置禁言,
     *
     * @param userId 用户id
     */
    public void setStopTextTalk(int userId, boolean isTrue) {
        // Updates only the first matching entry in the local room list; nothing is sent to the
        // server.
        if (activity.roomSocket == null) {
            return;
        }
        if (userId == -1) {
            return;
        }
        for (int i = 0; i < activity.roomSocket.roomInfo.m_userList.size(); i++) {
            UserInfo userInfo = activity.roomSocket.roomInfo.m_userList.get(i);
            if (userInfo != null && TextUtils.equals(userInfo.GetID(), userId + "")) {
                userInfo.SetStopTextTalk(isTrue);
                break;
            }
        }
    }

    /**
     * Builds a chat message locally from the daily-star data and hands it to the activity as a
     * forwarded message, labelled with the official-message livehome. The anchor id serves as both
     * sender colour and host id. Every numeric field must parse, or the call throws.
     */
    private void sendDailyNotice(DailyBean dailyBean, String remind) {
        // 造假数据，发送公告
        ChatMessage msg = new ChatMessage();
        msg.sFromUser = dailyBean.getFUserName();
        msg.sFacePath = dailyBean.getSzFHead();
        msg.colorFromUser = Integer.parseInt(dailyBean.getnFIdx());
        msg.sChatContent = remind;
        msg.currentHostID = Integer.parseInt(dailyBean.getnFIdx());
        msg.roomidx = Integer.parseInt(dailyBean.getRoomidx());
        msg.livehome = "官方消息";
        msg.nIsMobileLittleHorn = 0;
        activity.forwardChatMessage(msg);
    }

    /**
     * Parses a daily-star push. Every listed key except FUserName is required; a missing key or a
     * non-numeric count lands in the catch, and the push is ignored. FUserName arrives
     * Base64-encoded and is decoded as UTF-8, and becomes "" when absent.
     */
    public void handleDailyJson(String jsonObj) {
        try {
            JSONObject json = new JSONObject(jsonObj);
            DailyBean dailyBean = new DailyBean();
            dailyBean.setnFIdx(json.getString("nFIdx"));
            dailyBean.setSzFHead(json.getString("szFHead"));
            if (json.has("FUserName")) {
                dailyBean.setFUserName(new String(CodecUtil.base64DecodeString(json.getString("FUserName")), "UTF-8"));
            } else {
                dailyBean.setFUserName("");
            }

            dailyBean.setnFUserLevel(json.getString("nFUserLevel"));
            dailyBean.setnFLevel(json.getString("nFLevel"));
            dailyBean.setnStar(json.getString("nStar"));
            dailyBean.setnLuck(json.getString("nLuck"));
            dailyBean.setRoomidx(json.getString("roomidx"));
            dailyBean.setRoomName(json.getString("roomName"));
            dailyBean.setnLove(json.getString("nLove"));
            dailyBean.setDiffLove(json.getString("diffLove"));
            // If the star belongs to this room's anchor or to the current user, the star icon and
            // counter update. Otherwise it may become a congratulation notice about another
            // anchor.
            if (TextUtils.equals(String.valueOf(AVConfig.peerid), dailyBean.getnFIdx()) || TextUtils.equals(dailyBean.getnFIdx(), AppStatus.getUserInfo().GetID())) {
                // 1 to 4 stars load one image, exactly 5 loads another, and 0 or any other value
                // clears the icon.
                if (Integer.parseInt(dailyBean.getnStar()) > 0 && Integer.parseInt(dailyBean.getnStar()) < 5) {
                    com.facebook.fresco.helper.ImageLoader.loadDrawable(dailyStarIcon, R.drawable.daily_star1_4);
                } else if (Integer.parseInt(dailyBean.getnStar()) == 5) {
                    com.facebook.fresco.helper.ImageLoader.loadDrawable(dailyStarIcon, R.drawable.daily_star5);
                } else {
                    dailyStarIcon.setController(null);
                }
                //显示每日之星
                showDailyStar(dailyBean);
            } else {
                // nLuck 3 posts the superstar text. Any other positive value n posts a task text
                // with n + 3, so nLuck 1 reads 4 and nLuck 2 reads 5. Zero or less posts nothing.
                int nLuck = Integer.parseInt(dailyBean.getnLuck());
                if (nLuck > 0) {
                    StringBuilder sb = new StringBuilder();
                    if (nLuck == 3) {
                        sb.setLength(0);
                        sb.append("主播:").append(dailyBean.getFUserName()).append(" 成为了今天的superstar,前往恭喜!");
                    } else {
                        sb.setLength(0);
                        sb.append("主播:").append(dailyBean.getFUserName()).append("完成").append(nLuck + 3).append("星任务，前往恭喜！");
                    }
                    sendDailyNotice(dailyBean, sb.toString());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The first call creates the view. Later calls compare the new star count with the one stored
     * under daily_num_tag, and post notices only when the count rises from 3 or more. Example:
     * stored 3 and new 4 posts a 4-star notice; stored 4 and new 5 posts the superstar notice;
     * stored 2 and new 3 only updates the number. For an anchor, a second personal notice with the
     * lottery text goes into the chat.
     */
    public void showDailyStar(DailyBean dailyBean) {
        if (dailyStarView == null) {
            dailyStarView = View.inflate(activity, R.layout.daily_star_level_view, null);
            LinearLayout.LayoutParams dailyStarViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Converts 8 dp into pixels for the top margin that separates the view from the pages
            // below it.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
            dailyStarViewLayoutParams.setMargins(0, (int) px, 0, 0);

            dailyStarView.setLayoutParams(dailyStarViewLayoutParams);
            activePageLayout.addView(dailyStarView, 0);
            SimpleDraweeView dailyStarEntrance = (SimpleDraweeView) dailyStarView.findViewById(R.id.daily_entrance_webp);
            com.facebook.fresco.helper.ImageLoader.loadDrawable(dailyStarEntrance, R.drawable.daily_star_entrance_wp);
            TextView dailyStarNum = (TextView) dailyStarView.findViewById(R.id.daily_star_num);
            if (dailyBean != null) {
                dailyStarNum.setText(dailyBean.getnStar());
            } else {
                dailyStarNum.setText("0");
                // -1 is the baseline meaning no count yet, so any first real count counts as a
                // rise.
                dailyStarNum.setTag(R.id.daily_num_tag, -1);
            }


        } else {
            StringBuilder sb = new StringBuilder();
            TextView dailyStarNum = (TextView) dailyStarView.findViewById(R.id.daily_star_num);
            if (dailyBean != null) {
                // The tag holds the count this method stored last time.
                int currentDailyStarNum = (int) dailyStarNum.getTag(R.id.daily_num_tag);
                int nextDailyStarNum = Integer.parseInt(dailyBean.getnStar());
                if (nextDailyStarNum > currentDailyStarNum) {
                    if (currentDailyStarNum >= 3) {
                        if (nextDailyStarNum == 5) {
                            sb.setLength(0);
                            sb.append("主播:").append(dailyBean.getFUserName()).append(" 成为了今天的superstar,前往恭喜!");
                            sendDailyNotice(dailyBean, sb.toString());
                            if (activity.isAnchor) {
                                sb.setLength(0);
                                sb.append("恭喜您成为今天的superstar,获得抽奖资格一次,").append(activity.getString(R.string.dialog_daily_goto_lottery));
                                showNoticeMessage(sb.toString(), null, null, null, null, LiveMessageItem.TYPE_EXTRA_2);
                            }
                        } else {
                            sb.setLength(0);
                            sb.append("主播:").append(dailyBean.getFUserName()).append("完成").append(nextDailyStarNum).append("星任务，前往恭喜！");
                            sendDailyNotice(dailyBean, sb.toString());
                            if (activity.isAnchor) {
                                sb.setLength(0);
                                sb.append("恭喜您完成").append(nextDailyStarNum).append("星任务，获得抽奖资格一次,").append(activity.getString(R.string.dialog_daily_goto_lottery));
                                showNoticeMessage(sb.toString(), null, null, null, null, LiveMessageItem.TYPE_EXTRA_2);
                            }
                        }
                    }
                }
                dailyStarNum.setText(dailyBean.getnStar());
                dailyStarNum.setTag(R.id.daily_num_tag, Integer.parseInt(dailyBean.getnStar()));
            } else {
                dailyStarNum.setText("0");
                dailyStarNum.setTag(R.id.daily_num_tag, -1);
            }
        }
        // The click listener reads the bean from the tag, so the dialog always gets the latest
        // data. A null bean is passed through unchanged.
        dailyStarView.setTag(dailyBean);
        dailyStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyStarDialog dialog = new DailyStarDialog(activity, (DailyBean) v.getTag());
                dialog.setSendListener(new DailyStarDialog.DailyStarListener() {
                    @Override
                    public void onSend(View v, String giftTip) {
                        // The dialog puts the receiver's id in the clicked view's tag as text, and
                        // it is parsed here into the panel's receiver id.
                        showFloatPanel(giftTip, Integer.parseInt(v.getTag().toString()));
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 添加礼物，相同的礼物合并，最多同时显示3个
     *
     * @param giftItemData
     */
    public void addGift(GiftItemData giftItemData) {
        // Queues an incoming gift and shows the next one while fewer than three slides are on
        // screen. A gift matching a shown slide or a queued item (same sender, receiver and gift
        // index) is merged instead of queued. Passing null only promotes the next queued gift,
        // which is what giftCleanupTask does after removing a slide.
        if (giftItemData != null) {
            if (!mergeGift(giftItemData)) {
                // The sender's avatar URL is resolved now from the room user map, or left empty
                // when the sender is unknown, so the slide can show it later. This line needs a
                // non-null roomSocket.
                UserInfo userInfo = activity.roomSocket.roomInfo.m_mapUserList.get(String.valueOf(giftItemData.getFromUserId()));
                giftItemData.setSzFHead(userInfo != null ? UrlUtil.toFullUrl(userInfo.getM_sUserPhoto()) : "");
                pendingGifts.add(giftItemData);
            }
        }
        // Only one queued gift is promoted per call. Because showGift adds the slide only when it
        // reports ready, the child count can lag right after a promotion.
        if (giftContainer.getChildCount() < 3) {
            if (pendingGifts.size() > 0) {
                showGift(pendingGifts.get(0));
                pendingGifts.remove(0);
            }
        }
    }

    /**
     * 合并相同的礼物
     *
     * @param giftItemData
     * @return
     */
    private boolean mergeGift(GiftItemData giftItemData) {
        // Shown slides are checked first and merge through the slide itself. Queued items merge by
        // adding counts, for example a queued 5 plus an incoming 3 becomes 8. Returning false
        // tells addGift to queue the gift.
        int childCount = giftContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                LiveShowSlideGiftView child = (LiveShowSlideGiftView) giftContainer.getChildAt(i);
                GiftItemData data = (GiftItemData) child.getTag(R.id.tag_first);
                if (giftItemData.getFromUserId() == data.getFromUserId() && giftItemData.getToUserId() == data.getToUserId() && giftItemData.getGiftIdx() == data.getGiftIdx()) {
                    child.merge(data, giftItemData);
                    return true;
                }
            }
        }
        // A gift still waiting in the queue grows in count here instead of taking a second queue
        // slot.
        if (pendingGifts.size() > 0) {
            for (GiftItemData data : pendingGifts) {
                if (giftItemData.getFromUserId() == data.getFromUserId() && giftItemData.getToUserId() == data.getToUserId() && giftItemData.getGiftIdx() == data.getGiftIdx()) {
                    data.setGiftNum(data.getGiftNum() + giftItemData.getGiftNum());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The slide is added at the top of the container only from its onReady callback. A tap on the
     * sender opens the profile, with id 0 mapped to -1 so nothing opens.
     */
    private void showGift(GiftItemData giftItemData) {
        final LiveShowSlideGiftView liveShowSlideGiftView = new LiveShowSlideGiftView(activity);
        liveShowSlideGiftView.setViewListener(new LiveShowSlideGiftView.OnGiftViewListener() {
            @Override
            public void onReady() {
                giftContainer.addView(liveShowSlideGiftView, 0, giftItemParams);
            }

            @Override
            public void onUserClick(int touchedId) {
                showPersonInfo(touchedId == 0 ? -1 : touchedId);
            }
        });
        // 动画显示守护标志
        int guardLevel = activity.getGuardLevel(giftItemData.getFromUserId());
        // The guard level is looked up once and stored on the gift data before the slide is shown.
        giftItemData.guardLevel = guardLevel;
        liveShowSlideGiftView.showGift(giftItemData);
    }

    /**
     * Task of the free-coin Timer. checkFarmWatch treats a null task as stopped and skips its
     * request.
     */
    private TimerTask farmTimerTask;
    /**
     * Daemon Timer created by startFarmTimers and cancelled by stopFarmTimers.
     */
    private Timer timer;
    /**
     * Number of interval ticks that startFarmWatch takes. The first tick comes at minute 0, so the
     * 11th arrives 10 minutes in.
     */
    private final int farmWatchMinutes = 11;
    private final long ackDelay = 5 * 1000;

    /**
     * Passes the user id to every slide now on screen. Queued gifts are not touched.
     */
    public void refreshGiftSlides(int userId) {
        int childCount = giftContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                LiveShowSlideGiftView child = (LiveShowSlideGiftView) giftContainer.getChildAt(i);
                child.updateUser(userId);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // All clickable views registered with this listener arrive here, told apart by view id.
        switch (v.getId()) {
            case R.id.btn_pk:
                LogUtil.e(logTag + " PK pkToUserId", pkRoomId + "");
                // inPk follows setPkState: when not in a PK the entrance sheet opens; when in a
                // PK, the PK is ended.
                if (!inPk) {
                    LogUtil.e(logTag + " PK pkToUserId", "pk start");
                    pkEntranceFragment = new PkEntranceFragment();
                    pkEntranceFragment.setCallback(new BottomSheetDialogFragment.SheetCallback() {
                        @Override
                        public void onPicked(String pkTime, String punish, String adImage, String linkUrl, boolean isWeixinGroup) {
                            if (activity != null && activity.roomSocket != null)
                                activity.roomSocket.sendPkInvite(Integer.valueOf(pkTime), punish, StringUtil.urlEncode(adImage), StringUtil.urlEncode(linkUrl), isWeixinGroup ? 1 : 0);
                        }

                        @Override
                        public void onConfirm() {
                            if (activity != null && activity.roomSocket != null)
                                activity.roomSocket.confirmPk();
                        }

                        @Override
                        public void onVisibilityChanged(boolean isShow) {

                        }
                    });
                    pkEntranceFragment.show(activity.getSupportFragmentManager(), PkEntranceFragment.class.getSimpleName());
                } else {
                    // Only the host of a known PK room may end it. The break taken otherwise also
                    // skips hiding the tip icon below.
                    LogUtil.e(logTag + " PK pkToUserId", "pk end");
                    //关闭PK
                    if (pkRoomId == 0 || AppStatus.getUserInfo().getIntID() != pkHostId)
                        break;
                    activity.roomSocket.endPk(pkRoomId);
                }

                ViewUtils.setVisibleOrGone(pkTipIcon, false);
                break;
            case R.id.chat_txt_giftBtn:
                showFloatPanel(AVConfig.NikeName, AVConfig.peerid);
                break;
            case R.id.chat_txt_moreBtn:
                showMorePopup(v);
                hideRedDot();
                break;
            case R.id.chat_txt_sendBtn:
                // Opens a new input dialog with the current privateChat flag and resets the flag
                // at once, so a trumpet request from the URL dialog affects only this dialog. The
                // home list is closed too.
                chatInputDialog = new ChatInputDialog(activity,
                        privateChat,
                        new ChatInputDialog.ChatInputListener() {
                            @Override
                            public boolean onSend(String message, int speakerLimit, String toName, int toId) {
                                handleChatSend(message, speakerLimit, toName, toId);
                                return false;
                            }
                        }
                );
                chatInputDialog.show();
                privateChat = false;
                activity.closeHomeList();
                break;
            case R.id.chat_txt_setBtn:
                // The settings popup is created on first use and reused; it is shown only if not
                // already showing.
                if (settingPanel != null) {
                    if (!settingPanel.isShowing()) {
                        settingPanel.show(settingButton);
                    }
                } else {
                    settingPanel = new LiveSettingsPopup(activity);
                    settingPanel.show(settingButton);
                }

                break;
            case R.id.livesignfollow://增加关注按钮点击动作
                followAnchor(AVConfig.peerid);
                break;

            case R.id.intimacy:
                Intent intent = new Intent();
                intent.setClass(activity, RoomRankingListActivity.class);
                intent.putExtra("hostidx", String.valueOf(AVConfig.peerid));
                activity.startActivity(intent);
                break;
            case R.id.get_coin_free:
                // 金币收割
                onFreeCoinClick();
                break;
            case R.id.guard:
                // The guard list needs the anchor to be live; otherwise a toast shows and the
                // method returns.
                if (!AppStatus.inRoomIsLiving) {
                    ToastUtil.show("当前主播不在房间");
                    return;
                }
                if (activity != null) {
                    GuardListBottomDialogFragment fragment = new GuardListBottomDialogFragment();
                    fragment.showIfNotShown(activity.getSupportFragmentManager());
                }
                break;
            case R.id.peerimage:
                // When AppStatus.isTest is set, each tap sets the push volume to a counter that
                // starts at 0 and goes up by one per tap. Otherwise the anchor's profile opens.
                if (AppStatus.isTest) {
                    activity.setPushVolume(testClickCount++);
                } else {
                    showPersonInfo(AVConfig.peerid);
                }
                break;
            default:
                break;
        }
    }

    private LiveSettingsPopup settingPanel = null;
    private ChatInputDialog chatInputDialog;
    private boolean privateChat;
    /**
     * One ChatMessage is reused for every outgoing chat and trumpet. initChatConfig sets defaults
     * once, and sendChatMessage and sendSpeaker each overwrite only some fields, so a value set by
     * one send stays for the next until changed.
     */
    private ChatMessage chatMessage = new ChatMessage();
    /**
     * Throttle flag: false for 3 seconds after a chat is sent successfully.
     */
    private boolean CanSpeak = true;
    private int testClickCount = 0;

    /**
     * Fills the shared message with fixed styling and the current user's id, level and name. It
     * runs once, from the constructor.
     */
    private void initChatConfig() {
        chatMessage.bIsBold = false;
        chatMessage.bIsItalics = false;
        chatMessage.bIsUnderLine = false;

        chatMessage.color = 0;
        chatMessage.colorFromUser = (int) AppStatus.MYID;
        chatMessage.nFontSize = 12;
        chatMessage.nLevel = AppStatus.m_UserInfo.GetLevel();
        chatMessage.sFacePath = "";
        chatMessage.sFontType = "Times New Roman";
        chatMessage.sFromUser = AppStatus.m_UserInfo.GetName();
        chatMessage.managerReply = true;
    }

    /**
     * Routes by the tab chosen in the input dialog. Slots A and B send chat (A free, B paid), each
     * checked for empty text and the CanSpeak throttle. C sends a small trumpet and D a large one.
     * Any other value sends free chat without the empty or throttle checks here.
     */
    void handleChatSend(String chatContent, int speakerLimit, String toUser, int toUserId) {
        if (speakerLimit == SimpleIndicatorAdapter.TYPE_SLOT_A
                || speakerLimit == SimpleIndicatorAdapter.TYPE_SLOT_B) {
            if (!TextUtils.isEmpty(chatContent)) {
                if (CanSpeak) {
                    sendChatMessage(speakerLimit == SimpleIndicatorAdapter.TYPE_SLOT_A,
                            chatContent, toUser, toUserId);
                } else {
                    ToastUtil.show(R.string.speak_too_fast);
                }
            } else {
                ToastUtil.show(R.string.speak_something);
            }
        } else if (speakerLimit == SimpleIndicatorAdapter.TYPE_SLOT_C) {
            if (!TextUtils.isEmpty(chatContent)) {
                sendSpeaker(true, chatContent);
            } else {
                ToastUtil.show(R.string.speak_something);
            }
        } else if (speakerLimit == SimpleIndicatorAdapter.TYPE_SLOT_D) {
            if (!TextUtils.isEmpty(chatContent)) {
                sendSpeaker(false, chatContent);
            } else {
                ToastUtil.show(R.string.speak_something);
            }
        } else {
            sendChatMessage(true, chatContent, toUser, toUserId);
        }
    }

    /**
     * 发送聊天消息
     *
     * @param isFree      true为免费消息，false为付费消息
     * @param sChatContent 消息内容
     * @param toName      接收者名字
     * @param colorToUser 接收者id
     */
    private void sendChatMessage(boolean isFree, String sChatContent, String toName, int colorToUser) {
        // A missing name defaults to the anchor's nickname and target 0 to the anchor's id, so an
        // unaddressed message goes to the anchor.
        if (EmptyUtils.isEmpty(toName)) {
            toName = AVConfig.NikeName;
        }
        if (colorToUser == 0) {
            colorToUser = AVConfig.peerid;
        }
        try {
            if (EmptyUtils.isEmpty(sChatContent)) {
                LogUtil.e(logTag, "输入消息为空====");
                ToastUtil.show("不能发送空消息...");
            } else if (((AppStatus) activity.getApplicationContext()).isLogined()) {
                // A name starting with the live_sendmsgat string addresses the user by id, and
                // that user must still be in the room list. Any other name sends to the anchor.
                // Both paths keep nIsPrivateMessage at 0.
                if (colorToUser > 0) {
                    // 对一个人说
                    if (toName.startsWith(activity.getString(R.string.live_sendmsgat))) {
                        // 对个人说
                        chatMessage.nIsPrivateMessage = 0;
                        chatMessage.sToUser = getNickName(colorToUser);
                        chatMessage.colorToUser = colorToUser;
                        if (TextUtils.isEmpty(chatMessage.sToUser)) {
                            ToastUtil.show("该用户已经离开房间");
                            return;
                        }
                    } else {
                        chatMessage.nIsPrivateMessage = 0;
                        chatMessage.colorToUser = AVConfig.peerid;
                        chatMessage.sToUser = AVConfig.NikeName;
                    }
                }

                // sFacePath is set to fixed text while invisible and cleared otherwise, so the
                // value from a previous send never carries over.
                if (activity.isInvisible) {
                    chatMessage.sFacePath = new String("神秘人".getBytes(), "utf-8");
                } else {
                    chatMessage.sFacePath = "";
                }
                chatMessage.sFontType = "Times New Roman";
                chatMessage.sTime = "0";

                LogUtil.debug(logTag, "html 过滤后--" + sChatContent);

                if (!TextUtils.isEmpty(sChatContent)) {

                    // &nbsp; entities are turned back into plain spaces before the length check.
                    if (sChatContent.contains("&nbsp;")) {
                        sChatContent = sChatContent.replace("&nbsp;", " ");
                    }
                }

                // Content of 160 characters or more is refused with a toast; shorter content goes
                // on to be sent.
                if (sChatContent.length() >= 160) {
                    ToastUtil.show("聊天内容最多能发送20个字符！");
                } else {
                    chatMessage.sChatContent = sChatContent;
                    // Paid messages need spend level 80 or higher, or any guard level
                    // (getGuardLevel returns -1 for none). Free messages skip this check.
                    if (isFree || (AppStatus.getUserInfo().getSependLevel() >= 80 || activity.getGuardLevel(DataCenter.getInstance().getCurLoginUser().getUserid()) != -1)) {
                        // The socket send runs on an AsyncTask worker. The content and a paid flag
                        // (true when not free) travel as the execute arguments, objects[0] and
                        // objects[1].
                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] objects) {

                                if (activity != null && activity.roomSocket != null) {
                                    return activity.roomSocket.sendTextTalk(chatMessage, (String) objects[0], (boolean) objects[1]);
                                } else
                                    return false;
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                // On success, further chat is blocked for 3000 ms. When the delay
                                // ends, the follow tip shows once if roomReady is still set, and
                                // roomReady is then cleared so the tip does not repeat.
                                if ((Boolean) o) {
                                    //调用成功
                                    CanSpeak = false;
                                    if (activity == null || activity.uiHandler == null) {
                                        return;
                                    }
                                    activity.uiHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (activity != null && activity != null && activity.roomReady) {
                                                activity.roomReady = false;
                                                activity.showFollowTip();
                                            }
                                            CanSpeak = true;
                                        }
                                    }, 3000L);
                                } else {
                                    //调用失败
                                    if (activity == null) {
                                        return;
                                    }
                                    ToastUtil.show("消息发送失败，请稍后重试");
                                }
                                super.onPostExecute(o);
                            }
                        }.execute(sChatContent, !isFree);

                    } else {
                        LogUtil.e(logTag, "消费等级====>" + AppStatus.getUserInfo().getSependLevel());
                        ToastUtil.show("消费等级不足80级");
                    }
                }
            }
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

    }

    /**
     * 发送大/小喇叭信息
     *
     * @param smallHorn true为小喇叭
     */
    private void sendSpeaker(boolean smallHorn, String sChatContent) {
        // Needs user level 12 or higher. A small trumpet needs a cash balance of at least 100; a
        // large one needs at least 10,000 and must not be sent while invisible. Content over 100
        // characters is refused. The message goes to everyone (colorToUser -1), and sTime carries
        // the room id.
        LogUtil.debug(logTag, "onButtonSendSpeaker sendContent: " + sChatContent);
        try {
            if ("".equals(sChatContent)) {// 判断内容是否为空
                ToastUtil.show("不能发送空消息...");
            } else if (AppStatus.m_UserInfo.GetLevel() < 12) {
                ToastUtil.show("只有VIP2以上才能发送喇叭");
            } else {
                if (smallHorn) {
                    if (activity.roomSocket.userInfo.m_nUserCash < 100) {
                        ToastUtil.show("发送喇叭需要消耗100币,金币不足");
                        return;
                    }
                    chatMessage.nIsMobileLittleHorn = 1;
                } else {
                    if (activity.isInvisible) {
                        ToastUtil.show("隐身不能发大喇叭");
                        return;
                    } else if (activity.roomSocket.userInfo.m_nUserCash < 10000) {
                        ToastUtil.show("发送喇叭需要消耗10000币,金币不足");
                        return;
                    }
                    chatMessage.nIsMobileLittleHorn = 0;
                }
                if (((AppStatus) activity.getApplicationContext()).isLogined()) {
                    if (activity.isInvisible) {
                        // While invisible, the sender name is blanked on the shared message, and
                        // it stays blank until a later visible trumpet sets it again.
                        chatMessage.sFromUser = "";
                    } else {
                        chatMessage.sFromUser = DataCenter.getInstance().getCurLoginUser().getNickName();
                    }

                    chatMessage.sFacePath = DataCenter.getInstance().getCurLoginUser().getHeadImg();
                    chatMessage.nIsPrivateMessage = 0;
                    chatMessage.colorToUser = -1;
                    chatMessage.sToUser = "所有人";

                    chatMessage.managerReply = true;
                    chatMessage.sFontType = "Times New Roman";

                    chatMessage.sTime = String.valueOf(AVConfig.m_nRoomID);
                    if (sChatContent.length() > 100) {
                        ToastUtil.show("喇叭内容最多能发送100个字符！");
                    } else {
                        LogUtil.debug(logTag, "可以发送小喇叭:" + sChatContent);

                        // currentHostID is 0 for a small trumpet and the anchor's id for a large
                        // one. livehome falls back to the anchor's nickname when no room label
                        // exists.
                        if (smallHorn) {
                            chatMessage.currentHostID = 0;
                        } else {
                            chatMessage.currentHostID = AVConfig.peerid;
                        }

                        if (!TextUtils.isEmpty(AVConfig.livehome)) {
                            chatMessage.livehome = AVConfig.livehome;
                        } else {
                            chatMessage.livehome = AVConfig.NikeName;
                        }
                        chatMessage.sChatContent = sChatContent;
                        if (activity != null && activity.roomSocket != null) {
                            activity.roomSocket.sendChat(chatMessage, sChatContent);
                        }
                    }
                } else {
                    ToastUtil.show("房间连接失败，请重新登录房间");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户列表<br>
     * 更新用户列表,有新成员加入或退出时调用此方法
     *
     * @param userInfo the user who entered or exited current room
     * @param action   type of action: 0 -- in room; 1 -- out room
     */
    public void updateUserList(UserInfo userInfo, int action) {
        // The adapter is created on the first call and wraps the room's own m_userList, so the
        // list object is shared with the socket state. Action 0 adds a user, 1 removes one, and
        // any other value only runs the count check.
        if (userListAdapter == null) {

            ArrayList<UserInfo> userList = activity.roomSocket.roomInfo.m_userList;

            //横排的在线RecyclerView
            userListAdapter = new HorizontalUserAdapter(activity, userList);
            horizontalRecycler.setAdapter(userListAdapter);

            userListAdapter.setOnItemClickListener(new HorizontalUserAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                    if (itemView.getTag() != null) {
                        UserInfo userItem = (UserInfo) itemView.getTag();
                        if (activity.getRankState(userItem) >= 0) {
                            showUserCard(activity, Integer.parseInt(userItem.GetID()));
                        } else {
                            showPersonInfo(Integer.parseInt(userItem.GetID()));
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        // An empty userInfo still lets the first call set up the adapter before returning.
        if (EmptyUtils.isEmpty(userInfo)) {
            return;
        }
        if (activity.roomSocket != null) {

            switch (action) {
                case 0: {// 新成员加入房间
                    userListAdapter.addUser(userInfo);
                    break;
                }

                case 1: {
                    userListAdapter.removeUser(userInfo);
                }
                break;
            }

            // The audience count label is filled from the list size only while its text still
            // starts with "0", so a count set elsewhere is not overwritten.
            if (liveNumberText.getText().toString().startsWith("0")) {
                liveNumberText.setText(activity.roomSocket.roomInfo.m_userList.size() + "人");
            }
        }
    }

    /**
     * Drops the reference so the next updateUserList builds a new adapter; the RecyclerView keeps
     * the old one until then.
     */
    public void clearUserAdapter() {
        if (userListAdapter != null) {
            userListAdapter = null;
        }
    }


    /**
     * Makes sure the fragment exists, then empties its messages.
     */
    public void refreshChatFragment() {
        ensureChatFragment();
        chatFragment.clearMessages();
    }

    /**
     * 添加进房提示
     *
     * @param userId   user id of entered user
     * @param nickName user name of entered user
     * @param level    user level
     * @param carType  type of the entrance effect
     */
    public void showEnterRoom(int userId, String nickName, int level, int carType) {
        // A guard gets the guard entrance effect numbered 100000 plus the guard level, so level 2
        // plays 100002. Otherwise carType decides: below 100 nothing happens, 100 to 199 adds an
        // approach bullet with name and level, and 200 or more plays the cocos effect numbered
        // carType.
        if (activity == null) {
            return;
        }

        int guardLevel = activity.getGuardLevel(userId);
        if (guardLevel != -1) {
            String resName = CommonUtils.getGuardResName(activity, guardLevel, 1);
            activity.cocosFragment.playLevelEffect(100000 + guardLevel, resName, nickName, "进入房间");
        } else {
            if (carType >= 100) {
                String resName = CommonUtils.getLevelResName(activity, level);
                LogUtil.e("进入房间", "==" + level + ":" + carType + "  " + nickName);
                if (carType < 200) {
                    approachAdapter.add(new ApproachInfo(nickName, level));
                } else {
                    activity.cocosFragment.playLevelEffect(carType, resName, nickName, "进入房间");
                }

            }
        }
    }

    /**
     * 获取更多配置，显示转盘和农场入口
     */
    private void loadMoreConfig() {
        // On a code "1" response, id 10 shows the wheel icon and id 15 the farm icon, each with
        // its image and a click that opens the item's URL dialog. On error both icons are hidden.
        // Other codes leave the icons as the layout set them.
        ApiRequests.getRequest(UrlBuilder.getMoreConfigUrl(), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LogUtil.e("更多数据=====>" + response);
                MoreConfigurationBean bean = new Gson().fromJson(response, MoreConfigurationBean.class);
                if (bean.getCode().equals("1")) {
                    List<MoreConfigurationBean.DataBean> data = bean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getId() == 10) {
                            final MoreConfigurationBean.DataBean item = data.get(i);
                            gameIcon.setVisibility(View.VISIBLE);
                            com.facebook.fresco.helper.ImageLoader.loadImageSmall(gameIcon, item.getImgaddress());
                            gameIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtil.show("正在加载转盘信息");
                                    openUrlDialog(item.getId(), item.getUrl());
                                }
                            });
                        }
                        if (data.get(i).getId() == 15) {
                            final MoreConfigurationBean.DataBean item = data.get(i);
                            farmIcon.setVisibility(View.VISIBLE);
                            com.facebook.fresco.helper.ImageLoader.loadImageSmall(farmIcon, item.getImgaddress());
                            farmIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openUrlDialog(item.getId(), item.getUrl());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                farmIcon.setVisibility(View.GONE);
                gameIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Following yourself is refused locally. On success for this room's anchor: hide the follow
     * icon, raise the stored follow count by one (kept as a string, so "7" becomes "8"), tell the
     * socket, post a chat line, post event 278, show a toast and mark the profile sheet.
     */
    void followAnchor(final int anchorId) {
        if (anchorId == AppStatus.MYID) {
            ToastUtil.show("自己不能关注自己");
            return;
        }
        ApiRequests.getRequest(UrlBuilder.getFollowUrl(anchorId), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                BaseResponseBean baseResponse = new Gson().fromJson(response, BaseResponseBean.class);
                if (baseResponse.isSuccess()) {

                    if (anchorId == AVConfig.peerid) {
                        ViewUtils.setVisibleOrGone(followIcon, false);
                        // 更新信息
                        int follow = Integer.parseInt(
                                DataCenter.getInstance().getCurLoginUser()
                                        .getFollow());
                        follow += 1;
                        DataCenter.getInstance().getCurLoginUser()
                                .setFollow(String.valueOf(follow));
                        if (activity != null && activity.roomSocket != null) {
                            activity.roomSocket.sendSpeakerAndAnchorIds((int) AppStatus.MYID, anchorId);
                            showSimpleMessage(activity.roomSocket.userInfo.m_sName + "\t关注了主播");
                        }
                        EventBus.getDefault().post(new MessageEvent().setActionId(278));
                        ToastUtil.show("关注成功");
                        if (personInfoDialog != null) {
                            personInfoDialog.setConcerned(true);
                        }
                    }
                    // The user card's bottom is updated for any target, not only the anchor.
                    if (userCardDialog != null) {
                        userCardDialog.setBottomVisible(true);
                    }

                } else if ("1002".equals(baseResponse.getCode())) {
                    // Code "1002" only hides the follow icon, with no toast. Any other failure
                    // shows the server's msg.
                    ViewUtils.setVisibleOrGone(followIcon, false);
                } else
                    ToastUtil.show(baseResponse.getMsg());
            }
        });
    }

    /**
     * Mirrors followAnchor. Only an unfollow of this room's anchor shows the follow icon again and
     * lowers the stored count by one. The toast, event 278 and dialog updates happen for any
     * target, and a request failure shows a failure toast. Your own id is ignored without any
     * message.
     */
    public void unfollowAnchor(final int anchorId) {
        if (anchorId != AppStatus.MYID) {
            ApiRequests.getRequest(UrlBuilder.getUnfollowUrl(anchorId), new EmptyCallback() {
                @Override
                public void onSuccess(String response) {
                    BaseResponseBean baseResponse = new Gson().fromJson(response, BaseResponseBean.class);
                    if (baseResponse.isSuccess()) {
                        if (anchorId == AVConfig.peerid) {
                            ViewUtils.setVisibleOrGone(followIcon, true);
                            // 更新信息
                            int follow = Integer.parseInt(
                                    DataCenter.getInstance().getCurLoginUser()
                                            .getFollow());
                            follow -= 1;
                            DataCenter.getInstance().getCurLoginUser()
                                    .setFollow(String.valueOf(follow));
                        }
                        ToastUtil.show("取消关注成功");
                        EventBus.getDefault().post(new MessageEvent().setActionId(278));
                        if (personInfoDialog != null) {
                            personInfoDialog.setConcerned(false);
                        }
                        if (userCardDialog != null) {
                            userCardDialog.setBottomVisible(false);
                        }
                    } else {
                        ToastUtil.show(baseResponse.getMsg());
                    }
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    ToastUtil.show("取消关注失败");
                }
            });
        }
    }

    /**
     * 恢复礼物特效隐藏前的样子
     */
    public void resetGiftProgress() {
        // Empties the bar. The running countdown sees a value of 0 or less on its next step and
        // swaps the treasure box back in.
        giftProgressBar.setProgress(0);
    }

    /**
     * 清空所有礼物
     */
    public void clearGifts() {
        // Empties the queue first, then repeatedly releases and removes child 0, reading the child
        // count again on each pass until no child is left.
        pendingGifts.clear();
        for (int childCount = giftContainer.getChildCount(); childCount > 0; childCount = giftContainer.getChildCount()) {
            LiveShowSlideGiftView child = (LiveShowSlideGiftView) giftContainer.getChildAt(0);
            if (child != null) {
                child.release();
                giftContainer.removeView(child);
            }
        }
    }

    /**
     * Starts both bullet lanes: chat bullets and entrance bullets.
     */
    public void startBullets() {
        bulletLayout.start();
        approachBulletLayout.start();
    }

    private void stopBullets() {
        bulletLayout.stopAll();
        approachBulletLayout.stopAll();
    }

    public TextView treasureCoinText = null;

    /**
     * Main-looper handler. It carries posted runnables (gift cleanup, PK tip hide) as well as the
     * MSG_PROGRESS countdown.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_PROGRESS: {

                    // Each step lowers the bar by 1 and posts again after 300 ms. Starting from
                    // 100 that takes about 100 × 300 ms = 30 s, after which the treasure box
                    // returns and the progress view hides.
                    int progressVal = giftProgressBar.getProgress() - 1;
                    giftProgressBar.setProgress(progressVal);

                    if (progressVal <= 0) {
                        treasureBoxView.setVisibility(View.VISIBLE);
                        giftProgressView.setVisibility(View.GONE);
                        handler.removeMessages(MSG_PROGRESS);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 300);
                    }

                }
                break;
                default:
                    break;

            }
        }
    };

    /**
     * Message code for the gift progress countdown, the only code handleMessage acts on.
     */
    private static final int MSG_PROGRESS = 0x110;

    /**
     * Removes every pending callback and message, then drops the handler.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    // === 宝箱状态 ====
    private View treasureBoxView = null;
    public StrokeTextView boxKeyNum;


    private void stopWordAnimation() {
        if (wordAnimationView != null) {
            wordAnimationView.stop();
        }
    }

    /**
     * Three cases. No item and no ids opens the city owner's card if one exists. No item but ids
     * sends a bag action through RoomActionTask, and the ids must be numeric. An item sends a gift
     * through GiftSendTask.
     */
    @Override
    public void onSend(View view, int type, String name, GiftItems.ItemBean item, String fromId, String toId, int count) {
        if (item == null) {
            if (TextUtils.isEmpty(fromId) && TextUtils.isEmpty(toId)) {
                if (!TextUtils.isEmpty(activity.cityOwnerId)) {
                    showUserCard(activity, Integer.parseInt(activity.cityOwnerId));
                }
            } else {
                new RoomActionTask(activity, type, Integer.parseInt(fromId), Integer.parseInt(toId), count).execute();
            }
        } else {
            new GiftSendTask(activity, type, name, item, count).execute();
        }
    }

    /**
     * 显示主播离开的弹窗
     */
    public void showAnchorLeave() {
        // The first call builds a full-screen dialog that outside touches cannot cancel. Later
        // calls refresh the view and show the same dialog again.
        if (anchorLeaveView == null && anchorLeaveDialog == null) {
            anchorLeaveView = new AnchorLeaveView(activity);
            anchorLeaveDialog = new TipDialog(activity, R.style.Dialog_Tip);
            anchorLeaveDialog.setContentView(anchorLeaveView);
            anchorLeaveDialog.setCanceledOnTouchOutside(false);
            anchorLeaveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back always leaves the room and is consumed, so it never just closes the
                    // dialog. The repeat-count check means a held key triggers only once.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && activity != null) {
                        activity.exitRoom();
                    }
                    return true;
                }
            });
            anchorLeaveDialog.show();
            WindowManager.LayoutParams attributes = anchorLeaveDialog.getWindow().getAttributes();
            // Sizes the window to the stored screen size, or falls back to match-parent params
            // when the window has none.
            if (attributes != null) {
                attributes.width = AppStatus.screenWidth;
                attributes.height = AppStatus.screenHeight;
            } else {
                attributes = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
            anchorLeaveDialog.getWindow().setAttributes(attributes);
            anchorLeaveView.setOnclickListener(new AnchorLeaveView.OnLeaveListener() {
                @Override
                public void onRemain() {
                    anchorLeaveDialog.dismiss();
                }

                @Override
                public void onDataLoaded() {
                }

                @Override
                public void onLeave() {
                    anchorLeaveDialog.dismiss();
                    activity.exitRoom();
                }
            });
        } else {
            anchorLeaveView.refresh();
            anchorLeaveDialog.show();
        }
    }

    /**
     * Adds a follow prompt item for this room's anchor to the chat list.
     */
    public void showFollowPrompt() {
        ensureChatFragment();
        chatFragment.addMessage(new LiveMessageItem(AVConfig.peerid));
    }

    /**
     * One-argument form: the message is treated as important.
     */
    public void showSystemMessage(String msg) {
        showSystemMessage(msg, true);
    }

    /**
     * important picks TYPE_SYSTEM_IMPORTANT over TYPE_SYSTEM. No user arrays are passed.
     */
    public void showSystemMessage(String msg, boolean important) {
        showNoticeMessage(msg, null, null, null, null, important ? LiveMessageItem.TYPE_SYSTEM_IMPORTANT : LiveMessageItem.TYPE_SYSTEM);
    }

    /**
     * 处理服务器推送的消息，需要时弹出对话框
     */
    public void handleLiveMessage(final LiveMessageItem item) {
        // Type 1 builds a tip dialog that cannot be cancelled. getConfirm() == 1 adds a button
        // that opens the item's URL in the web page screen with the room id; getCancel() == 1 adds
        // a close button. Every other type goes into the chat list as plain text.
        if (item.getType() == 1) {
            TipDialog.Builder builder = new TipDialog.Builder(activity).setCancelable(false).setMessage(item.getContent(), 0, Gravity.CENTER);
            builder.create();
            if (item.getConfirm() == 1) {
                builder.setPositiveButton(6, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("type", "phone");
                        intent.putExtra("weburl", UrlBuilder.buildUrl(item.getUrl()));
                        intent.putExtra("roomidx", AVConfig.m_nRoomID);
                        intent.putExtra("webtitle",
                                activity.getResources().getString(R.string.app_name));
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                });
            }
            if (item.getCancel() == 1) {
                builder.setNegativeButton(6, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            showSimpleMessage(item.getContent());
        }
    }

    /**
     * A plain text line with no sender (id 0, level 0).
     */
    public void showSimpleMessage(String content) {
        showChatMessage(content, 0, LiveMessageItem.TYPE_TEXT, 0);
    }

    /**
     * Shows the line. When the line is the current user's own message with at least 3 characters
     * of text, it also counts toward the farm chat task.
     */
    public void handleChatMessage(String text, String content, int fromId, int type, int level) {
        showChatMessage(content, fromId, type, level);
        if (EmptyUtils.isNotEmpty(text) && text.length() >= 3 && fromId == DataCenter.getInstance().getCurLoginUser().getUserid()) {
            countFarmChat();
        }
    }

    /**
     * Empty content is dropped. The item carries the sender's level and spend level, the city
     * owner and defender ids, and whether the sender is in the room's jury map, which is keyed by
     * string id.
     */
    public void showChatMessage(String content, int fromId, int type, int level) {
        if (!EmptyUtils.isEmpty(content)) {
            ensureChatFragment();
            chatFragment.addMessage(new LiveMessageItem(content, type, new int[]{level}, new int[]{getSendLevel(fromId)},
                    new int[]{fromId}, activity.cityOwnerId, activity.defenderId,
                    activity.roomSocket.roomInfo.m_mapJuryList.containsKey(String.valueOf(fromId))));
        }
    }

    /**
     * Notice lines take parallel arrays of ids, names, levels and spend levels. Callers in this
     * class pass null for all of them.
     */
    public void showNoticeMessage(String content, int[] userIds, String[] names, int[] levels, int[] spendLevels, int type) {
        if (!EmptyUtils.isEmpty(content)) {
            ensureChatFragment();
            chatFragment.addMessage(new LiveMessageItem(content, type, levels, spendLevels, names, userIds));
        }
    }

    /**
     * Empties the chat list but leaves the fragment attached.
     */
    public void hideChatFragment() {
        if (chatFragment != null) {
            chatFragment.clearMessages();
        }
    }

    /**
     * Creates and attaches the chat fragment on first need. Every method that adds messages calls
     * this first, so the fragment exists before addMessage.
     */
    private void ensureChatFragment() {
        if (chatFragment == null) {
            chatFragment = new LiveChatMessageFragment();
            activity.addFragment(R.id.chat_message_content, chatFragment);
            chatFragment.setChatListener(new LiveChatMessageFragment.ChatListener() {
                @Override
                public void onFollowSucceeded(int anchorID) {
                    // A follow from the chat prompt hides the follow icon and tells the socket,
                    // like followAnchor does.
                    ViewUtils.setVisibleOrGone(followIcon, false);
                    activity.roomSocket.sendSpeakerAndAnchorIds((int) AppStatus.MYID, anchorID);
                }

                @Override
                public void onSpanClick(int userIdx) {
                    showPersonInfo(userIdx);
                }

                @Override
                public void onLotteryRequested() {
                    Intent lottery = new Intent(activity, WebViewActivity.class);
                    lottery.putExtra("weburl", UrlBuilder.getLotteryUrl());
                    activity.startActivity(lottery);
                }

                @Override
                public void onUserClick(String url) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("type", "phone");
                    intent.putExtra("weburl", url);
                    intent.putExtra("roomidx", AVConfig.m_nRoomID);
                    intent.putExtra("webtitle",
                            activity.getResources().getString(R.string.app_name));
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Built by showBeautyDialog and kept until dismissBeautyDialog.
     */
    private Dialog beautyDialog = null;
    /**
     * Preference file name and keys under which the smoothing toggle and the face and eye levels
     * are stored.
     */
    private String prefsName = "BEAUTY";
    private String buffingKey = "buffing";
    private String faceKey = "face";
    private String eyesKey = "eyes";
    private boolean buffingOn;
    private int faceLevel;
    private int eyesLevel;

    /**
     * 美颜值
     *
     * @param context
     */
    public void showBeautyDialog(final Context context) {
        // The dialog is built once and reused until dismissBeautyDialog drops it. Stored values
        // load into the seek bars and the smoothing toggle (smoothing on by default, both levels
        // 0). Changes only update the fields; they are written to preferences when the confirm
        // button is tapped or the dialog is cancelled.
        if (context == null) {
            return;
        }
        if (beautyDialog == null) {
            beautyDialog = new Dialog(context, R.style.Dialog_Tip);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_liveshow_beauty, null);
            SeekBar eyes = (SeekBar) view
                    .findViewById(R.id.seekbar_eyes);
            SeekBar face = (SeekBar) view
                    .findViewById(R.id.seekbar_face);
            final ImageView buffingIv = (ImageView) view
                    .findViewById(R.id.buffing_iv);
            View beautyBtn = view
                    .findViewById(R.id.dialog_liveshow_beauty_btn);
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // These fields are loaded only when the dialog is built, so a reused dialog keeps the
            // values from its last session.
            buffingOn = sp
                    .getBoolean(buffingKey, true);
            faceLevel = sp.getInt(faceKey, 0);
            eyesLevel = sp.getInt(eyesKey, 0);

            eyes.setProgress(eyesLevel);
            face.setProgress(faceLevel);
            if (buffingOn) {
                buffingIv.setBackgroundResource(R.drawable.open_buffing);
            } else {
                buffingIv.setBackgroundResource(R.drawable.close_buffing);
            }

            eyes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    LogUtil.info("tag-111", progress + "-" + fromUser);
                    eyesLevel = progress;
                }
            });

            face.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    LogUtil.info("tag-222", progress + "-" + fromUser);
                    faceLevel = progress;
                }
            });

            // Flips the smoothing flag and its icon. Nothing is saved until confirm or cancel.
            buffingIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (buffingOn) {
                        buffingOn = false;
                        buffingIv.setBackgroundResource(R.drawable.close_buffing);
                    } else {
                        buffingOn = true;
                        buffingIv.setBackgroundResource(R.drawable.open_buffing);
                    }
                }
            });

            // Confirm writes all three values with apply(), which stores them asynchronously, then
            // closes the dialog.
            beautyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean(buffingKey, buffingOn)
                            .putInt(faceKey, faceLevel)
                            .putInt(eyesKey, eyesLevel)
                            .apply();
                    beautyDialog.dismiss();
                }
            });

            Window window = beautyDialog.getWindow();
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            beautyDialog.setContentView(view);
            beautyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 266));
            beautyDialog.getWindow().setGravity(Gravity.BOTTOM);
            beautyDialog.setCancelable(true);
            // Cancelling, for example with back or an outside touch, saves the same three values
            // as confirm.
            beautyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (context != null) {
                        context
                                .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean(buffingKey, buffingOn)
                                .putInt(faceKey, faceLevel)
                                .putInt(eyesKey, eyesLevel)
                                .apply();
                        beautyDialog.dismiss();
                    }
                }
            });
        }
        beautyDialog.show();
    }

    /**
     * Dropping the reference makes the next showBeautyDialog rebuild the dialog and reload the
     * stored values.
     */
    public void dismissBeautyDialog() {
        if (beautyDialog != null) {
            beautyDialog.dismiss();
            beautyDialog = null;
        }
    }

    /**
     * Teardown in order: detach the scroll listeners, drop the page views, clear the chat, release
     * the gift panel, remove every handler callback (which stops giftCleanupTask and the progress
     * countdown), then stop bullets, the word animation, the free-coin Timer and the watch
     * interval.
     */
    public void onDestroyView() {
        horizontalRecycler.clearOnScrollListeners();

        if (activePageViews.size() > 0) {
            activePageViews.clear();
        }

        hideChatFragment();
        if (floatPanel != null) {
            floatPanel.release();
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        stopBullets();
        stopWordAnimation();
        stopFarmTimers();
        cancelFarmWatch();
    }

    /**
     * Calls the entrance sheet's setupKeyListener, but only if a sheet has been created.
     */
    public void stopPkEntrance() {
        if (pkEntranceFragment != null)
            pkEntranceFragment.setupKeyListener();
    }

    /**
     * Every 300 ms, each slide whose tag_second time (epoch ms) has passed slides right by the
     * screen width and fades out over 300 ms. It is then released, removed, and replaced through
     * addGift(null).
     */
    private Runnable giftCleanupTask = new Runnable() {
        @Override
        public void run() {
            try {
                int childCount = giftContainer.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        final LiveShowSlideGiftView giftView = (LiveShowSlideGiftView) giftContainer.getChildAt(i);
                        Long second = (Long) giftView.getTag(R.id.tag_second);
                        if (second != null && second < System.currentTimeMillis()) {
                            giftView.animate().translationX(AppStatus.screenWidth).alpha(0).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    giftView.release();
                                    giftView.setVisibility(View.GONE);
                                    giftContainer.removeView(giftView);
                                    addGift(null);
                                }
                            }).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
                        }
                    }
                }
                // Posting again at the end of each run keeps the loop going. The catch branch
                // posts too, so one failing pass does not stop cleanup.
                handler.postDelayed(this, 300);
            } catch (Exception e) {
                e.printStackTrace();
                handler.postDelayed(this, 300);
            }
        }
    };
    /**
     * Gifts waiting for a slide, oldest first. A waiting entry can grow in count through
     * mergeGift.
     */
    private List<GiftItemData> pendingGifts = new ArrayList<>();

    /**
     * Resets the bar to 100 and shows the gift's name, count and icon. Tapping the bar sends the
     * same gift and count again.
     */
    public void showGiftProgress(final int typeGift, final String item_name, final GiftItems.ItemBean itemBean, final int lcount) {

        giftProgressBar.setProgress(100);

        // ### 礼物的详情 ###
        giftProgressName.setText(item_name);
        giftProgressNum.setText(Html.fromHtml(CommonUtils.getNumberHtml(String.valueOf(lcount)), activity.imageGetter, null));
        // Icon URL is the configured item picture root followed by the item's mobile picture name.
        String picSmall = ConfigManager.getInstance(activity.getApplicationContext()).getConfig().getItemPicRootURL() + itemBean.getMobilepicname();
        com.facebook.fresco.helper.ImageLoader.loadImageSmall(giftProgressIcon, picSmall);

        // The countdown starts only when the progress view was hidden. A repeat send within the
        // window refills the bar to 100 without starting a second message loop.
        if(giftProgressView.getVisibility()==View.GONE){
            treasureBoxView.setVisibility(View.GONE);
            giftProgressView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(MSG_PROGRESS);
        }

        giftProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GiftSendTask(activity, typeGift, item_name, itemBean, lcount).execute();
            }
        });

    }

    /**
     * Sends one gift. onPreExecute shows the progress view on the main thread before the send. The
     * send runs on a worker and is skipped when the activity is gone or finishing. The panel hides
     * afterwards whatever the result.
     */
    class GiftSendTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Weak reference, so a pending task does not keep the activity alive through this field.
         */
        private WeakReference<LiveShowActivity> activityRef;
        private int type;
        private String name;
        private GiftItems.ItemBean item;
        private int count;

        GiftSendTask(LiveShowActivity activity, int type, String name, GiftItems.ItemBean item, int count) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
            this.name = name;
            this.item = item;
            this.count = count;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress here happens before the socket send, so the bar appears even if the
            // send fails.
            showGiftProgress(type, name, item, count);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            LiveShowActivity host = activityRef.get();
            // Returns false without sending when the activity has been collected or is finishing.
            return (host != null && !host.isFinishing()) &&
                    host.sendGift(type, item, count);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (floatPanel != null)
                floatPanel.hide();
        }
    }

    /**
     * Id 12 routes to the centred dialog in openUrlDialog, and the entry hides until a later poll
     * shows it again. collarUrl can still be null if fetchCollarUrl has not answered yet.
     */
    private void onFreeCoinClick() {
        openUrlDialog(12, collarUrl);
        freeCoinView.setVisibility(View.GONE);
    }

    /**
     * The daily-star view shows when visible is false and hides when it is true.
     */
    public void setDailyVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(dailyStarView, !visible);
        ViewUtils.setVisibleOrGone(dailyStarView, !visible);
    }

    /**
     * The recommend layout shows only when hasRecommend is true and visible is false. Without a
     * recommendation it always hides.
     */
    public void setRecommendVisible(boolean visible, boolean hasRecommend) {
        if (hasRecommend) {
            ViewUtils.setVisibleOrGone(recommendLayout, !visible);
        } else {
            ViewUtils.setVisibleOrGone(recommendLayout, false);
        }
    }

    /**
     * Stores the PK host and room used by the end-PK checks. setPkState clears them when a PK
     * ends.
     */
    public void setPkIds(int pkHostId, int pkRoomId) {
        this.pkHostId = pkHostId;
        this.pkRoomId = pkRoomId;
    }

    /**
     * Takes effect when leaving a PK, or when entering one as its host. For a non-host entering a
     * PK, inPk and the button stay unchanged. Leaving also clears both ids and restores the start
     * icon.
     */
    public void setPkState(boolean inPkState) {
        //判断pk按钮是否允许点击
        if ((pkHostId == AppStatus.getUserInfo().getIntID() || !inPkState) && pkButton != null) {
            inPk = inPkState;
            if (!inPkState) {
                pkRoomId = 0;
                pkHostId = 0;
                pkButton.setBackgroundResource(R.drawable.btn_pk);
            } else {
                pkButton.setBackgroundResource(R.drawable.btn_pk_end);
            }
        }
    }

    public void addChatMessage(ChatMessage chatMessage) {
        bulletAdapter.add(chatMessage);
    }

    public void addWordAnimation(IGiftItemData iGiftItemData) {
        if (wordAnimationView != null) {
            wordAnimationView.add(iGiftItemData);
        }
    }

    /**
     * URL of the free-coin page, filled by fetchCollarUrl. If that request fails, a path under
     * UrlBuilder.baseUrl is used instead.
     */
    private String collarUrl;
    /**
     * Subscription of the running watch countdown. It is set in doOnSubscribe, so cancelFarmWatch
     * can stop it and startFarmWatch can tell whether one is running.
     */
    private Disposable farmWatchDisposable;

    /**
     * 启动时间监听器
     */
    public void startFarmTimers() {
        // Stops any previous Timer first, so repeated calls keep exactly one running.
        stopFarmTimers();
        if (TextUtils.isEmpty(collarUrl))
            fetchCollarUrl();
        farmTimerTask = new TimerTask() {
            @Override
            public void run() {
                checkFarmWatch();
            }
        };
        timer = new Timer(true);
        // The daemon Timer runs its first check one minute after start and then one every minute.
        timer.schedule(farmTimerTask, TIMER_PERIOD, TIMER_PERIOD);
    }

    /**
     * 停止时间监听器
     */
    public void stopFarmTimers() {
        // Cancels the task and the Timer and drops both references, so checkFarmWatch sees a null
        // task afterwards.
        if (farmTimerTask != null) {
            farmTimerTask.cancel();
            farmTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 定时检查是否可以领取免费金币
     */
    private void checkFarmWatch() {
        // Runs on the Timer thread and is skipped when the task is stopped or there is no network.
        // The request also retries the collar URL fetch while it is still missing.
        if (farmTimerTask != null && CommonUtils.isNetworkAvailable(activity)) {
            if (TextUtils.isEmpty(collarUrl))
                fetchCollarUrl();
            // Sends the whole minutes spent in the room: 150,000 ms since entering gives 150,000 /
            // 60,000 = 2.
            String url = UrlBuilder.getFreeStateUrl(DataCenter.getInstance().getCurLoginUser().getUserid(), (int) ((System.currentTimeMillis() - activity.enterTimeMillis) / (1000 * 60)));
            LogUtil.debug(logTag, "getFreeState url: " + url);
            ApiRequests.getRequest(url, new EmptyCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.debug(logTag, "getFreeState onSuccess: " + response);
                    // The free-coin entry shows only when the response body is exactly "1". An
                    // error hides it.
                    setFreeCoinShown(response.equals("1"));
                }

                @Override
                public void onError(String message) {
                    LogUtil.debug(logTag, "getFreeState onFail");
                    setFreeCoinShown(false);

                }
            });
        }
    }

    /**
     * 金币收割获取URL
     */
    private void fetchCollarUrl() {
        // Looks for the config item with id 12 and keeps its URL. A response without that item
        // leaves collarUrl unchanged.
        ApiRequests.getRequest(UrlBuilder.getCollarConfigUrl(), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MoreConfigurationBean mActiveBean;
                mActiveBean = new Gson().fromJson(response, MoreConfigurationBean.class);
                if (mActiveBean.getCode().equals("1")) {
                    for (MoreConfigurationBean.DataBean item : mActiveBean.getData()) {
                        if (item.getId() == 12) {
                            collarUrl = item.getUrl();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // Fallback page under the base URL, so the free-coin entry still has a target
                // after a failed fetch.
                collarUrl = UrlBuilder.baseUrl + "/event/givecash/CollarMoney.aspx";
            }
        });
    }

    /**
     * Posts to the UI thread so it can be called from the Timer path. Anchors never see the entry.
     */
    public void setFreeCoinShown(final boolean isShown) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                freeCoinView.setVisibility((isShown && !activity.isAnchor) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 当权限改变时自动更新输入对话框
     *
     * @param speakType  permission
     * @param optionSets chat level and name
     * @param userIDs    each permitted user
     */
    public void updateChatUsers(int speakType, @NonNull String[] optionSets, @NonNull int[] userIDs) {
        // Only an input dialog that has already been opened receives the new speaking permissions;
        // before that, the call does nothing.
        if (chatInputDialog != null) {
            chatInputDialog.onPermissionResult(speakType, optionSets, userIDs);
        }
    }

    private Drawable guardIconTitle;
    private Drawable guardIconNoNum;

    /**
     * Shows the count in the label. Zero or less uses the no-number guard icon; anything above
     * zero uses the title icon.
     */
    public void setGuardCount(int guardCount) {
        guardText.setText("守护" + guardCount + "人");
        if (guardCount <= 0) {
            guardText.setCompoundDrawablesWithIntrinsicBounds(guardIconNoNum, null, null, null);
        } else {
            guardText.setCompoundDrawablesWithIntrinsicBounds(guardIconTitle, null, null, null);
        }
    }

    /**
     * Starts the farm watch countdown. No new countdown starts while one is still running.
     */
    @SuppressLint("CheckResult")
    public void startFarmWatch() {
        // When no watch task is on record, any running countdown is cancelled and nothing starts.
        if (!DataCenter.getInstance().hasFarmWatchTask()) {
            cancelFarmWatch();
            return;
        } else {
            // Moving to a different anchor from the one last recorded cancels the countdown and
            // records this anchor, so watch time does not carry across anchors.
            if (AVConfig.peerid != DataCenter.getInstance().getLastWatchAnchorId()) {
                cancelFarmWatch();
                DataCenter.getInstance().setLastWatchAnchorId(AVConfig.peerid);
            }
        }
        // A new countdown starts only when none is running. A disposed subscription counts as not
        // running.
        if (farmWatchDisposable == null || farmWatchDisposable.isDisposed()) {
            if (AppStatus.isTest) {
                ToastUtil.show("存在农场任务，观看计时开始");
            }
            // interval ticks at 0, 1, …, 10 minutes, and take(11) completes after the 11th tick,
            // 10 minutes in. Ticks are only logged; the work happens on completion.
            Observable.interval(0, 1, TimeUnit.MINUTES)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Storing the disposable here, before the first tick, lets
                            // cancelFarmWatch stop the countdown at any time.
                            farmWatchDisposable = disposable;
                        }
                    }).take(farmWatchMinutes)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            LogUtil.e("观看视频计时：" + aLong);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            cancelFarmWatch();
                            LogUtil.e("观看视频计时出错：" + throwable.getMessage());
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            if (AppStatus.isTest) {
                                ToastUtil.show("存在农场任务，观看计时结束, 测试为10min");
                                LogUtil.e("观看视频计时完成");
                            }
                            // Completion reports task 5 for the current user. Only a successful
                            // response clears the task flag and the subscription; a failed report
                            // leaves the task on record.
                            ApiRequests.loadPagedExtra(DataCenter.getInstance().getCurLoginUser().getUserid(),
                                    5, new EmptyCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            BaseResponseBean bean = new Gson().fromJson(response, BaseResponseBean.class);
                                            if (bean.isSuccess()) {
                                                DataCenter.getInstance().setHasFarmWatchTask(false);
                                                cancelFarmWatch();
                                            }
                                        }
                                    });

                        }
                    });
        }
    }

    /**
     * Disposing stops further ticks, so the completion report is never sent for that countdown.
     */
    private void cancelFarmWatch() {
        if (farmWatchDisposable != null && !farmWatchDisposable.isDisposed()) {
            farmWatchDisposable.dispose();
        }
    }


    /**
     * Counts the user's own chat lines per anchor. Switching anchor restarts the count at 1, and
     * the same anchor adds 1. At 3 or more, every further line reports task 2 until a successful
     * report clears the task flag.
     */
    private void countFarmChat() {
        if (!DataCenter.getInstance().hasFarmChatTask()) {
            return;
        }
        // Example: three lines to one anchor count 1, 2, 3, and the third sends the report. A line
        // to another anchor in between restarts the count at 1.
        if (AVConfig.peerid != DataCenter.getInstance().getLastChatAnchorId()) {
            DataCenter.getInstance().setFarmChatCount(1);
            DataCenter.getInstance().setLastChatAnchorId(AVConfig.peerid);
        } else {
            DataCenter.getInstance().setFarmChatCount(DataCenter.getInstance().getFarmChatCount() + 1);
        }
        LogUtil.e("农场任务聊天次数：" + DataCenter.getInstance().getFarmChatCount());
        //如果次数达到3，上传任务
        if (DataCenter.getInstance().getFarmChatCount() >= 3) {
            ApiRequests.loadPagedExtra(DataCenter.getInstance().getCurLoginUser().getUserid(),
                    2, new EmptyCallback() {
                        @Override
                        public void onSuccess(String response) {
                            BaseResponseBean bean = new Gson().fromJson(response, BaseResponseBean.class);
                            if (bean.isSuccess()) {
                                DataCenter.getInstance().setHasFarmChatTask(false);
                            }
                        }
                    });
        }
    }

    /**
     * 设置PK连胜纪录是否显示
     */
    public void setPkWinStreakVisible(boolean visible) {
        // Does nothing while the streak text is empty, so an empty label never appears.
        if (!TextUtils.isEmpty(pkWinStreakText.getText().toString())) {
            ViewUtils.setVisibleOrGone(pkWinStreakText, visible);
        }
    }

    /**
     * Sends one bag action through the socket on a worker thread. The gift panel hides afterwards
     * either way.
     */
    class RoomActionTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<LiveShowActivity> activityRef;
        private int type;
        private int fromId, toId, count;

        RoomActionTask(LiveShowActivity activity, int type, int fromId, int toId, int count) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
            this.fromId = fromId;
            this.toId = toId;
            this.count = count;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Skips the send when the activity has been collected or is finishing.
         */
        @Override
        protected Void doInBackground(Void... params) {
            LiveShowActivity host = activityRef.get();
            if (host == null || host.isFinishing()) {
                return null;
            }
            host.roomSocket.sendGiftBag(fromId, toId, type, count);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (floatPanel != null) {
                floatPanel.hide();
            }
        }
    }

    /**
     * Pager over activePageViews. Each page is the stored avatar view itself, so the list must not
     * change between instantiateItem and destroyItem calls for the same position.
     */
    public class ActivePageAdapter extends PagerAdapter {


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(activePageViews.get(position));
        }

        /**
         * Loads the page image and opens the page's banner link with its share data when tapped.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SimpleDraweeView pageView = activePageViews.get(position);
            final ActivePageInfo info = (ActivePageInfo) pageView.getTag();
            // The image URL is rewritten in place on the shared info object each time the page is
            // created.
            info.REImageUrl = UrlUtil.toFullUrl(info.REImageUrl);
            com.facebook.fresco.helper.ImageLoader.loadImageSmall(pageView, info.REImageUrl);
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewBannerActivity.start(activity, info.RETitle, UrlBuilder.buildUrl(info.RELink), "", info.jumpLink, info.shareTitle, info.shareDescription,info.isJump);
                }
            });
            container.addView(activePageViews.get(position));
            return activePageViews.get(position);
        }

        @Override
        public int getCount() {
            return activePageViews.size();
        }

        /**
         * An identity check is enough because instantiateItem returns the page view itself as the
         * key object.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
