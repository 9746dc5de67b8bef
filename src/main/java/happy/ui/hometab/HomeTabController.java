/*
 * Builds and drives the home tab strip and pager from a server tab list. The constructor first
 * applies the list cached in DataCenter and then requests a fresh one, which is applied only when
 * its raw text differs from the cached string. Applying a list rebuilds the per-tab list objects,
 * the pager pages and the indicator. Selecting a page updates every tab's selected state, lets the
 * location tab request permission and a location, and loads each other tab once. MainFragment
 * forwards lifecycle, permission, stealth and app bar events to this class, and release cancels
 * outstanding work.
 */
package happy.ui.hometab;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.location.BDLocation;
import com.brivono.LocationManagerHelper;
import com.brivono.LocationObserver;
import com.google.gson.Gson;
import com.magicindicator.MagicIndicator;
import com.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zalveren.hz.happy88.R;

import happy.application.ActivityStack;
import happy.entity.DataCenter;
import happy.entity.HomeTabTitleData;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.MainActivity;
import happy.ui.hometab.itemtab.BaseTabListFragment;
import happy.ui.hometab.itemtab.LiveListFragment;
import happy.ui.hometab.itemtab.NearbyListFragment;
import happy.ui.hometab.itemtab.PlainListFragment;
import happy.ui.hometab.itemtab.VideoRecommendFragment;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.PermissionHelper;
import happy.util.StringUtil;
import happy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 首页 TabController
 * 管理指示器/ViewPager 初始化、列表加载、定位权限、数据刷新
 */
public class HomeTabController implements HomeTabLifecycle {

    /**
     * Tab kinds are matched with contains on the title+action key, so any title containing one of
     * these words gets that kind of list.
     */
    private static final String TAB_FOLLOW = "关注";
    private static final String TAB_HOT = "热门";
    private static final String TAB_NEARBY = "附近";
    private static final String TAB_RECOMMEND = "推荐";
    private static final String TAB_LATEST = "最新";

    private Context context;
    private MainFragment owner;
    private LayoutInflater inflater;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private List<HomeTabTitleData.DataBean> tabs;

    private List<String> titles;
    private List<String> tabKeys;
    private List<String> tabActions;

    /**
     * -1 marks that the current list has no such tab, and getTabView then returns null.
     * followTabIndex instead defaults to 0.
     */
    private int locationTabIndex = -1;
    private int hotTabIndex = -1;
    private int followTabIndex;

    /**
     * Keyed by buildTabKey and rebuilt on each applied list.
     */
    private HashMap<String, BaseTabListFragment> tabViews = new HashMap<>();
    private PermissionHelper permissionHelper;

    /**
     * Pages given to the adapter, in tabKeys order.
     */
    private List<View> pageViews = new ArrayList<>();
    private int currentPage;
    /**
     * Set in onNoGrand and in onLocationSuccess. Once it is true, loadLocationTab no longer calls
     * requestLocation.
     */
    private boolean locationDenied;
    /**
     * Remembered so that selecting the hot page keeps the banner hidden while that tab's header is
     * showing.
     */
    private boolean recommendHeaderVisible;
    private Disposable locationDisposable;
    /**
     * Records per index whether preloadTab has loaded a tab. It is recreated on each applied list,
     * so every tab loads again after a rebuild.
     */
    private SparseBooleanArray loadedTabs;
    /**
     * Kept so that release can cancel the tab list request.
     */
    private Call tabRequest;
    /**
     * Kept so that a rebuild can remove the previous listener before adding a new one; otherwise
     * each page change would be handled once per rebuild.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    HomeTabController(MainFragment owner, View rootView) {
        this.owner = owner;
        this.context = owner.getContext();
        this.inflater = LayoutInflater.from(context);
        this.indicator = rootView.findViewById(R.id.view_indicator);
        this.viewPager = rootView.findViewById(R.id.viewpager);

        // 复用上次保存的 Tab 数据
        HomeTabTitleData homeTabTitleData = DataCenter.getInstance().getLastMainTabList();
        if (EmptyUtils.isNotEmpty(homeTabTitleData)) {
            applyTabData(homeTabTitleData);
        }

        requestTabs();
    }

    /**
     * 请求 Tab 列表数据
     */
    @Override
    public void requestTabs() {
        tabRequest = ApiRequests.loadRecommended(new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw response is compared with the cached string, so an identical answer
                // skips parsing and keeps the existing pages and loaded state. A null response is
                // compared as an empty string.
                if (!StringUtil.nullToEmpty(response).equals(DataCenter.getInstance().getLastMainTabListStr())) {
                    HomeTabTitleData homeTabTitleData = new Gson().fromJson(response, HomeTabTitleData.class);
                    // Only a non-empty parse is cached and applied, so an empty result does not
                    // overwrite the last good list.
                    if (!EmptyUtils.isEmpty(homeTabTitleData)) {
                        DataCenter.getInstance().setLastMainTabList(response);
                        applyTabData(homeTabTitleData);
                    }
                }
            }
        });
    }

    /**
     * 解析并应用 Tab 数据
     */
    private void applyTabData(HomeTabTitleData data) {
        // tabs is replaced even when empty. In that case nothing else is rebuilt, and the old
        // titles and pages stay in place.
        this.tabs = data.getData();

        if (!EmptyUtils.isEmpty(tabs)) {
            // Fresh lists are created for each applied list and are filled by createTabViews in
            // server order.
            this.titles = new ArrayList<>();
            this.tabKeys = new ArrayList<>();
            this.tabActions = new ArrayList<>();

            // 创建每个 Tab 对应的列表
            createTabViews();

            // 初始化 ViewPager
            setupPager();
        }
    }

    /**
     * 创建各 Tab 对应的列表
     */
    private void createTabViews() {
        // Duplicate keys are skipped. The stored indices are positions in the server list, so they
        // match tabKeys and page positions only while no earlier entry was a duplicate.
        tabViews.clear();
        for (int i = 0; i < tabs.size(); i++) {
            String key = buildTabKey(tabs.get(i).getTitle(), tabs.get(i).getAct());
            if (!this.tabKeys.contains(key)) {
                this.tabKeys.add(key);
                this.titles.add(tabs.get(i).getTitle());
                this.tabActions.add(tabs.get(i).getAct());
                // 根据不同类型的 Tab 创建不同的列表
                int tabType = tabs.get(i).getList();
                // The order of the checks decides the kind: a key containing both the follow and
                // the hot word becomes a follow tab. When several tabs match one kind, the last
                // one's index wins.
                if (key.contains(TAB_FOLLOW)) {
                    this.followTabIndex = i;
                    tabViews.put(key, new LiveListFragment(owner, inflater, tabType + 1, i));
                } else if (key.contains(TAB_HOT)) {
                    this.hotTabIndex = i;
                    tabViews.put(key, new VideoRecommendFragment(owner, inflater, tabType + 1, i));
                } else if (key.contains(TAB_NEARBY) || key.contains(TAB_RECOMMEND)) {
                    // 附近/推荐 Tab
                    this.locationTabIndex = i;
                    tabViews.put(key, new NearbyListFragment(owner, inflater, tabType + 1, i));
                } else {
                    tabViews.put(key, new PlainListFragment(owner, inflater, tabType + 1, i));
                }
            }
        }
        // The size is only a capacity hint; every index reads false until preloadTab records it.
        loadedTabs = new SparseBooleanArray(titles.size());
    }

    /**
     * Plain concatenation: title "A" with action "x" gives "Ax", and a null action gives "Anull".
     */
    private String buildTabKey(String title, String action) {
        return title + action;
    }

    /**
     * 设置 ViewPager 和 Indicator
     */
    private void setupPager() {
        // Old pages are cleared first so that a rebuild does not append to the previous set.
        if (EmptyUtils.isNotEmpty(pageViews)) {
            pageViews.clear();
        }

        for (int i = 0; i < tabKeys.size(); i++) {
            // Missing tabs and views already in the list are skipped, so a view shared by two keys
            // becomes one page.
            if (EmptyUtils.isNotEmpty(tabViews.get(tabKeys.get(i)))) {
                View view = tabViews.get(tabKeys.get(i)).getContentView();
                if (EmptyUtils.isNotEmpty(view) && !pageViews.contains(view)) {
                    pageViews.add(tabViews.get(tabKeys.get(i)).getContentView());
                }
            }
        }

        HomePagerAdapter<View> viewPagerAdapter = new HomePagerAdapter<>(pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        // DataCenter is told the number of tabs.
        DataCenter.getInstance().setMainTabRequestMap(titles.size());

        // 设置 Indicator Navigator
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Six titles or fewer are spread across the width (five titles share it equally); with
        // seven or more the strip scrolls.
        commonNavigator.setAdjustMode(titles.size() <= 6);
        TabTitleNavigatorAdapter adapter = new TabTitleNavigatorAdapter();
        adapter.setTitles(titles);
        adapter.setOnTitleClickListener(new TabTitleNavigatorAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                // Clicking the title that is already shown does nothing.
                if (viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index);
                }
            }
        });
        commonNavigator.setAdapter(adapter);
        // The indicator starts on the hot tab, or on -1 when the list has none.
        commonNavigator.setCurrentIndex(hotTabIndex, titles.size());
        indicator.setNavigator(commonNavigator);

        // ViewPager 页面切换监听
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is updated first because the banner check and resume/pause below
                // read it.
                currentPage = position;
                indicator.onPageSelected(position);
                onTabSelected(position);
                // The banner hides on the follow page, and on the hot page while its header is
                // visible. For example, with follow at 0, hot at 1 and the header showing, page 1
                // hides the banner and page 2 shows it.
                owner.setBannerVisible(currentPage != followTabIndex && !(currentPage == hotTabIndex && recommendHeaderVisible));
                // Only the hot page keeps its players running; every other page pauses them.
                if (currentPage == hotTabIndex) {
                    resume();
                } else {
                    pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });

        // 默认选中热门页
        viewPager.setCurrentItem(hotTabIndex);
        currentPage = hotTabIndex;
        onTabSelected(hotTabIndex);
    }

    /**
     * 加载附近 Tab 的定位逻辑
     */
    private void loadLocationTab(int index) {
        // Only the location tab goes through the location path; preloadTab skips that index.
        if (index == locationTabIndex) {
            if (!locationDenied) {
                requestLocation();
            } else {
                preloadTab(index);
            }
        }
    }

    /**
     * 请求定位权限
     */
    @Override
    public void requestLocation() {
        // When the GPS provider is off, no permission is requested: a toast is shown and the tab
        // receives a null location.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The helper is created lazily with request code 17 and then reused; the context must
            // be an Activity.
            if (EmptyUtils.isEmpty(permissionHelper)) {
                permissionHelper = new PermissionHelper((Activity) context, 17);
            }
            // Each call replaces the callback on the shared helper.
            permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGrand() {
                    LogUtil.e("Tom:", "onGrand");
                    fetchLocation();
                }

                @Override
                public void onNoGrand() {
                    // After a refusal the tab receives an empty action and a null location, and
                    // later selections no longer ask again.
                    locationDenied = true;
                    if (getTabView(locationTabIndex) != null)
                        getTabView(locationTabIndex).setLocation("", null);
                }

                @Override
                public void onNoGrand(List<String> perms) {
                    LogUtil.e("Tom:", "onGrand");
                }
            });
            // The result arrives through onPermissionResult, which MainFragment forwards from the
            // system callback.
            permissionHelper.requestPermissions(PermissionHelper.LOCATION_PERMISSIONS);
        } else {
            ToastUtil.show("请打开定位服务");
            if (getTabView(locationTabIndex) != null)
                getTabView(locationTabIndex).setLocation("", null);
        }
    }

    /**
     * 获取定位，成功后保存到 DataCenter
     */
    private void fetchLocation() {
        // The location is requested on the computation scheduler and delivered on the main thread,
        // because the callbacks update views.
        LocationManagerHelper.getInstance()
                .getLocation(context)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocationObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so that release can stop a pending location
                        // request.
                        locationDisposable = d;
                    }

                    @Override
                    public void onLocationSuccess(BDLocation bdLocation) {
                        locationDenied = true;
                        // The location is stored in DataCenter before the tab receives it with an
                        // empty action.
                        DataCenter.getInstance().setLastLocation(bdLocation);
                        if (getTabView(locationTabIndex) != null)
                            getTabView(locationTabIndex).setLocation("", bdLocation);
                    }

                    @Override
                    public void onLocationFailed(BDLocation bdLocation, String errorMsg) {
                        ToastUtil.show("请打开定位服务");
                        if (getTabView(locationTabIndex) != null)
                            getTabView(locationTabIndex).setLocation("", null);
                    }
                });
    }

    /**
     * 加载 Tab 数据（附近 Tab 除外），每个 Tab 仅在首次选中时加载
     */
    private void preloadTab(int index) {
        // A tab loads only when it is not the location tab, has not loaded yet and has a valid
        // index. For example, with 4 titles, index 4 or -1 is ignored.
        if (index != locationTabIndex && !loadedTabs.get(index) && index >= 0 && index < titles.size()) {
            final BaseTabListFragment tab = getTabView(index);
            if (tab != null) {
                // The load runs 100 ms later through the tab's view. The loaded flag is set only
                // when the load runs, so two selections within that delay can post it twice.
                tab.getContentView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tab.setLocation(tabActions.get(index), null);
                        loadedTabs.put(index, true);
                    }
                }, 100);
            }
        }
    }

    /**
     * Tab 选中回调
     */
    private void onTabSelected(int page) {
        // Every tab is told whether it is the selected page.
        for (int i = 0; i < tabKeys.size(); i++) {
            if (getTabView(i) != null) {
                BaseTabListFragment tab = getTabView(i);
                if (i == page) {
                    tab.setPositionState(i, true);
                } else {
                    tab.setPositionState(i, false);
                }
                // When the hot page is selected, every tab gets a listener that records header
                // visibility and toggles the banner to match.
                if (page == hotTabIndex) {
                    tab.setStateListener(new BaseTabListFragment.OnStateChangeListener() {
                        @Override
                        public void onStateChanged(boolean headerVisible) {
                            recommendHeaderVisible = headerVisible;
                            owner.setBannerVisible(!headerVisible);
                        }
                    });
                }
            }
        }
        // The location handling runs first, then the one-time load; the latter ignores the
        // location tab.
        loadLocationTab(page);
        preloadTab(page);
    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are ignored until requestLocation has created the helper.
        if (!EmptyUtils.isEmpty(permissionHelper)) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 隐身状态切换时通知所有 Tab
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Forwards the stealth state to every tab. A tab list must have been applied first,
        // because tabKeys is only created then.
        for (String s : tabKeys) {
            if (EmptyUtils.isNotEmpty(tabViews.get(s)))
                tabViews.get(s).setVisible(isVisible);
        }
    }

    /**
     * AppBar 偏移回调
     */
    public void onAppBarOffset(int offset) {
        // Only the page currently shown receives the app bar offset.
        if (getTabView(currentPage) != null)
            getTabView(currentPage).setTopOffset(offset);
    }

    /**
     * 绑定重试按钮
     */
    private void bindRetry() {
        // The retry button on the location tab goes straight to fetchLocation without repeating
        // the GPS or permission checks.
        if (getTabView(locationTabIndex) != null) {
            getTabView(locationTabIndex).setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchLocation();
                }
            });
        }
    }

    /**
     * Returns null before any tab list is applied, for an index out of range including the -1
     * markers, and for a key with no list.
     */
    private BaseTabListFragment getTabView(int index) {
        if (EmptyUtils.isEmpty(Boolean.valueOf(tabKeys == null)) || EmptyUtils.isEmpty(tabViews)) {
            return null;
        } else if (index >= tabKeys.size() || index <= -1) {
            return null;
        } else {
            return tabViews.get(tabKeys.get(index)) != null ? tabViews.get(tabKeys.get(index)) : null;
        }
    }

    /**
     * 刷新关注列表 Tab
     */
    void refreshFollowTab() {
        // The follow tab is marked selected only when MainActivity is on top and the follow page
        // is showing; it is then reloaded with its own action.
        BaseTabListFragment followTab = getTabView(followTabIndex);
        if (followTab != null) {
            if (ActivityStack.getCurrentActivity() instanceof MainActivity && currentPage == followTabIndex) {
                followTab.setPositionState(followTabIndex, true);
            } else {
                followTab.setPositionState(followTabIndex, false);
            }
            followTab.setLocation(tabActions.get(followTabIndex), null);
        }
    }

    /** 释放所有资源 */
    @Override
    public void release() {
        // Stops the location request, each tab's request and the tab list call, then drops pages
        // and lists. tabKeys is kept.
        if (locationDisposable != null && !locationDisposable.isDisposed()) {
            locationDisposable.dispose();
        }
        if (tabKeys != null) {
            for (String s : tabKeys) {
                if (EmptyUtils.isNotEmpty(tabViews.get(s)))
                    tabViews.get(s).cancelRequest();
            }
        }
        if (tabRequest != null && !tabRequest.isCanceled()) {
            tabRequest.cancel();
        }
        pageViews.clear();
        tabViews.clear();
    }

    /** 暂停热门 Tab */
    @Override
    public void pause() {
        // The hot tab is marked unselected and, when it is a video list, its players are paused.
        BaseTabListFragment hotTab = getTabView(hotTabIndex);
        if (hotTab != null) {
            hotTab.setPositionState(currentPage, false);
        }
        if (hotTab instanceof VideoRecommendFragment) {
            ((VideoRecommendFragment) hotTab).pausePlayers();
        }
    }

    /** 恢复热门 Tab */
    @Override
    public void resume() {
        // Does nothing unless the hot page is showing. An empty video list is reloaded with its
        // action; otherwise its players resume.
        if (hotTabIndex == currentPage) {
            BaseTabListFragment hotTab = getTabView(hotTabIndex);
            if (hotTab != null) {
                hotTab.setPositionState(currentPage, true);
            }
            if (hotTab instanceof VideoRecommendFragment) {
                if (hotTab.isDataEmpty()) {
                    hotTab.setLocation(tabActions.get(hotTabIndex), null);
                } else {
                    ((VideoRecommendFragment) hotTab).resumePlayers();
                }
            }
        }
    }
}
