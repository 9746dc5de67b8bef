/*
 * Shows an anchor's profile: a collapsing header filled from a user-detail request, above a
 * four-page ViewPager holding two WebView pages and two AttentionListPage lists. onCreate runs a
 * fixed order (views, listeners, pages, then the detail request), and the pages and the request
 * all read userId. The AppBar offset callback scales the title-bar summary in and forwards the
 * offset to the visible list page. Follow toggles in the header call the API and post a
 * MessageEvent on success. List pages load only when first selected, and onDestroy cancels every
 * outstanding call.
 */
package happy.ui.anchor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.BaseTitleActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.magicindicator.MagicIndicator;
import com.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zalveren.hz.happy88.R;

import happy.ReChargeDetailActivity;
import happy.application.AppStatus;
import happy.entity.BaseResponseBean;
import happy.entity.LiveRoomInfoBean;
import happy.entity.MessageEvent;
import happy.entity.UserDetailBean;
import happy.entity.UserDetailResponseBean;
import happy.live.ActivityProvider;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.hometab.HomePagerAdapter;
import happy.ui.hometab.TabTitleNavigatorAdapter;
import happy.ui.minetab.WeekStarRankActivity;
import happy.util.CommonUtils;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;
import happy.util.ScreenshotUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;
import happy.view.NestedScrollWebView;
import happy.view.PersonInfoHeadView;
import happy.view.combinationView.ArchorLevelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Description:主播详情
 */
public class AnchorDetailActivity extends BaseTitleActivity {
    /**
     * Intent extra key shared by start and handleIntent.
     */
    private static final String EXTRA_USER_ID = "USERID";
    private AppBarLayout appBarLayout;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * Pager pages in tab order: 0 is the ranking web page, 1 the level web page, 2 the following
     * list and 3 the fans list.
     */
    private List<View> pageViews = new ArrayList<>();//加载的页面
    /**
     * Zero means the header has not been measured yet. The offset listener measures it on its
     * first call that sees a non-zero height.
     */
    private int headBgHeight;
    /**
     * Scroll distance after which the title-bar summary starts to scale in. It is half the
     * distance the header can collapse.
     */
    private float scrollThreshold;//偏移阈值
    private SimpleDraweeView headBgView;
    private ArchorLevelView levelView;
    private LinearLayout liveStateLayout, dotLayout;
    private View centerView;
    private SimpleDraweeView livingImage;
    private ImageView backButton;
    private TextView titleView;
    private PersonInfoHeadView headView;
    /**
     * One flag per pager position, so each list page auto-refreshes only on its first selection.
     */
    private SparseBooleanArray loadedPages;
    /**
     * Index 0 is the following list (pager position 2) and index 1 the fans list (position 3).
     */
    private List<AttentionListPage> attentionPages = new ArrayList<>();//关注和粉丝页
    /**
     * Stays null when the anchor has no live room. The live-state row is then hidden and ignores
     * clicks.
     */
    private LiveRoomInfoBean liveRoomInfo = null;//主播的直播间信息
    private int userId, collapsedHeight;
    /**
     * Latest follow request from the header, kept so onDestroy can cancel it. A new toggle
     * overwrites it.
     */
    private Call attentionCall;

    /**
     * Other screens open an anchor profile by user id alone.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, AnchorDetailActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.setStatusBarTranslucent(getWindow());
        setContentView(R.layout.activity_anchor_detail);
        // Views are looked up first because bindListeners and initPages read these fields.
        initViews();
        bindListeners();
        initExtra();
        initPages();
        // Runs last so that every header view it fills already exists.
        loadUserDetail();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra gives userId 0, which then goes unchanged into the page URLs and the
        // detail request.
        userId = intent.getIntExtra(EXTRA_USER_ID, 0);
    }

    private void initViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_personal);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        magicIndicator = (MagicIndicator) findViewById(R.id.indicatorView);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        headBgView = (SimpleDraweeView) findViewById(R.id.sdv_head_bg);
        backButton = (ImageView) findViewById(R.id.iv_back);
        centerView = findViewById(R.id.view_center);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        levelView = (ArchorLevelView) findViewById(R.id.userLevel);
        liveStateLayout = (LinearLayout) findViewById(R.id.fl_live_state);
        livingImage = (SimpleDraweeView) findViewById(R.id.sdv_living);
        headView = (PersonInfoHeadView) findViewById(R.id.person_info_head);
        // The shared head view's scan, settings and edit icons are hidden on this screen.
        headView.findViewById(R.id.iv_scan).setVisibility(View.GONE);
        headView.findViewById(R.id.iv_set).setVisibility(View.GONE);
        headView.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        // Height of the collapsed title bar in pixels, used only to work out scrollThreshold.
        collapsedHeight = DensityUtil.dp2px(context, 70);
    }

    private void bindListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header is measured here, not in initViews, because it has no height until
                // laid out. If the height is still zero, the next callback tries again.
                if (headBgHeight == 0) {
                    headBgHeight = headBgView.getHeight();
                    scrollThreshold = (headBgHeight - collapsedHeight) / 2.0f;
                }
                // Example: a headBgHeight of 600 and a collapsedHeight of 210 give a threshold of
                // 195. An offset of -300 scales the summary to (300-195)/195 ≈ 0.54 and -390
                // scales it to 1.0. Any offset up to 195 keeps it at scale 0.
                if (Math.abs(verticalOffset) > scrollThreshold) {
                    //头部布局偏移超过阈值时，标题栏显示可见部分信息
                    centerView.setScaleX((Math.abs(verticalOffset) - scrollThreshold) / scrollThreshold);
                    centerView.setScaleY((Math.abs(verticalOffset) - scrollThreshold) / scrollThreshold);
                } else {
                    //其他区域标题栏的信息都不显示
                    centerView.setScaleX(0f);
                    centerView.setScaleY(0f);
                }
                // The raw offset is passed on so the current following or fans list can adjust its
                // refresh header.
                forwardScroll(verticalOffset);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardAndFinish();
            }
        });
        liveStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无直播就不存在直播信息
                if (EmptyUtils.isNotEmpty(liveRoomInfo)) {
                    // liveRoomInfo is set only by bindUserDetail, so clicks before the detail
                    // response arrives do nothing.
                    activityHolder.openLiveRoom(context, liveRoomInfo);
                }
            }
        });
        headView.setOnClickCallback(new PersonInfoHeadView.OnHeadActionListener() {
            @Override
            public void onFansClick(View view) {

            }

            @Override
            public void onAttentionClick(View view) {

            }

            @Override
            public void onFollowToggle(boolean follow) {
                // true sends ApiRequests.loadByStatus and false sends ApiRequests.loadByLevel. The
                // callback carries the requested state, so the button changes only after the
                // server answers.
                if (follow) {
                    attentionCall = ApiRequests.loadByStatus(userId, createFollowCallback(true));
                } else {
                    attentionCall = ApiRequests.loadByLevel(userId, createFollowCallback(false));
                }
            }
        });
    }

    /**
     * Builds a separate callback per request that remembers the requested state. Only response
     * code "1" updates the follow button and posts MessageEvent 278 to other subscribers. Any
     * other code, or an error, leaves the button as it was.
     */
    private EmptyCallback createFollowCallback(final boolean follow) {
        return new EmptyCallback() {
            @Override
            public void onError(String err) {
                super.onError(err);
            }

            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                BaseResponseBean responseBean = gson.fromJson(res, BaseResponseBean.class);
                if ("1".equals(responseBean.getCode())) {
                    headView.setAttentionState(follow);
                    EventBus.getDefault().post(new MessageEvent().setActionId(278));
                }
            }
        };
    }

    private void initExtra() {
    }

    /**
     * Each dot gets a fixed 4-pixel margin on both sides (raw pixels, not dp) and uses the given
     * drawable as its background.
     */
    private void addDot(int drawableRes) {
        ImageView dot = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 4;
        params.rightMargin = 4;
        dot.setBackgroundResource(drawableRes);
        dotLayout.addView(dot, params);
    }

    private void initPages() {
        List<String> titles = new ArrayList<>();
        // Four titles give four tabs. Only the count matters here: the loop below builds the web
        // pages for the count minus two, and the pager must end up with one page per title.
        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");
        if (EmptyUtils.isNotEmptyList(pageViews)) {
            pageViews.clear();
        }
        // With four titles this runs twice. i 0 loads the ranking panel with the "ranking" bridge
        // and i 1 loads the level page with the "otherlevel" bridge. Each bridge is added before
        // loadUrl so the first page load can see it.
        for (int i = 0; i < titles.size() - 2; i++) {
            WebView webView = new NestedScrollWebView(context);
            configureWebView(webView);
            FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(webParams);
            if (i == 0) {
                webView.addJavascriptInterface(new RankingJsBridge(context), "ranking");
                webView.loadUrl(UrlBuilder.getMyRankPanelUrl(userId));
            } else {
                webView.addJavascriptInterface(new RechargeJsBridge(context), "otherlevel");
                webView.loadUrl(UrlBuilder.getLevelUrl(userId));
            }
            pageViews.add(webView);
        }
        //关注和粉丝界面
        AttentionListPage followListView = new AttentionListPage(this, userId, true);
        // The two list pages are added after the web views, so they sit at pager positions 2 and
        // 3. lazyLoadPage and forwardScroll rely on this when they subtract 2.
        attentionPages.add(followListView);
        pageViews.add(followListView.getContentView());
        AttentionListPage fansListView = new AttentionListPage(this, userId, false);
        attentionPages.add(fansListView);
        pageViews.add(fansListView.getContentView());
        // The argument is only an initial capacity; every position starts unloaded (false).
        loadedPages = new SparseBooleanArray(titles.size());//记录已加载的页面
        //关联页卡导航
        HomePagerAdapter adapter = new HomePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        //页卡标题栏
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        TabTitleNavigatorAdapter titleNavigatorAdapter = new TabTitleNavigatorAdapter();
        titleNavigatorAdapter.setTitles(titles);
        titleNavigatorAdapter.setOnTitleClickListener(new TabTitleNavigatorAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                // Skips setCurrentItem when the tapped tab is already showing.
                if (viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index);
                }
            }
        });
        commonNavigator.setAdapter(titleNavigatorAdapter);//设置导航适配器
        magicIndicator.setNavigator(commonNavigator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each pager callback is forwarded to the indicator so the tab line follows
                // swipes.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager does not report the initial page 0 as selected. The web pages load in
                // the loop above anyway, while the list pages start loading only when selected
                // here.
                magicIndicator.onPageSelected(position);
                //加载当前页面
                lazyLoadPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Keeps one page on each side of the current one alive, so moving between neighbouring
        // pages does not rebuild their views.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Applies the same settings to both web pages. JavaScript must be on for the pages to call the
     * ranking and otherlevel bridges.
     */
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        // 支持缩放 　是否显示缩放按钮，默认false
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        //设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even a stale one, and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //滚动条风格，为0指滚动条不占用空间，可能会产生覆盖现象
        webSettings.setSaveFormData(true);
        // 保存密码
        webSettings.setSavePassword(true);
        // Scripts loaded from file URLs may not read content from other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //网页缓存
        webSettings.setAppCacheEnabled(true);
        //缓存最大8M
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        //设置缓存路径
        if (AppStatus.mContext != null) {
            // The cache path is set only when the application context is available; otherwise no
            // path is given.
            webSettings.setAppCachePath(AppStatus.mContext.getCacheDir().getAbsolutePath());
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Uses a hardware layer from API 19 and a software layer below it.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else  {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //实现混合内容:Android 5.0以上运行混合模式HTTP与HTTPS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // instead of blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Only positions 2 and 3 trigger autoRefresh, and only when not yet loaded and backed by an
     * entry in attentionPages. For example, the first swipe to position 3 refreshes
     * attentionPages[1] (the fans list) and marks 3, so later visits keep what was loaded. A null
     * entry leaves the flag unset.
     */
    private void lazyLoadPage(int position) {
        if (position >= 2 && position <= 3 && !loadedPages.get(position) && position < attentionPages.size() + 2) {
            AttentionListPage attentionListPage = attentionPages.get(position - 2);
            if (attentionListPage != null) {
                attentionListPage.getRefreshView().autoRefresh();
                loadedPages.put(position, true);
            }
        }
    }

    //滚动'关注、粉丝'刷新头部
    private void forwardScroll(int verticalOffset) {
        // Only the list pages react to header scrolling; at positions 0 and 1 the offset is
        // dropped.
        if (viewPager.getCurrentItem() >= 2 && viewPager.getCurrentItem() <= 3) {
            AttentionListPage listPage = attentionPages.get(viewPager.getCurrentItem() - 2);
            if (listPage != null) {
                listPage.setRefreshOffset(verticalOffset);
            }
        }
    }

    private void loadUserDetail() {
        // The response arrives in userDetailCallback, which fills the header through
        // bindUserDetail.
        ApiRequests.getRequest(UrlBuilder.getUserDetailUrl(userId), userDetailCallback);
    }

    private EmptyCallback userDetailCallback = new EmptyCallback() {
        @Override
        public void onError(String err) {
            super.onError(err);
        }

        @Override
        public void onSuccess(String res) {
            // Bodies that are empty or contain no "{" are ignored, so Gson only parses text that
            // can be JSON, and nothing is shown in that case.
            if (EmptyUtils.isNotEmpty(res) && res.contains("{")) {
                Gson gson = new Gson();
                UserDetailResponseBean responseBean = gson.fromJson(res, UserDetailResponseBean.class);
                bindUserDetail(responseBean.getData());
            }
        }
    };

    private void bindUserDetail(UserDetailBean data) {
        // Missing data means the anchor was not found: the user sees a toast and the screen closes
        // before any header field is bound.
        if (EmptyUtils.isEmpty(data)) {
            ToastUtil.show("当前主播不存在");
            hideKeyboardAndFinish();
            return;
        }
        TextView follow = (TextView) headView.findViewById(R.id.tv_follow);
        // The follow button is made visible only once details have loaded.
        follow.setVisibility(View.VISIBLE);
        // Stored for the live-state row's click handler.
        liveRoomInfo = data.getLiveRoomInfo();
        com.facebook.fresco.helper.ImageLoader.loadImage(activity, data.getHeadImg(), new com.facebook.fresco.helper.listener.IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                // If the head image fails to load, the default head drawable is used instead, so a
                // blurred background is still drawn.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.defaulthead);
                }
                ScreenshotUtils.applyBlurBackground(bitmap, headBgView, activity);
            }
        });
        // Any positive isMyFriend value counts as followed; zero or a negative value counts as not
        // followed.
        if (data.getIsMyFriend() > 0) {
            headView.setAttentionState(true);
        } else {
            headView.setAttentionState(false);
        }
        headView.setUserInfo(data);
        titleView.setText(data.getNickName());
        levelView.setLevel(data.getConsumptionLevel(), data.getBaseLevel());
        // The live-state row and its 14dp animated image appear only when a live room exists.
        if (EmptyUtils.isEmpty(data.getLiveRoomInfo())) {
            ViewUtils.setVisibleOrGone(liveStateLayout, false);
        } else {
            ViewUtils.setVisibleOrGone(liveStateLayout, true);
            com.facebook.fresco.helper.ImageLoader.loadDrawable(livingImage, R.drawable.living_wbp, CommonUtils.dpToPx(context, 14), CommonUtils.dpToPx(context, 14));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the header's pending follow request and each list page's requests before the
        // base class tears the screen down.
        if (attentionCall != null && !attentionCall.isCanceled()) {
            attentionCall.cancel();
        }
        for (AttentionListPage listPage : attentionPages) {
            listPage.cancelRequest();
        }
        super.onDestroy();
    }

    class RechargeJsBridge {
        private final Context context;

        RechargeJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void topUp() {
            Intent intent = new Intent(context, ReChargeDetailActivity.class);
            // Uses the outer activity's startActivity, not the stored context.
            startActivity(intent);
        }
    }

    /**
     * Registered on the ranking panel as window.ranking. goRankList passes the page's rank type
     * straight to WeekStarRankActivity.
     */
    class RankingJsBridge {
        final Context context;

        RankingJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void goRankList(int rankType) {
            WeekStarRankActivity.start(context, rankType);
        }
    }

    /**
     * Gives openLiveRoom the base class's context cast to Activity. The cast fails if that context
     * is not an Activity.
     */
    ActivityProvider activityHolder = new ActivityProvider() {
        @Override
        public Activity getActivity() {
            return (Activity) context;
        }
    };
}
