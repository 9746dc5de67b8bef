/*
 * Shows the hall leaderboards: a top tab picks the category (anchor, rich, family, week-star gifts
 * or video chat), and a range tab picks day, week, month or total, which together set `rankType`.
 * Normal and week-star lists are fetched by `loadRankData`, parsed from JSON into `hallRankList`
 * and shown through `HallRankCopyAdapter`; video-chat lists arrive as EventBus `MessageEvent`s
 * handled in `onEvent` and use `VideoRankAdapter` on the same `RecyclerView`. `page`, `rankType`,
 * `rangeIndex`, `isGiftMode` and `isVideoChatMode` are shared by the tab listeners, the load-more
 * handler and the hide toggle, which all route requests by these flags. `initViews` and
 * `initListeners` run when the activity is created, while layout managers and the first load wait
 * for `onFirstVisible`.
 */
package happy;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshWbpViewHeader;
import com.base.BaseHallFragment;
import com.nineoldandroids.view.ViewHelper;
import com.zalveren.hz.happy88.R;

import happy.adapter.custom.HallRankCopyAdapter;
import happy.adapter.custom.VideoRankAdapter;
import happy.adapter.custom.WeekStarAdapter;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.HallRankInfo;
import happy.entity.MessageEvent;
import happy.entity.VideoRankInfo;
import happy.entity.WeekStarInfo;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.anchor.AnchorDetailActivity;
import happy.util.CommonUtils;
import happy.util.LogUtil;
import happy.util.PrefUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜
 */
public class RankHallFragment extends BaseHallFragment implements View.OnClickListener {

    private static final String TAG = RankHallFragment.class.getSimpleName();
    private LinearLayoutManager weekStarLayoutManager;
    private RecyclerView rankList;
    private Context context;

    private XRefreshView refreshView;
    /**
     * Page sent with list requests; every category, range or sort switch resets it to 1, and each
     * load-more adds one before requesting.
     */
    private int page = 1;                //下拉刷新页码
    /**
     * Holds one of the twelve codes below and is passed to `UrlBuilder.getTopListUrl`.
     */
    private int rankType;                //排行榜类型
    /**
     * 0 or 1, set from the video tab position and passed with each video-chat request.
     */
    private int sortType = 0;               //排序类型
    private HallRankCopyAdapter rankAdapter;
    /**
     * Backing list handed to `rankAdapter`, so it is cleared and refilled in place rather than
     * replaced; a 271 load replaces its contents and a 272 load appends to them.
     */
    private final List<HallRankInfo> hallRankList = new ArrayList<>();
    private TextView ownRankView;        //自己的排名显示
    private ImageView roomToggle;        //排行榜隐藏按钮
    private TabLayout topTab;            //第一张tab
    private TabLayout rangeTab;          //范围标签页
    private TabLayout videoTab;          //视频聊排行榜Tab
    private boolean isVideoChatMode;     //视频聊榜单
    private RelativeLayout bottomBar;
    private ImageView closeTip;          //关闭提示激活
    /**
     * Parsed from the optional top-level "rank" field; 0 selects the not-ranked branch of the
     * bottom bar and keeps the previous value when the field is absent.
     */
    private int myRank;                  //我的排名
    /**
     * 1 means the own rank is hidden; read from the "isHide" field and used both for the bar text
     * and to drop the user's own row from lists.
     */
    private int isHide;                  //我是否选择隐藏我的排行
    /**
     * The codes run in blocks of four per category (anchor, rich, family), each block ordered day,
     * week, month, total, matching range tab positions 0 to 3.
     */
    private static final int ANCHOR_DAY_RANK = 61;
    private static final int ANCHOR_WEEK_RANK = 62;
    private static final int ANCHOR_MONTH_RANK = 63;
    private static final int ANCHOR_TOTAL_RANK = 64;
    private static final int RICH_DAY_RANK = 65;
    private static final int RICH_WEEK_RANK = 66;
    private static final int RICH_MONTH_RANK = 67;
    private static final int RICH_TOTAL_RANK = 68;
    private static final int FAMILY_DAY_RANK = 69;
    private static final int FAMILY_WEEK_RANK = 70;
    private static final int FAMILY_MONTH_RANK = 71;
    private static final int FAMILY_TOTAL_RANK = 72;
    private List<VideoRankInfo.DataBean> videoRankData = new ArrayList<>();
    private VideoRankAdapter videoRankAdapter;

    /**
     * Read from the "Setting" preferences; when false the user's own row is filtered out and the
     * bar shows the hidden text, whatever `isHide` is.
     */
    private boolean showRank;            //我的排名可视


    private RelativeLayout rankTabLayout; //排行榜页
    private RelativeLayout giftRankLayout;//送礼物排行榜页
    private TextView weekStarLine;
    private RecyclerView weekStarList;    //上周之星列表
    /**
     * Remembers the last range-selected type so load-more state is reset only when the type really
     * changes.
     */
    private int lastRankType = 0;
    /**
     * Holds the top tab index passed to `switchRankTab` (0 anchor, 1 rich, 2 family, 3 gifts), not
     * the range tab position; the range listener and the bottom bar text both read it.
     */
    private int rangeIndex = 0;           //排行标签
    private final List<WeekStarInfo> weekStarData = new ArrayList<>();
    private WeekStarAdapter weekStarAdapter;
    private boolean isGiftMode = false;
    /**
     * Adapter position of the selected week star, also used to index `weekStarData` when loading
     * its ranking.
     */
    private int selectedWeekStar = 0;
    /**
     * Smallest x seen for the first visible week star child; starts at 0 and only decreases, and
     * is used as the start point when the indicator slides in from the left.
     */
    private float minScrollX = 0;
    /**
     * A quarter of the screen width, set in `initRankList`; the indicator moves this far per
     * position between week stars.
     */
    private int tabIndicatorOffset;
    private final int screenWidth = AppStatus.screenWidth;
    /**
     * True while an indicator animation runs; week star clicks are ignored meanwhile.
     */
    private boolean isAnimating;
    /**
     * True only while `switchRankTab` selects range tab 0 itself, so the range listener updates
     * state without issuing its own load.
     */
    private boolean switchingTab;         //切换分类时重置范围标签

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `context` stays null until here; adapters, preferences and unit conversion all use it
        // afterwards.
        context = getActivity();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_rank_hall;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // `initViews` must come first: it finds the views and creates `weekStarAdapter`, which
        // `initListeners` attaches to.
        initViews();
        initListeners();
    }

    @Override
    protected void onFirstVisible() {
        // Layout managers are set and the first anchor daily list is loaded only on first
        // visibility, so the week star click and scroll listeners depend on this having run.
        initRankList();
    }

    private void initViews() {

        topTab = (TabLayout) rootView.findViewById(R.id.tl_top);
        rangeTab = (TabLayout) rootView.findViewById(R.id.tl_range);
        videoTab = (TabLayout) rootView.findViewById(R.id.tl_video);
        rankList = (RecyclerView) rootView.findViewById(R.id.rcy_ranking_list);
        refreshView = (XRefreshView) rootView.findViewById(R.id.xrv_rank);

        rankTabLayout = (RelativeLayout) rootView.findViewById(R.id.rl_tab_rank);
        giftRankLayout = (RelativeLayout) rootView.findViewById(R.id.rl_tab_gift_rank);
        weekStarList = (RecyclerView) rootView.findViewById(R.id.rv_rank_tab);
        weekStarLine = (TextView) rootView.findViewById(R.id.tv_week_star_line);

        ownRankView = (TextView) rootView.findViewById(R.id.tv_own_rank);
        roomToggle = (ImageView) rootView.findViewById(R.id.iv_room_toggle);
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.rl_buttom_bar);
        closeTip = (ImageView) rootView.findViewById(R.id.iv_colse_tip);

        weekStarAdapter = new WeekStarAdapter(context, weekStarData);
        // Week star indicator: a quarter of the screen wide, 1.5 dp high, pinned to the bottom of
        // its parent.
        RelativeLayout.LayoutParams lineP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineP.width = screenWidth / 4;
        lineP.height = CommonUtils.dpToPx(context, 1.5f);
        lineP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        weekStarLine.setLayoutParams(lineP);


        RelativeLayout.LayoutParams lineP2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineP2.width = AppStatus.screenWidth / 4;
        lineP2.height = CommonUtils.dpToPx(context, 1.5f);
        lineP2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        // Positions 0 to 3 go through `switchRankTab` with the category's day code (gifts pass 0);
        // position 4 sets up video-chat mode inline.
        topTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0://主播排行
                        LogUtil.e(TAG, "选中主播");
                        switchRankTab(0, false, ANCHOR_DAY_RANK);
                        break;
                    case 1://富豪排行
                        LogUtil.e(TAG, "选中富豪");
                        switchRankTab(1, false, RICH_DAY_RANK);
                        break;
                    case 2://家族排行
                        switchRankTab(2, false, FAMILY_DAY_RANK);
                        break;
                    case 3://送礼物排行
                        switchRankTab(3, true, 0);
                        break;
                    case 4://视频聊
                        // Video-chat mode hides the range tab and loads through
                        // `ApiRequests.loadRankList`, whose result comes back as an action-274
                        // event rather than a callback.
                        page = 1;
                        sortType = 0;
                        isVideoChatMode = true;
                        giftRankLayout.setVisibility(View.GONE);//送礼物隐藏
                        rankTabLayout.setVisibility(View.VISIBLE);
                        rangeTab.setEnabled(false);
                        rangeTab.setVisibility(View.GONE);
                        // Without a one-on-one host the list is hidden and a no-data toast is
                        // shown instead of requesting.
                        if (UrlBuilder.oneOnOneHost != null) {
                            videoTab.setVisibility(View.VISIBLE);
                            // Selecting tab 0 fires the video tab listener only when it was not
                            // already selected; the explicit call that follows loads page 1 with
                            // sort 0 in either case.
                            videoTab.getTabAt(0).select();
                            ApiRequests.loadRankList(page, 274, sortType);//视频聊榜单
                        } else {
                            rankList.setVisibility(View.GONE);
                            ToastUtil.showToast(getString(R.string.rank_no_data));
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Maps the range position and `rangeIndex` to a type code; for example `rangeIndex` 1
        // (rich) with position 2 (month) gives `RICH_MONTH_RANK`, 67. `rangeIndex` 3 (gifts) falls
        // to the anchor codes through each default branch.
        rangeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0://日榜 周榜 月榜 总榜
                        switch (rangeIndex) {
                            case 0:
                                rankType = ANCHOR_DAY_RANK;
                                break;
                            case 1:
                                rankType = RICH_DAY_RANK;
                                break;
                            case 2:
                                rankType = FAMILY_DAY_RANK;
                                break;
                            default:
                                rankType = ANCHOR_DAY_RANK;
                                break;
                        }
                        break;
                    case 1:
                        switch (rangeIndex) {
                            case 0:
                                rankType = ANCHOR_WEEK_RANK;
                                break;
                            case 1:
                                rankType = RICH_WEEK_RANK;
                                break;
                            case 2:
                                rankType = FAMILY_WEEK_RANK;
                                break;
                            default:
                                rankType = ANCHOR_WEEK_RANK;
                                break;
                        }
                        break;
                    case 2:
                        switch (rangeIndex) {
                            case 0:
                                rankType = ANCHOR_MONTH_RANK;
                                break;
                            case 1:
                                rankType = RICH_MONTH_RANK;
                                break;
                            case 2:
                                rankType = FAMILY_MONTH_RANK;
                                break;
                            default:
                                rankType = ANCHOR_MONTH_RANK;
                                break;
                        }
                        break;
                    case 3:
                        switch (rangeIndex) {
                            case 0:
                                rankType = ANCHOR_TOTAL_RANK;
                                break;
                            case 1:
                                rankType = RICH_TOTAL_RANK;
                                break;
                            case 2:
                                rankType = FAMILY_TOTAL_RANK;
                                break;
                            default:
                                rankType = ANCHOR_TOTAL_RANK;
                                break;
                        }
                        break;
                }
                rankTabLayout.setVisibility(View.VISIBLE);
                giftRankLayout.setVisibility(View.GONE);
                page = 1;
                // After a list has hit its end the footer refuses further loads, so its state is
                // reset whenever the type differs from the last one.
                if (lastRankType != rankType) {
                    refreshView.setLoadComplete(false);
                    refreshView.resetLoadMore();//重置下拉上弹
                    lastRankType = rankType;
                }
                // When `switchRankTab` triggers this callback it loads the list itself, so loading
                // here is skipped to avoid a second request.
                if (!switchingTab) {
                    loadRankData(UrlBuilder.getTopListUrl(rankType, page), 271);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Tab 0 gives `sortType` 0 and tab 1 gives 1; the request uses action 274 so `onEvent`
        // replaces the whole video list.
        videoTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        sortType = 0;
                        break;
                    case 1:
                        sortType = 1;
                        break;
                }
                page = 1;
                ApiRequests.loadRankList(page, 274, sortType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        final XRefreshWbpViewHeader header = new XRefreshWbpViewHeader(context);
        refreshView.setCustomHeaderView(header);

        refreshView.setAutoLoadMore(true);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                // `CommonUtils.counter` of 0 is treated as offline and shows a toast; in both
                // branches a pull-down only closes the header and requests nothing.
                if (CommonUtils.counter == 0) {
                    LogUtil.debug(TAG, "notNetworking - xRefreshView onRefresh");
                    ToastUtil.showToast(getString(R.string.notNetworking));
                    refreshView.stopRefresh();

                } else {
                    refreshView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                LogUtil.e(TAG, "监听到下拉刷新");

                if (CommonUtils.counter == 0) {
                    LogUtil.debug(TAG, "notNetworking - xRefreshView onLoadMore");
                    ToastUtil.showToast(getString(R.string.notNetworking));
                    refreshView.stopLoadMore();
                } else {
                    // The load runs 200 ms later on the view's handler, so the mode flags are read
                    // when it runs, not when the gesture started.
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Video chat appends the next page through action 275; the week star
                            // list has no further pages, so the footer is simply stopped; other
                            // rankings append through request type 272.
                            if (isGiftMode || isVideoChatMode) {
                                if (isVideoChatMode) {//如果是视频聊
                                    LogUtil.debug(TAG, "开始下拉刷新视频聊排行榜");
                                    page++;
                                    ApiRequests.loadRankList(page, 275, sortType);
                                } else {
                                    refreshView.stopLoadMore();
                                    LogUtil.debug(TAG, "周星无需拉刷新");
                                }
                            } else {
                                LogUtil.e(TAG, "开始下拉刷新普调排行榜");
                                page++;
                                loadRankData(UrlBuilder.getTopListUrl(rankType, page), 272);
                            }
                        }
                    }, 200);
                }
            }
        });
    }


    private void initListeners() {
        // Stores the close time under a per-user key; `loadRankData` hides the bottom bar whenever
        // that stamp falls on today.
        closeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(getString(R.string.today_no_hint));
                bottomBar.setVisibility(View.GONE);
                PrefUtils.putLong(context, "close_rank_time" + AppStatus.MYID, System.currentTimeMillis());
            }
        });
        roomToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps only show a toast, so at most one hide request is sent per
                // burst.
                if (CommonUtils.isRapidRepeat()) {
                    ToastUtil.showToast(getString(R.string.fast_tip));
                } else {
                    // Requests the opposite of the current `isHide`; the local flag is not flipped
                    // here but refreshed from the reload that `setRankHidden` starts on success.
                    setRankHidden(isHide == 0 ? 1 : 0);//和状态反着来
                }
            }
        });
        // Setting a listener makes the bar clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Moves the selection to the tapped star, slides the indicator under it and loads that
        // star's ranking as a fresh 271 list.
        weekStarAdapter.setOnWeekStarClickListener(new WeekStarAdapter.OnWeekStarClickListener() {
            @Override
            public void onWeekStarClick(RecyclerView.ViewHolder holder, WeekStarInfo data, int position) {
                if (!isAnimating) {
                    // Clears the old selection both on the held view and in the data item so a
                    // rebound holder does not show it again.
                    if (weekStarAdapter.selectedHolder != null) {
                        ((WeekStarAdapter.WeekStarViewHolder) weekStarAdapter.selectedHolder).view.setSelected(false);
                        weekStarData.get(selectedWeekStar).setSelect(false);
                    }
                    ((WeekStarAdapter.WeekStarViewHolder) holder).view.setSelected(true);
                    data.setSelect(true);
                    // If the previously selected star's view is off screen, the indicator enters
                    // from an edge and lands on the tapped child, whose child index is `position`
                    // minus the first visible position; for example, first visible 3 and tapped 5
                    // use `getChildAt(2)`.
                    if (weekStarLayoutManager.findViewByPosition(selectedWeekStar) == null) {
                        int firstCompletePosition = (position - weekStarLayoutManager.findFirstVisibleItemPosition());
                        // Moving left starts from `screenWidth` (right edge); moving right starts
                        // from `minScrollX`.
                        if (position < selectedWeekStar) {
                            ObjectAnimator[] animators = {createTranslationAnimator(weekStarLine, screenWidth, weekStarLayoutManager.getChildAt(firstCompletePosition).getX())};
                            playAnimators(animators);
                        } else {
                            ObjectAnimator[] animators = {createTranslationAnimator(weekStarLine, minScrollX, weekStarLayoutManager.getChildAt(firstCompletePosition).getX())};
                            playAnimators(animators);
                        }
                    } else {
                        // Both views on screen: slide from the current x by the position
                        // difference times a quarter width; with a 1080 px screen, going from 1 to
                        // 3 moves 2 × 270 = 540 px.
                        ObjectAnimator[] animators = {createTranslationAnimator(weekStarLine, weekStarLine.getX(), weekStarLine.getX() + (position - selectedWeekStar) * tabIndicatorOffset)};
                        playAnimators(animators);
                    }
                    weekStarAdapter.selectedHolder = holder;
                    selectedWeekStar = position;
                    loadRankData(UrlBuilder.getWeekTopListUrl(data.getId()), 271);
                }
            }
        });


        // Keeps the indicator under the selected star while the strip scrolls, and parks it left
        // of the screen once that star scrolls out of view.
        weekStarList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (weekStarLayoutManager.findViewByPosition(selectedWeekStar) != null) {
                    ViewHelper.setTranslationX(weekStarLine, weekStarLayoutManager.findViewByPosition(selectedWeekStar).getX());
                } else {
                    // Integer arithmetic: with `screenWidth` 1080 this gives 1080 × -2 / 4 = -540.
                    ViewHelper.setTranslationX(weekStarLine, screenWidth * -2 / 4);
                }
                minScrollX = Math.min(minScrollX, weekStarLayoutManager.getChildAt(0).getX());
            }
        });

    }


    private void initRankList() {

        // Defaults to true when the setting has never been written.
        showRank = getActivity().getSharedPreferences("Setting", 0).getBoolean("showRank", true);
        tabIndicatorOffset = screenWidth / 4;

        initWeekStarList();

        // Two spans: items 1 and 2 take one span each and share a row, every other item fills a
        // row; so item 0 is alone, 1 and 2 sit side by side, and 3 onward run one per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 1 || position == 2) ? 1 : 2;
            }
        });

        rankList.setLayoutManager(gridLayoutManager);
        rankList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));


        // Initial view is the anchor daily list, page 1, loaded as a fresh 271 list.
        rankType = ANCHOR_DAY_RANK;
        loadRankData(UrlBuilder.getTopListUrl(rankType, page), 271);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                PrefUtils.putLong(context, "close_rank_time" + AppStatus.MYID, System.currentTimeMillis());
            }
        };
    }

    private void initWeekStarList() {
        // Horizontal manager shared with the week star click and scroll listeners, which use it to
        // find item views and their x positions.
        weekStarLayoutManager = new LinearLayoutManager(context);
        weekStarLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weekStarList.setLayoutManager(weekStarLayoutManager);
        weekStarList.setAdapter(weekStarAdapter);
    }

    @Override
    public void onClick(View v) {
        if (isAnimating) {
            return;
        }

    }


    /**
     * The parameter `rankType` shadows the field, so `this.rankType` is used for the field.
     */
    private void switchRankTab(int index, boolean isGiftMode, int rankType) {
        isVideoChatMode = false;
        rangeTab.setVisibility(View.VISIBLE);
        rangeTab.setEnabled(true);
        videoTab.setVisibility(View.GONE);
        page = 1;
        this.rankType = rankType;
        // Stores the top tab index; the range listener uses it to choose the category block and
        // the bottom bar uses it for its text.
        rangeIndex = index;
        // The range listener runs inside `select()` when the tab changes, updating `rankType` and
        // resetting load-more; `switchingTab` stops it from also loading.
        switchingTab = true;
        rangeTab.getTabAt(0).select();
        switchingTab = false;
        // Reassigned because the range listener may have overwritten it; for gifts, `rangeIndex` 3
        // makes the listener pick `ANCHOR_DAY_RANK`, and this puts it back to 0.
        this.rankType = rankType;
        if (rankAdapter != null) {
            rankAdapter.setMode(index);
        }

        // Gift mode reuses already fetched week stars and loads the selected one; with none cached
        // it fetches the star list first, which then loads the ranking.
        if (isGiftMode) {
            this.isGiftMode = true;
            rankTabLayout.setVisibility(View.GONE);
            giftRankLayout.setVisibility(View.VISIBLE);
            rankList.scrollToPosition(0);
            if (!weekStarData.isEmpty()) {
                loadRankData(UrlBuilder.getWeekTopListUrl(weekStarData.get(selectedWeekStar).getId()), 271);
            } else {
                loadWeekStars();
            }
        } else {
            this.isGiftMode = false;
            rankTabLayout.setVisibility(View.VISIBLE);
            giftRankLayout.setVisibility(View.GONE);
            // Other categories always reload page 1 of the day list for that category.
            loadRankData(UrlBuilder.getTopListUrl(this.rankType, page), 271);
            LogUtil.e("排行榜地址", UrlBuilder.getTopListUrl(this.rankType, page));

        }

    }


    /**
     * Plays the given animators together over 400 ms; `isAnimating` is true from start to end,
     * which gates week star clicks.
     */
    private void playAnimators(ObjectAnimator[] objectAnimators) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (!animatorSet.isRunning()) {
            int length = objectAnimators.length;
            for (int i = 0; i < length; i++) {
                animatorSet.playTogether(objectAnimators[i]);
            }
            animatorSet.setDuration(400);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            animatorSet.start();
        }

    }


    /**
     * Animates `translationX` from `preX` to `nextX`; the scroll listener also sets `translationX`
     * directly on the same view.
     */
    private ObjectAnimator createTranslationAnimator(View view, float preX, float nextX) {
        return ObjectAnimator.ofFloat(view, "translationX", preX, nextX);
    }

    /**
     * Runs on the main thread, so adapter and view updates here are direct; action 274 replaces
     * the video list and 275 appends a page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        int actionId = messageEvent.getActionId();
        if (actionId == 274) {//视频聊排行榜
            if (messageEvent.getCode() == 1) {
                // The list is cleared in place because `videoRankAdapter` keeps a reference to
                // this same instance.
                if (videoRankData.size() > 0) {
                    videoRankData.clear();
                }

                // `getArgs()` is cast to a list of `VideoRankInfo.DataBean` without a check.
                videoRankData.addAll((List<VideoRankInfo.DataBean>) messageEvent.getArgs());
                if (videoRankAdapter == null) {
                    videoRankAdapter = new VideoRankAdapter(videoRankData, context);
                    rankList.setAdapter(videoRankAdapter);
                }
                videoRankAdapter.setRankType(sortType);

                // The hall adapter may still be attached after switching from another category, so
                // the video adapter is swapped back in.
                if (!(rankList.getAdapter() instanceof VideoRankAdapter)) {
                    rankList.setAdapter(videoRankAdapter);
                }
                videoRankAdapter.notifyDataSetChanged();

                ownRankView.setText("还不赶紧找个妹子聊聊");
            } else {
                ToastUtil.showToast(getString(R.string.rank_no_data));
            }
        } else if (actionId == 275) {//视频聊下拉排行榜
            // Appended entries are sorted with `UrlUtil.sort` after merging, so the adapter is
            // refreshed over the whole list.
            List<VideoRankInfo.DataBean> data = (List<VideoRankInfo.DataBean>) messageEvent.getArgs();
            if (messageEvent.getCode() == 1) {//成功返回
                int dataSize = data.size();
                if (data.size() > 0 && videoRankData != null) {
                    int beforeAddSize = videoRankData.size();  //已有数据长度
                    videoRankData.addAll(data);
                    int afterAddSize = videoRankData.size();//添加数据后长度
                    // The event's list is emptied once its items are copied into `videoRankData`.
                    data.clear();
                    UrlUtil.sort(videoRankData);//排序
                    int sizeDifference = afterAddSize - videoRankData.size();//长度变化差值
                    if (videoRankAdapter != null) {
                        videoRankAdapter.notifyDataSetChanged();//刷新数据
                    } else {
                        videoRankAdapter = new VideoRankAdapter(videoRankData, context);
                        videoRankAdapter.setRankType(sortType);
                        if (!(rankList.getAdapter() instanceof VideoRankAdapter)) {
                            rankList.setAdapter(videoRankAdapter);
                        }
                    }
                } else {
                    // An empty page shows the no-more-data text in the own-rank view.
                    ownRankView.setText(R.string.no_more_data);
                }
            }
            // The footer loading state ends on every 275 event, whether or not the request
            // succeeded.
            refreshView.stopLoadMore();


        }
    }

    /**
     * 获取上周之星
     */
    private void loadWeekStars() {
        // Requests the week star list with id 0; on code "1" with entries, replaces
        // `weekStarData`, refreshes the strip and loads the ranking of the currently selected
        // star.
        ApiRequests.getRequest(UrlBuilder.getWeekTopListUrl(0), new EmptyCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    String code = object.getString("code");
                    if ("1".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray dataList = data.getJSONArray("DataList");
                        if (dataList.length() > 0) {
                            rankList.setVisibility(View.VISIBLE);
                            WeekStarInfo weekStarInfo;
                            weekStarData.clear();
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject starObj = dataList.getJSONObject(i);
                                weekStarInfo = new WeekStarInfo(starObj);
                                weekStarData.add(weekStarInfo);
                            }
                            weekStarAdapter.notifyDataSetChanged();
                            loadRankData(UrlBuilder.getWeekTopListUrl(weekStarData.get(selectedWeekStar).getId()), 271);
                        } else {
                            // An empty star list shows a toast and leaves the existing stars and
                            // ranking untouched.
                            ToastUtil.showToast("暂无记录");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //隐藏排行榜
    private void setRankHidden(final int number) {
        // Sends the requested hide state (1 hide, 0 show); on success code "1" reloads page 1 of
        // the current view so the new `isHide` and rank come back from the server.
        ApiRequests.getRequest(UrlBuilder.getHiddenListUrl(number), new EmptyCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    if ("1".equals(object.getString("code"))) {
                        page = 1;
                        // Same routing as load-more: video chat, then week star, then the normal
                        // type list.
                        if (isVideoChatMode) {
                            ApiRequests.loadRankList(page, 274, sortType);
                        } else if (isGiftMode) {
                            if (!weekStarData.isEmpty()) {
                                loadRankData(UrlBuilder.getWeekTopListUrl(weekStarData.get(selectedWeekStar).getId()), 271);
                            } else {
                                loadWeekStars();
                            }
                        } else {
                            loadRankData(UrlBuilder.getTopListUrl(rankType, page), 271);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取排行榜
     *
     * @param url         地址
     * @param requesetyType 类型 271 初次加载  272下拉刷新
     */
    private void loadRankData(String url, final int requesetyType) {
        // Expects JSON with "code", "data.DataList" and optional top-level "rank" and "isHide";
        // updates the own-rank bar, filters the user's own row and then replaces (271) or appends
        // to (272) `hallRankList`.
        ApiRequests.getRequest(url, new EmptyCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                LogUtil.e(TAG, "排行榜数据===》" + responseInfo);
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    int code = object.getInt("code");
                    if (code == 1) {
                        JSONObject data = object.getJSONObject("data");
                        if (object.has("rank")) {
                            // "rank" is read as a string and parsed to an int.
                            myRank = Integer.parseInt(object.getString("rank"));
                            LogUtil.e("我的排名=========>" + myRank);
                        }
                        if (object.has("isHide")) {
                            isHide = object.getInt("isHide");
                            LogUtil.e("是否隐藏=========>" + isHide);
                        }
                        // Not ranked: the toggle is hidden and the bar text depends on the
                        // category in `rangeIndex`; for gifts (3) the bar is hidden.
                        if (myRank == 0) {
                            roomToggle.setVisibility(View.INVISIBLE);
                            LogUtil.e(TAG, "当前TAB 角标" + rankType);
                            switch (rangeIndex) {
                                case 0:                   //主播排行榜
                                    bottomBar.setVisibility(View.VISIBLE);
                                    ownRankView.setText("开播收到亲密度就可以上榜");
                                    break;
                                case 1:                   //富豪排行榜
                                    bottomBar.setVisibility(View.VISIBLE);
                                    ownRankView.setText("还不赶紧找个妹子聊聊");
                                    break;
                                case 2:                   //家族排行榜
                                    bottomBar.setVisibility(View.VISIBLE);
                                    ownRankView.setText("你的家族尚未上榜");
                                    break;
                                case 3:                   //送礼物排行榜
                                    bottomBar.setVisibility(View.GONE);
                                    break;
                            }
                        } else {                             //上榜
                            roomToggle.setVisibility(View.VISIBLE);
                            bottomBar.setVisibility(View.VISIBLE);
                            // Ranked and hidden shows the hidden text with the off icon; otherwise
                            // it shows the position, for example rank 5 gives "第5位".
                            if (isHide == 1) {
                                ownRankView.setText("您隐藏了您的排名");
                                roomToggle.setImageResource(R.drawable.btn_ranking_off);
                            } else {
                                ownRankView.setText("我当前排名：第" + myRank + "位");
                                roomToggle.setImageResource(R.drawable.btn_ranking_on);
                            }
                        }
                        //当天关闭过则不再提示
                        if (DateUtils.isToday(PrefUtils.getLong(context, "close_rank_time" + AppStatus.MYID, 1))) {
                            bottomBar.setVisibility(View.GONE);
                            LogUtil.e("当天点击过叉叉或者时间五分钟");
                        }
                        JSONArray dataList = data.getJSONArray("DataList");
                        if (dataList.length() > 0) {
                            rankList.setVisibility(View.VISIBLE);

                            HallRankInfo rankInfo;
                            List<HallRankInfo> filteredList = new ArrayList<>();
                            //筛选前
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject rankObj = dataList.getJSONObject(i);
                                rankInfo = new HallRankInfo(rankObj);
                                //不可视或者选择隐藏
                                if ((!showRank || isHide == 1) && rankInfo.getUseridx() == DataCenter.getInstance().getCurLoginUser().getUserid()) {
                                    LogUtil.e(TAG, "把自己删掉");
                                } else {
                                    filteredList.add(rankInfo);
                                }
                            }
                            // A fresh list replaces the contents in place; the hall adapter is
                            // created once and put back if the video adapter is showing.
                            if (requesetyType == 271) {
                                if (hallRankList.size() > 0) {
                                    hallRankList.clear();
                                }
                                hallRankList.addAll(filteredList);  //筛选后的添加
                                if (rankAdapter == null) {
                                    rankAdapter = new HallRankCopyAdapter(hallRankList, context);
                                    rankList.setAdapter(rankAdapter);
                                } else {
                                    if (!(rankList.getAdapter() instanceof HallRankCopyAdapter)) {
                                        LogUtil.e(TAG, "重新设置 rankListAdapter");
                                        rankList.setAdapter(rankAdapter);
                                    } else {
                                        rankAdapter.notifyDataSetChanged();   //更新
                                    }
                                }
                                filteredList.clear();
                            } else if (requesetyType == 272) {                 //下拉刷新
                                // A load-more before any adapter exists just fills the list and
                                // creates the adapter.
                                if (rankAdapter == null) {
                                    hallRankList.addAll(filteredList);
                                    rankAdapter = new HallRankCopyAdapter(hallRankList, context);
                                    rankList.setAdapter(rankAdapter);
                                } else {
                                    int dataSize = filteredList.size();                //请求的数据集合长度
                                    if (dataSize > 0) {
                                        int beforeAddSize = hallRankList.size();          //已有数据长度
                                        hallRankList.addAll(filteredList);
                                        int afterAddSize = hallRankList.size();          //添加数据后长度
                                        filteredList.clear();
                                        // Merged entries are sorted with `UrlUtil.sort` before the
                                        // adapter is refreshed.
                                        UrlUtil.sort(hallRankList);               //排序
                                        int sum = afterAddSize - hallRankList.size();    //长度变化差值
                                        rankAdapter.notifyDataSetChanged();
                                        refreshView.stopLoadMore();

                                    }
                                }

                            }
                            // Set again on every successful non-empty load; a tap opens the detail
                            // page for the user at that index of the filtered `hallRankList`.
                            rankAdapter.setOnItemClickListener(new HallRankCopyAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    int useridx = hallRankList.get(position).getUseridx();
                                    AnchorDetailActivity.start(context, useridx);
                                }
                            });
                        } else {
                            // An empty page, whether first or later, only shows the no-data toast.
                            LogUtil.e(TAG, "data长度0 没有更多的数据");
                            ToastUtil.showToast(getString(R.string.rank_no_data));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Ends the footer loading state after every successful HTTP response to a
                // load-more request, including error codes and empty pages.
                if (requesetyType == 272) {
                    refreshView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Re-reads the global show-rank setting and redraws the bar text and toggle icon from it,
     * `isHide` and `myRank`, without reloading the list.
     */
    private void updateRankVisibility() {
        //如果设置界面发生了改变，修改数据并刷新
        showRank = getActivity().getSharedPreferences("Setting", 0).getBoolean("showRank", true);
        LogUtil.e(TAG, "总开关是否开启" + showRank);
        // Either the global switch being off or the server-side hide shows the hidden text.
        if (!showRank || isHide == 1) {           //关闭或者隐藏都为隐藏排名
            ownRankView.setText("您隐藏了您的排名");
            roomToggle.setImageResource(R.drawable.btn_ranking_off);
        } else {
            isHide = 0;
            ownRankView.setText("我当前排名：第" + myRank + "位");
            roomToggle.setImageResource(R.drawable.btn_ranking_on);
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        // Each time the fragment becomes visible the bar is refreshed, since the setting may have
        // changed on another screen.
        if (isVisible) {
            LogUtil.e("当前页数====>" + page);
            updateRankVisibility();
        } else {
            LogUtil.e("排行榜Fragment隐藏");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the week star scroll listener, which reads the layout manager and moves the
        // indicator view.
        weekStarList.clearOnScrollListeners();

    }
}
