package happy.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.webview.BaseWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.soloader.SoLoader;
import com.zalveren.hz.happy88.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import happy.AttentionListActivity;
import happy.LiveShowActivity;
import happy.RankHallFragment;
import happy.ActivityHallFragment;
import happy.adapter.custom.VideoRankAdapter;
import happy.ui.minetab.PersonInfoFragment;
import happy.SearchActivity;
import happy.entity.AttentionListBean;
import happy.entity.HallRankMultiTypeInfo;
import happy.entity.GetAngelListRst;
import happy.entity.GetOperatingResult;
import happy.entity.LiveResult;
import happy.entity.MultiLiveData;
import happy.entity.SearchRst;
import happy.TestSupport;
import happy.ui.anchor.AnchorDetailActivity;
import happy.ui.chat.VideoPersonDetailActivity;
import happy.ui.hometab.MainFragment;
import happy.view.bottombar.BottomView;
import happy.webPage.WebViewBannerActivity;
import stub.backend.Backend;
import stub.backend.HallServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs, home lists, search, anchor detail and follow, ranks, angel list; through the app's own classes against the backend. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobsTest {
    static Backend backend;
    static int viewer, anchor, fan;

    @BeforeClass
    public static void startBackend() {
        SoLoader.setInTestMode();
        backend = Backend.start();
        viewer = backend.addAccount("viewer", "pw1", "看客");
        anchor = backend.addAccount("anchor", "pw2", "主播小红");
        fan = backend.addAccount("fan", "pw3", "粉丝");
        backend.addRoom(anchor, "小红的房间", true);
        backend.addBanner("活动", backend.baseUrl() + "/img/banner.png", "/event/banner.html");
        Store.GiftRecord g = new Store.GiftRecord();
        g.from = fan;
        g.to = anchor;
        g.gift = 3;
        g.count = 1;
        g.value = 1000;
        g.time = System.currentTimeMillis() / 1000;
        synchronized (backend.store) {
            backend.store.giftRecords.add(g);
        }
        // an anchor who got a gift and then deleted his account: his gift records stay, he leaves the ranks
        int gone = backend.addAccount("gone", "pw4", "已注销");
        backend.setCoins(fan, 1000);
        backend.store.give(fan, gone, 3, 1);
        backend.store.deleteUser(gone);
    }

    @AfterClass
    public static void stopBackend() {
        TestSupport.stop(backend);
    }

    /** The served config, then the login (TestSupport.configAndLogin). */
    @Before
    public void configAndLogin() throws Exception {
        TestSupport.configAndLogin("viewer", "pw1");
    }

    /** The served config names a 1v1 host (VideoWeb), so MainActivity puts the angel list and its tab third. */
    @Test
    public void eachBottomTabShowsItsOwnPage() throws Exception {
        MainActivity main = startMain();
        BottomView tabs = main.findViewById(R.id.view_tab);
        Class<?>[] pages = {MainFragment.class, RankHallFragment.class, AngelListFragmentBak.class, ActivityHallFragment.class,
                PersonInfoFragment.class};
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.selectTabAt(i);
            settle(5);
            List<Fragment> shown = shownFragments(main);
            assertEquals(1, shown.size());
            assertEquals(pages[i], shown.get(0).getClass());
        }
    }

    /** The 天使 tab lists the served 1v1 anchors by name; a tap opens the anchor's 1v1 profile. */
    @Test
    public void angelTabListsThe1v1AnchorsAndOpensOne() throws Exception {
        synchronized (backend.store) {
            backend.store.user(anchor).oneOnOne = backend.store.user(fan).oneOnOne = true;
        }
        MainActivity main = startMain();
        ((BottomView) main.findViewById(R.id.view_tab)).selectTabAt(2);
        RecyclerView list = waitForList(main.getWindow().getDecorView(), GetAngelListRst.DataBean.class, 2);
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) names.add(((GetAngelListRst.DataBean) o).getNickname());
        assertTrue(names.toString(), names.contains("主播小红") && names.contains("粉丝"));
        clickItem(list, names.indexOf("主播小红"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPersonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(anchor, next.getIntExtra("uid", 0));
    }

    @Test
    public void homeHotListShowsLiveRoomAndOpensIt() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = waitForList(main.mainFragment.getView(), LiveResult.DataBean.class, 1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        LiveResult.DataBean room = (LiveResult.DataBean) adapter.getData().get(0);
        assertEquals("主播小红", room.getNickname());
        assertEquals(anchor, room.getUserid());
        clickItem(list, 0);
        settle(5);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LiveShowActivity.class.getName(), next.getComponent().getClassName());

        // the room entered is the search screen's "recently watched"
        LiveShowActivity live = Robolectric.buildActivity(LiveShowActivity.class, next).setup().get();
        for (int i = 0; i < 50 && !LiveShowActivity.isRoomEntered; i++) settle(1);
        live.exitRoom();
        SearchActivity search = openSearch(main);
        Fragment recent = ReflectionHelpers.getField(search, "recentFragment");
        RecyclerView watched = waitForList(recent.getView(), LiveResult.DataBean.class, 1);
        assertEquals(anchor, ((LiveResult.DataBean) ((BaseQuickAdapter) watched.getAdapter()).getData().get(0)).getUserid());
    }

    @Test
    public void mainScreenLogsInToTheUdpPresenceServer() throws Exception {
        MainActivity main = startMain();
        for (int i = 0; i < 50 && udpSession(main) == 0; i++) settle(1);
        assertNotEquals(0, udpSession(main));
        assertNotNull(ReflectionHelpers.getField(ReflectionHelpers.getField(main, "udpLoginClient"), "heartbeatTimer"));
    }

    /** The session UdpLoginClient keeps from the server's login answer (0 = none yet). */
    private static int udpSession(MainActivity main) {
        Object client = ReflectionHelpers.getField(main, "udpLoginClient");
        return client == null ? 0 : (int) ReflectionHelpers.getField(client, "sessionId");
    }

    /** The 关注 tab (LiveListFragment): the followed anchor's room, and under a title the rooms the viewer may love. */
    @Test
    public void followTabShowsTheFollowedRoomAndTheRoomsYouMayLove() throws Exception {
        boolean had;
        synchronized (backend.store) {
            had = !backend.store.user(viewer).follows.add(anchor);
        }
        try {
            MainActivity main = startMain();
            ((ViewPager) main.mainFragment.getView().findViewById(R.id.viewpager)).setCurrentItem(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the tab loads 100 ms after it is shown
            List<?> data = ((BaseQuickAdapter) waitForList(main.mainFragment.getView(), MultiLiveData.class, 3).getAdapter()).getData();
            assertEquals(anchor, ((MultiLiveData) data.get(0)).getDataBean().getUserid());
            assertEquals(MultiLiveData.TYPE_TITLE, ((MultiLiveData) data.get(1)).getDataType());
            assertEquals(anchor, ((MultiLiveData) data.get(2)).getDataBean().getUserid());
        } finally {
            if (!had) synchronized (backend.store) {
                backend.store.user(viewer).follows.remove(anchor);
            }
        }
    }

    @Test
    public void homeBannerShowsOperatingPositionAndOpensItsPage() throws Exception {
        MainActivity main = startMain();
        View banner = main.mainFragment.getView().findViewById(R.id.view_banner);
        RecyclerView pictures = waitForList(banner, GetOperatingResult.DataBean.class, 1);
        // on the hot tab the recommended videos take the banner's place; the 最新 tab shows it
        ((ViewPager) main.mainFragment.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        settle(5);
        assertEquals(View.VISIBLE, banner.getVisibility());
        clickItem(pictures, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewBannerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void searchFindsAnchorAndEmptySearchShowsNoData() throws Exception {
        SearchActivity search = openSearch(startMain());
        Fragment result = search.getSupportFragmentManager().findFragmentById(R.id.search_result);
        RecyclerView list = search(search, "小红", 1);
        assertEquals(String.valueOf(anchor), ((SearchRst.DataBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getUserid());
        assertFalse(result.isHidden());

        search(search, "", 0);
        settle(20);
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.nodata_search).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void followFromAnchorDetailThenFollowListHoldsHim() throws Exception {
        SearchActivity search = openSearch(startMain());
        RecyclerView found = search(search, "小红", 1);
        clickItem(found, 0);
        Intent toDetail = shadowOf(search).getNextStartedActivity();
        assertEquals(AnchorDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(AnchorDetailActivity.class, toDetail).setup().get();
        settle(20);
        WebView rankPanel = (WebView) ((List<?>) ReflectionHelpers.getField(detail, "pageViews")).get(0);
        assertTrue(TestSupport.get(shadowOf(rankPanel).getLastLoadedUrl()).contains("粉丝 1000"));
        WebView level = (WebView) ((List<?>) ReflectionHelpers.getField(detail, "pageViews")).get(1);
        assertTrue(TestSupport.get(shadowOf(level).getLastLoadedUrl()).contains("等级：1"));
        detail.findViewById(R.id.tv_follow).performClick();
        for (int i = 0; i < 50 && !following(); i++) settle(1);
        assertTrue(following());

        Activity follows = Robolectric.buildActivity(AttentionListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AttentionListActivity.class).putExtra("EXTRA_UID", viewer).putExtra("EXTRA_TYPE", true)).setup().get();
        RecyclerView list = waitForList(follows.getWindow().getDecorView(), AttentionListBean.AttentionBean.class, 1);
        assertEquals(anchor, ((AttentionListBean.AttentionBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getUserid());
    }

    @Test
    public void rankTabAndWeekStarListShowTheAnchor() throws Exception {
        RankHallFragment ranks = openRankTab();
        RecyclerView rankList = ranks.getView().findViewById(R.id.rcy_ranking_list);
        assertNotNull(rankList.getAdapter());
        assertEquals(1, rankList.getAdapter().getItemCount());
        ((TabLayout) ranks.getView().findViewById(R.id.tl_top)).getTabAt(3).select();   // 送礼物: the weeks with gifts
        settle(20);
        assertEquals(1, ((RecyclerView) ranks.getView().findViewById(R.id.rv_rank_tab)).getAdapter().getItemCount());
        assertEquals(1, rankList.getAdapter().getItemCount());
    }

    private RankHallFragment openRankTab() throws Exception {
        MainActivity main = startMain();
        ((BottomView) main.findViewById(R.id.view_tab)).selectTabAt(1);
        settle(20);
        return (RankHallFragment) shownFragments(main).get(0);
    }

    /** Pulling the rank list up past its last row asks for the next page; with no more rows the loading footer goes away. */
    @Test
    public void rankListPulledUpPastItsEndStopsLoading() throws Exception {
        RankHallFragment ranks = openRankTab();
        ViewGroup refresh = ranks.getView().findViewById(R.id.xrv_rank);
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_UP, 200}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 300, e[1], 0));
        }
        TextView footer = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View c = refresh.getChildAt(i);
            if (c instanceof TextView && ((TextView) c).getText().toString().startsWith("正在加载")) footer = (TextView) c;
        }
        assertNotNull(footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        settle(20);
        assertEquals(View.GONE, footer.getVisibility());
    }

    /** 视频聊: the callers of the hall's calls, by the coins their calls cost (消费数量) or by their minutes (聊天时间). */
    @Test
    public void videoChatRankListsTheCallersByTheirCalls() throws Exception {
        synchronized (backend.hall.records) {
            for (int[] c : new int[][]{{fan, 60, 100}, {viewer, 300, 50}}) {
                HallServer.Record r = new HallServer.Record();
                r.caller = c[0];
                r.anchor = anchor;
                r.seconds = c[1];
                r.coins = c[2];
                backend.hall.records.add(r);
            }
        }
        RankHallFragment ranks = openRankTab();
        ((TabLayout) ranks.getView().findViewById(R.id.tl_top)).getTabAt(4).select();
        RecyclerView list = ranks.getView().findViewById(R.id.rcy_ranking_list);
        for (int i = 0; i < 50 && !(list.getAdapter() instanceof VideoRankAdapter); i++) settle(1);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("粉丝", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("消费数量: 100", ((TextView) list.getChildAt(0).findViewById(R.id.tv_loveness)).getText().toString());
        ((TabLayout) ranks.getView().findViewById(R.id.tl_video)).getTabAt(1).select();   // 聊天时间
        for (int i = 0; i < 50 && !"聊天时间: 5分钟".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_loveness)).getText()); i++) settle(1);
        assertEquals("看客", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());
    }

    /** The 活动 tab shows the events hall; a tapped event opens in 活动大厅. */
    @Test
    public void activityTabShowsTheEventsHallWhoseLinkOpensInTheHall() throws Exception {
        MainActivity main = startMain();
        ((BottomView) main.findViewById(R.id.view_tab)).selectTabAt(3);
        settle(5);
        com.tencent.smtt.sdk.WebView web = ReflectionHelpers.getField(shownFragments(main).get(0), "webView");
        Matcher link = Pattern.compile("href=\"([^\"]+)\">每日之星<").matcher(TestSupport.get(web.getUrl()));
        assertTrue(link.find());
        String url = new URL(new URL(web.getUrl()), link.group(1)).toString();
        web.getWebViewClient().shouldOverrideUrlLoading(web, url);   // the tap, as the web view reports it
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("活动大厅", next.getStringExtra("WEB_TITLE"));
        assertTrue(TestSupport.get(next.getStringExtra("WEB_URL")).contains("每日之星"));
    }

    /** A web page takes back for itself and leaves the volume keys to the system. */
    @Test
    public void webPageLeavesVolumeKeysToTheSystem() {
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BaseWebViewActivity.class).putExtra("WEB_URL", backend.baseUrl() + "/event/banner.html")).setup().get();
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void unknownAnchorDetailClosesWithMessage() throws Exception {
        Activity detail = Robolectric.buildActivity(AnchorDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnchorDetailActivity.class).putExtra("USERID", 999)).setup().get();
        settle(20);
        assertEquals("当前主播不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void fansListOfNobodyIsEmpty() throws Exception {
        Activity fans = Robolectric.buildActivity(AttentionListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AttentionListActivity.class).putExtra("EXTRA_UID", fan).putExtra("EXTRA_TYPE", false)).setup().get();
        settle(20);
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        assertEquals(0, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    private static boolean following() {
        synchronized (backend.store) {
            return backend.store.user(viewer).follows.contains(anchor);
        }
    }

    /** Starts the main screen as the login screen does; with window focus it registers its network receiver, which the
     *  system's sticky connectivity broadcast then reaches (the lists check the network state it keeps). */
    private static MainActivity startMain() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", MainActivity.TYPE_NORMAL_LAUNCH);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        settle(10);
        return controller.get();
    }

    /** The home tab's search bar opens SearchActivity. */
    private static SearchActivity openSearch(MainActivity main) throws Exception {
        main.mainFragment.getView().findViewById(R.id.fl_hall_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        settle(5);
        return search;
    }

    /** Types the key and presses the keyboard's search key; waits for min results (none waited for when 0). */
    private static RecyclerView search(SearchActivity search, String key, int min) throws Exception {
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View result = search.getSupportFragmentManager().findFragmentById(R.id.search_result).getView();
        if (min == 0) return (RecyclerView) result.findViewById(R.id.recycler_view);
        return waitForList(result, SearchRst.DataBean.class, min);
    }

    private static List<Fragment> shownFragments(FragmentActivity activity) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f.isAdded() && !f.isHidden()) shown.add(f);
        return shown;
    }

    /** Waits until a RecyclerView under root holds at least min items of the given type (any type when null). */
    private static RecyclerView waitForList(View root, Class<?> type, int min) throws Exception {
        for (int i = 0; i < 300; i++) {
            List<RecyclerView> lists = new ArrayList<>();
            collect(root, lists);
            for (RecyclerView rv : lists) {
                RecyclerView.Adapter a = rv.getAdapter();
                if (a == null) continue;
                if (type == null) {
                    if (a.getItemCount() >= min) return rv;
                } else if (a instanceof BaseQuickAdapter) {
                    List<?> data = ((BaseQuickAdapter) a).getData();
                    if (data.size() >= min && type.isInstance(data.get(0))) return rv;
                }
            }
            settle(1);
        }
        throw new AssertionError("no list with " + min + " " + type);
    }

    /** Clicks the list's item at data position pos as a finger would. */
    private static void clickItem(RecyclerView list, int pos) throws Exception {
        int at = ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() + pos;
        for (int i = 0; i < 50 && list.findViewHolderForAdapterPosition(at) == null; i++) settle(1);
        if (list.findViewHolderForAdapterPosition(at) == null) {
            // the generated layouts can leave the list 0 px high: lay it out on a phone-sized area
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
        }
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
    }

    private static void collect(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Lets the app's threads and the main looper run. */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aListsLoadMoreEndsWithItsFooterReset() throws Exception {
        happy.view.PullToRefreshView list = (happy.view.PullToRefreshView) android.view.LayoutInflater.from(RuntimeEnvironment
                .getApplication()).inflate(R.layout.response_top, null).findViewById(R.id.response_top_view);
        list.onFooterComplete();   // what the voice history's next page ends with
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.pull_to_load_progress).getVisibility());
    }
}
