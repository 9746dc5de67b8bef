package happy;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalveren.hz.happy88.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.entity.LiveRoomInfoBean;
import happy.live.ActivityProvider;
import happy.net.ApiRequests;
import happy.room.ChatMessage;
import happy.room.RoomMessageHandler;
import happy.ui.LoginJobsTest;
import happy.ui.MainActivity;
import happy.util.UrlBuilder;
import happy.util.prefs.UserCache;
import stub.backend.Backend;

import static happy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room as a viewer (enter, chat, users, leave) and gifts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    static Backend be;
    static int anchor, viewer, viewer2, room;

    @BeforeClass
    public static void startBackend() {
        SoLoader.setInTestMode();
        be = Backend.start();
        anchor = be.addAccount("anchor", "pw1", "主播A");
        viewer = be.addAccount("viewer", "pw2", "观众B");
        viewer2 = be.addAccount("viewer2", "pw2", "观众C");
        room = be.addRoom(anchor, "好房间", true);
    }

    @AfterClass
    public static void stopBackend() {
        be.stop();
    }

    static final List<LiveShowActivity> screens = new ArrayList<>();
    static final List<Client> clients = new ArrayList<>();

    /** Leaves every room screen and client of the test, and waits until the server has them out of the room. */
    @After
    public void leaveAll() throws Exception {
        for (LiveShowActivity l : screens) l.exitRoom();
        for (Client c : clients) c.socket.close();
        screens.clear();
        clients.clear();
        pump(new Check() {
            public boolean ok() {
                return be.roomServer.usersIn(room).isEmpty();
            }
        });
    }

    /** The state the login screen leaves: the stub's login answer in AppStatus. */
    static void loginAs(String account, String password) throws Exception {
        started();
        JSONObject data = new JSONObject(get(be.baseUrl() + "/login.aspx?account=" + account + "&password=" + password))
                .getJSONObject("Data");
        AppStatus.MYID = data.getInt("useridx");
        AppStatus.videoPlayKey = data.getString("LoginKey");
        AppStatus.isGuest = false;
        ((AppStatus) RuntimeEnvironment.getApplication()).setLogined(true);
        AppStatus.m_UserInfo.SetID(String.valueOf(AppStatus.MYID));
        AppStatus.m_UserInfo.SetUserName(account);
        AppStatus.m_UserInfo.SetPassword(password);
        UrlBuilder.baseUrl = be.baseUrl();
        ApiRequests.loadCurrentUser(265); // as the main screen does
        pump(new Check() {
            public boolean ok() {
                return DataCenter.getInstance().getCurLoginUser().getUserid() == AppStatus.MYID;
            }
        });
    }

    /** A home list item (the stub's hot list) opened through ActivityProvider; the room it starts is built. */
    static LiveShowActivity enterFromList() throws Exception {
        String list = new JSONObject(get(be.baseUrl() + "/live/live.aspx?act=ListpageHot&index=1")).getJSONArray("data").toString();
        List<LiveRoomInfoBean> beans = new Gson().fromJson(list, new TypeToken<ArrayList<LiveRoomInfoBean>>() {}.getType());
        final Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityProvider() {
            @Override
            public Activity getActivity() {
                return home;
            }
        }.enterLiveRoom(beans.get(0), true, 1, beans);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), started.getComponent().getClassName());
        final LiveShowActivity live = Robolectric.buildActivity(LiveShowActivity.class, started).setup().get();
        screens.add(live);
        pump(new Check() {
            public boolean ok() {
                return live.roomReady && ((android.support.v7.widget.RecyclerView) live.findViewById(R.id.id_recyclerview_horizontal)).getAdapter() != null;
            }
        });
        return live;
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** A second client in the room (the anchor), on the app's own socket class. */
    static class Client extends Handler {
        final List<Message> got = new ArrayList<>();
        final RoomMessageHandler socket;

        Client(int id, String account, String password) {
            super(Looper.getMainLooper());
            socket = new RoomMessageHandler(null, this, false);
            socket.setLoginInfo(String.valueOf(id), password, anchor, false);
            socket.setCredentials(account, "");
        }

        @Override
        public void handleMessage(Message m) {
            got.add(Message.obtain(m));
        }

        Message find(int what) {
            for (Message m : got) if (m.what == what) return m;
            return null;
        }
    }

    /** The anchor's client in his room, then the viewer enters from the list. */
    static Client anchorIn() throws Exception {
        started();
        final Client a = new Client(anchor, "anchor", "pw1");
        clients.add(a);
        AppStatus.m_UserInfo.SetPassword("pw1");
        a.socket.connect("127.0.0.1", be.roomPort);
        pump(new Check() {
            public boolean ok() {
                return a.find(1127) != null;
            }
        });
        return a;
    }

    static View popupContent() {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = w.getContentView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /** Gift button -> the gift panel (the downloaded catalogue's prices) -> the gift at adapter position pos
     *  (0 玫瑰 1, 2 棒棒糖 10, 4 跑车 1000) -> send. */
    static void sendGift(LiveShowActivity live, int pos) throws Exception {
        live.findViewById(R.id.chat_txt_giftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = popupContent();
        android.support.v7.widget.RecyclerView grid = panel.findViewById(R.id.gift_recyclerview);
        assertTrue(texts(grid), texts(grid).contains("1|") && texts(grid).contains("|10|") && texts(grid).contains("|1000|"));
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        panel.findViewById(R.id.sendBtn).performClick();
    }

    /** The send button, the chat input dialog, its text and its send button. */
    static void say(LiveShowActivity live, String text) {
        live.findViewById(R.id.chat_txt_sendBtn).performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.chat_txt_editTxt)).setText(text);
        input.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void enterRoomFromListShowsTitleAndUsers() throws Exception {
        Client a = anchorIn();
        loginAs("viewer", "pw2");
        LiveShowActivity live = enterFromList();
        assertEquals(anchor, live.roomSocket.roomInfo.m_nRoomOwnerIDx);
        assertEquals(2, live.roomSocket.roomInfo.getUserListSize());
        String shown = texts(live.findViewById(R.id.liveshow_main));
        assertTrue(shown, shown.contains("好房间|(2)"));
        final android.support.v7.widget.RecyclerView users = live.findViewById(R.id.id_recyclerview_horizontal);
        assertEquals(2, users.getAdapter().getItemCount());
        final Client c = new Client(viewer2, "viewer2", "pw2"); // a second viewer enters after me (the same password: the socket sends the app's)
        clients.add(c);
        c.socket.connect("127.0.0.1", be.roomPort);
        pump(new Check() {
            public boolean ok() {
                return users.getChildCount() == 3;
            }
        });
        assertEquals(3, users.getAdapter().getItemCount());
        assertEquals(3, users.getChildCount()); // each user's item shows in the row
    }

    @Test
    public void theAnchorsCardShowsHimAndFollows() throws Exception {
        anchorIn();
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        live.findViewById(R.id.peerimage).performClick();
        pump(new Check() {
            public boolean ok() {
                return live.livePanel.personInfoDialog.getDialog() != null
                        && texts(live.livePanel.personInfoDialog.getDialog().getWindow().getDecorView()).contains("主播A(" + anchor + ")");
            }
        });
        View card = live.livePanel.personInfoDialog.getDialog().getWindow().getDecorView();
        assertTrue(texts(card), texts(card).contains("主播A(" + anchor + ")|") && texts(card).contains("|关注|"));
        card.findViewById(R.id.btn_concern).performClick();
        pump(new Check() {
            public boolean ok() {
                return be.store.users.get(viewer).follows.contains(anchor)
                        && "关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(be.store.users.get(viewer).follows.contains(anchor));
        assertEquals("关注成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myChatLineCarriesTheNameOfMyLogin() throws Exception {
        final Client a = anchorIn();
        loginAs("viewer", "pw2");
        AppStatus.m_UserInfo.SetName("");
        final boolean[] done = login("viewer", "pw2");
        pump(() -> done[0] || done[1]);
        final LiveShowActivity live = enterFromList();
        say(live, "我来了");
        final String line = "观众B" + live.getString(R.string.live_sendmsgcolon) + "我来了";
        pump(() -> a.find(1126) != null && texts(live.findViewById(R.id.liveshow_main)).contains(line));
        assertEquals("观众B", ((ChatMessage) a.find(1126).obj).sFromUser);
        assertTrue(texts(live.findViewById(R.id.liveshow_main)).contains(line));
    }

    /** A new process started with the saved session (no login request; the start sets id, account and password), then the
     *  main screen's load of my data: my chat line carries my name. */
    @Test
    public void afterASavedStartMyChatLineCarriesMyName() throws Exception {
        final Client a = anchorIn();
        loginAs("viewer", "pw2");
        UserCache.saveUserId(String.valueOf(viewer));   // what the last session's login saved
        UserCache.saveLoginKey(AppStatus.videoPlayKey);
        AppStatus.m_UserInfo.SetName("");
        assertEquals(MainActivity.TYPE_RESUME, LoginJobsTest.startWithSavedAccount("viewer", "pw2").getIntExtra("type", 0));
        ApiRequests.loadCurrentUser(265); // as the main screen does
        final LiveShowActivity live = enterFromList();
        say(live, "我来了");
        pump(() -> a.find(1126) != null);
        assertEquals("观众B", ((ChatMessage) a.find(1126).obj).sFromUser);
    }

    @Test
    public void theAnchorsNameLongPressedOpensHisCardAndReportingHimIsRecorded() throws Exception {
        anchorIn();
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        live.findViewById(R.id.livesignTxt).performLongClick(); // requestUserInfo: the room answers with his data
        pump(() -> live.livePanel.personInfoDialog != null && live.livePanel.personInfoDialog.getDialog() != null);
        live.livePanel.personInfoDialog.getDialog().findViewById(R.id.tv_on_report).performClick();
        android.app.Dialog report = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView reasons = report.findViewById(R.id.report_lv);
        reasons.performItemClick(null, 1, 1);
        report.findViewById(R.id.report_btn).performClick();
        pump(() -> "举报成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("举报成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        stub.backend.Store.Report r = be.store.reports.get(be.store.reports.size() - 1);
        assertEquals(viewer, r.from);
        assertEquals(anchor, r.user);
        assertEquals("政治敏感", r.reason);
    }

    /** The chat input's small-horn tab: the horn costs 100 coins, the room and the sender see it. */
    @Test
    public void aHornIsChargedAndShownToTheRoomAndTheSender() throws Exception {
        final Client a = anchorIn();
        be.setCoins(viewer, 1000);
        be.store.users.get(viewer).level = 12; // horns are for VIP2 and up
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames follow the clock: the horn crosses in 10 s
        sendHorn(live, "喇叭来了");
        pump(() -> a.find(1167) != null && texts(live.findViewById(R.id.liveshow_main)).contains("喇叭来了"));
        assertEquals("喇叭来了", ((ChatMessage) a.find(1167).obj).sChatContent);
        assertTrue(texts(live.findViewById(R.id.liveshow_main)).contains("喇叭来了"));
        assertEquals(900, be.coins(viewer));
    }

    /** Sends text from the chat input's small-horn tab. */
    static void sendHorn(LiveShowActivity live, String text) {
        live.findViewById(R.id.chat_txt_sendBtn).performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ArrayList<View> tab = new ArrayList<>();
        input.getWindow().getDecorView().findViewsWithText(tab, "小喇叭", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        ((TextView) input.findViewById(R.id.chat_txt_editTxt)).setText(text);
        input.findViewById(R.id.btn_send).performClick();
    }

    /** My coins were spent elsewhere after I entered: the room refuses the horn, and I am told why. */
    @Test
    public void aHornTheRoomRefusesForTooFewCoinsTellsTheSender() throws Exception {
        anchorIn();
        be.setCoins(viewer, 1000);
        be.store.users.get(viewer).level = 12;
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        be.setCoins(viewer, 50);
        sendHorn(live, "喇叭来了");
        pump(() -> "您的币不足,小喇叭发送失败,请充值!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("您的币不足,小喇叭发送失败,请充值!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(50, be.coins(viewer));
    }

    @Test
    public void leavingTellsTheRoom() throws Exception {
        final Client a = anchorIn();
        loginAs("viewer", "pw2");
        LiveShowActivity live = enterFromList();
        live.onBackPressed();
        pump(new Check() {
            public boolean ok() {
                return a.find(1131) != null;
            }
        });
        assertTrue(live.isFinishing());
        assertEquals(1, a.socket.roomInfo.getUserListSize());
        assertEquals(java.util.Collections.singletonList(anchor), be.roomServer.usersIn(room));
    }

    @Test
    public void giftChargesCoinsAndTheRoomShowsIt() throws Exception {
        final Client a = anchorIn();
        be.setCoins(viewer, 500);
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        sendGift(live, 2);
        pump(new Check() {
            public boolean ok() {
                return a.find(1128) != null && texts(live.findViewById(R.id.liveshow_main)).contains("观众B 送 主播A 棒棒糖 x1");
            }
        });
        assertTrue(texts(live.findViewById(R.id.liveshow_main)).contains("观众B 送 主播A 棒棒糖 x1"));
        assertEquals(490, be.coins(viewer));
        assertEquals(490, live.roomSocket.userInfo.m_nUserCash);
        happy.entity.giftdata.GiftItemData shown = (happy.entity.giftdata.GiftItemData) a.find(1128).obj;
        assertEquals(2, shown.getGiftIdx());
        assertEquals(viewer, shown.getFromUserId());
    }

    /** The gift panel's 背包 tab lists my bag (the served BagUrl page); sending an item (the page's webgame.sendItem) reaches
     *  the anchor and the room, it leaves my bag, and the room's answer reaches the page (mobilePhoneToJs): sent, then
     *  refused when the last one is sent again. */
    @Test
    public void aBagItemSentReachesTheAnchorAndLeavesTheBag() throws Exception {
        final Client a = anchorIn();
        int bagId = be.store.addToBag(be.store.users.get(viewer), 2, 1);
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        live.findViewById(R.id.chat_txt_giftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popupContent().findViewById(R.id.gift_beibaobtn).performClick();
        android.webkit.WebView page = happy.ui.MineJobsTest.webViewIn(popupContent());
        String html = get(shadowOf(page).getLastLoadedUrl());
        assertTrue(html, html.contains("棒棒糖 ×<span id=\"n" + bagId + "\">1</span> <button onclick=\"webgame.sendItem(JSON.stringify({index:'2',bagid:'"
                + bagId + "',num:1}))\">") && html.contains("function mobilePhoneToJs("));
        Object bridge = shadowOf(page).getJavascriptInterface("webgame");
        java.lang.reflect.Method send = bridge.getClass().getMethod("sendItem", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"index\":\"2\",\"bagid\":\"" + bagId + "\",\"num\":1}");
        pump(() -> a.find(1128) != null && texts(live.findViewById(R.id.liveshow_main)).contains("观众B 送 主播A 棒棒糖 x1")
                && shadowOf(page).getLastEvaluatedJavascript() != null);
        assertEquals(viewer, ((happy.entity.giftdata.GiftItemData) a.find(1128).obj).getFromUserId());
        assertEquals(null, be.store.users.get(viewer).bag.get(bagId));
        String sent = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(sent, sent.startsWith("javascript:mobilePhoneToJs(\"{\\\"ret\\\":\\\"1\\\"") && sent.contains("sendRet"));
        send.invoke(bridge, "{\"index\":\"2\",\"bagid\":\"" + bagId + "\",\"num\":1}");
        pump(() -> shadowOf(page).getLastEvaluatedJavascript().contains("ret\\\":\\\"0"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("ret\\\":\\\"0"));
        assertTrue(get(shadowOf(page).getLastLoadedUrl()).contains("背包是空的"));
    }

    /** Each gift tile fetches and shows its item's own picture (ItemPicRootURL + its picture name), each a colour of its own.
     *  The panel's window is made visible as the window manager does, for its tiles to fetch. */
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test
    public void eachGiftTileShowsItsOwnPicture() throws Exception {
        loginAs("viewer", "pw2");
        LiveShowActivity live = enterFromList();
        live.findViewById(R.id.chat_txt_giftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(popupContent().getRootView().getParent(), "dispatchAppVisibility",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        String root = happy.util.ConfigManager.getAppConfig(live).getConfig().getItemPicRootURL();
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (happy.entity.GiftItems.ItemBean g : happy.util.ConfigManager.getGiftItems(live).getItem()) {
            android.net.Uri pic = android.net.Uri.parse(root + g.getMobilepicname());
            pump(() -> com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(pic));
            assertTrue(pic.toString(), com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(pic));
            colours.add(javax.imageio.ImageIO.read(new java.net.URL(pic.toString())).getRGB(32, 32));
        }
        assertEquals(happy.util.ConfigManager.getGiftItems(live).getItem().size(), colours.size());
    }

    /** The room's intimacy label opens the ranking of who gave the anchor most in his room; the toggle hides the giver there. */
    @Test
    public void theIntimacyRankingListsTheGiversAndHidesOnToggle() throws Exception {
        anchorIn();
        be.setCoins(viewer, 500);
        loginAs("viewer", "pw2");
        LiveShowActivity live = enterFromList();
        sendGift(live, 2);
        pump(() -> be.coins(viewer) == 490);
        live.findViewById(R.id.intimacy).performClick();
        RoomRankingListActivity rank = Robolectric.buildActivity(RoomRankingListActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView list = rank.findViewById(R.id.rcv_room_rank);
        pump(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertTrue(texts(list), texts(list).startsWith("观众B|") && texts(list).contains("|ID: " + viewer + "|亲密度: "));
        rank.findViewById(R.id.iv_room_toggle).performClick();
        pump(() -> texts(rank.findViewById(R.id.rl_buttom_bar)).contains("您隐藏了您的排名"));
        assertTrue(be.store.users.get(viewer).intimacyHidden.contains(anchor));
    }

    @Test
    public void aGiftRaisesTheAnchorsIntimacy() throws Exception {
        anchorIn();
        be.setCoins(viewer, 500);
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        sendGift(live, 2);
        pump(() -> live.livePanel.intimacyText.getText().toString().equals(intimacy()));
        assertTrue(be.store.intimacy(anchor)[0] >= 10);
        assertEquals(intimacy(), live.livePanel.intimacyText.getText().toString());
    }

    static String intimacy() {
        long[] v = be.store.intimacy(anchor);
        return "亲密度日:" + v[0] + "/总:" + v[1];
    }

    @Test
    public void openingABoxShowsAndPaysWhatItHeld() throws Exception {
        be.setCoins(viewer, 0);
        be.store.users.get(viewer).boxes = 1;
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        live.findViewById(R.id.treasureBoxRelative).performClick();
        pump(() -> be.coins(viewer) > 0 && texts(live.findViewById(R.id.liveshow_main)).contains("开宝箱获得" + be.coins(viewer) + "币"));
        assertTrue(texts(live.findViewById(R.id.liveshow_main)).contains("开宝箱获得" + be.coins(viewer) + "币"));
        assertTrue(be.store.boxPrizes.contains(be.coins(viewer)));
        assertEquals("0", live.livePanel.boxKeyNum.getText().toString());
    }

    /** After the watch time the room's timer shows the free-coin icon; its 领金币 page's link takes the day's coins, once. */
    @Test
    public void theFreeCoinsShowAfterTheWatchTimeAndAreTakenOnceADay() throws Exception {
        be.setCoins(viewer, 0);
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        live.enterTimeMillis -= be.store.freeCoinMinutes * 60000L; // watched that long
        View icon = live.findViewById(R.id.get_coin_free);
        ((Runnable) org.robolectric.util.ReflectionHelpers.getField(live.livePanel, "farmTimerTask")).run(); // the timer's minute
        pump(() -> icon.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        android.webkit.WebView page = pageIn(live, "getCoinDialog");
        assertTrue(follow(page, "/event/givecash/CollarMoney.aspx?act=take").contains("获得" + be.store.freeCoins + "币"));
        assertEquals(be.store.freeCoins, be.coins(viewer));
        assertTrue(get(shadowOf(page).getLastLoadedUrl()).contains("今天已领取"));
        assertEquals(be.store.freeCoins, be.coins(viewer));
    }

    /** The room's game icon (the more-config's 大转盘) opens the wheel; a spin pays what it drew and the page tells the app. */
    @Test
    public void theGameIconOpensTheWheelWhoseSpinPaysWhatItDrew() throws Exception {
        be.setCoins(viewer, 100);
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        android.webkit.WebView page = iconPage(live, R.id.sdv_game);
        String spun = follow(page, "/event/zhuanpan/index.aspx?act=spin");
        long coins = be.coins(viewer);
        assertTrue(be.store.wheelPrizes.contains(coins - 100 + be.store.spinPrice));
        assertTrue(spun, spun.contains("webgame.refreshCash('" + coins + "')"));
        bridge(page, "webgame", "refreshCash", String.valueOf(coins));
        assertEquals(coins, live.roomSocket.userInfo.m_nUserCash);
    }

    /** The farm icon's page lists the user's tasks; the chat task's control opens the chat input, three lines report the task
     *  (kept on the user), and the page's link then takes its reward and tells the app. */
    @Test
    public void theFarmsChatTaskIsReportedAfterThreeLinesAndPaysItsReward() throws Exception {
        be.setCoins(viewer, 0);
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        android.webkit.WebView page = iconPage(live, R.id.sdv_farm);
        assertTrue(get(shadowOf(page).getLastLoadedUrl()).contains("android.chatlive()"));
        bridge(page, "android", "chatlive");
        for (int i = 1; i <= 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the input's pause between lines
            android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((TextView) input.findViewById(R.id.chat_txt_editTxt)).setText("农场任务" + i);
            input.findViewById(R.id.btn_send).performClick();
        }
        pump(() -> be.store.users.get(viewer).farmDone.containsKey(2));
        String paid = follow(iconPage(live, R.id.sdv_farm), "/event/farm/index.aspx?act=collect&task=2");
        assertEquals(10, be.coins(viewer));
        assertTrue(paid, paid.contains("android.refreshCash('10')"));
        bridge(pageIn(live, "urlDialog"), "android", "refreshCash", "10");
        assertEquals(10, live.roomSocket.userInfo.m_nUserCash);
    }

    /** The page that the room's icon (shown once the more-config is read) opens in its bottom dialog. */
    static android.webkit.WebView iconPage(LiveShowActivity live, int id) throws Exception {
        View icon = live.findViewById(id);
        pump(() -> icon.getVisibility() == View.VISIBLE);
        icon.performClick();
        return pageIn(live, "urlDialog");
    }

    /** The web view of the room's page dialog (its X5 view's system view). */
    static android.webkit.WebView pageIn(LiveShowActivity live, String tag) throws Exception {
        pump(() -> live.getSupportFragmentManager().findFragmentByTag(tag) != null);
        android.app.Dialog d = ((android.support.v4.app.DialogFragment) live.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) ((ViewGroup) d.findViewById(R.id.view_web_container)).getChildAt(0)).getView();
    }

    /** Follows the page's link whose address starts so, as the web view follows a tapped link; what it loads. */
    static String follow(android.webkit.WebView web, String start) throws Exception {
        java.net.URL at = new java.net.URL(shadowOf(web).getLastLoadedUrl());
        String html = get(at.toString());
        int i = html.indexOf("href=\"" + start);
        assertTrue(html, i >= 0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new java.net.URL(at, html.substring(i + 6, html.indexOf('"', i + 6))).toString());
        return get(shadowOf(web).getLastLoadedUrl());
    }

    /** The page's part: a call of its bridge's method. */
    static void bridge(android.webkit.WebView web, String name, String method, Object... args) throws Exception {
        Object b = shadowOf(web).getJavascriptInterface(name);
        for (java.lang.reflect.Method m : b.getClass().getMethods()) if (m.getName().equals(method)) {
            m.setAccessible(true);
            m.invoke(b, args);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The box's coin text opens 开宝箱: my boxes and what a box can hold. */
    @Test
    public void theBoxPageShowsMyBoxesAndWhatABoxHolds() throws Exception {
        be.store.users.get(viewer).boxes = 2;
        loginAs("viewer", "pw2");
        LiveShowActivity live = enterFromList();
        live.findViewById(R.id.treasureBoxCoinText).performClick();
        happy.webPage.WebViewBannerActivity page = Robolectric.buildActivity(happy.webPage.WebViewBannerActivity.class,
                shadowOf(live).getNextStartedActivity()).setup().get();
        String url = shadowOf(happy.ui.MineJobsTest.webViewIn(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(UrlBuilder.getEvent170112Url(), url);
        String html = get(url);
        assertTrue(html, html.contains("你有2个宝箱") && html.contains("<li>10币</li><li>50币</li><li>100币</li>"));
    }

    @Test
    public void tooFewCoinsOpensTheRechargePrompt() throws Exception {
        Client a = anchorIn();
        be.setCoins(viewer, 5);
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        sendGift(live, 4);
        pump(new Check() {
            public boolean ok() {
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof happy.view.ChoiceDialog;
            }
        });
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof happy.view.ChoiceDialog);
        assertEquals(5, be.coins(viewer));
        prompt.findViewById(R.id.dialog_lack_go_recharge).performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(ReChargeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(anchor, next.getIntExtra("anchorid", 0));
    }

    /** 欢乐贷 in the too-few-coins prompt opens the 欢乐贷 page. */
    @Test
    public void borrowingInTheLackPromptOpensTheLoanPage() throws Exception {
        anchorIn();
        be.setCoins(viewer, 5);
        loginAs("viewer", "pw2");
        LiveShowActivity live = enterFromList();
        sendGift(live, 4);
        pump(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof happy.view.ChoiceDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lack_go_borrow).performClick();
        happy.webPage.WebViewBannerActivity page = Robolectric.buildActivity(happy.webPage.WebViewBannerActivity.class,
                shadowOf(live).getNextStartedActivity()).setup().get();
        String url = shadowOf(happy.ui.MineJobsTest.webViewIn(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(UrlBuilder.getWqdPageUrl(), url);
        assertTrue(get(url).contains("<h3>欢乐贷</h3>"));
    }

    @Test
    public void aFullRoomRefusesWithTheAppsMessage() throws Exception {
        be.roomServer.setCapacity(room, 0);
        try {
            loginAs("viewer", "pw2");
            final Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            String list = new JSONObject(get(be.baseUrl() + "/live/live.aspx?act=ListpageHot&index=1")).getJSONArray("data").toString();
            List<LiveRoomInfoBean> beans = new Gson().fromJson(list, new TypeToken<ArrayList<LiveRoomInfoBean>>() {}.getType());
            new ActivityProvider() {
                @Override
                public Activity getActivity() {
                    return home;
                }
            }.openLiveRoom(home, beans.get(0));
            final LiveShowActivity live = Robolectric.buildActivity(LiveShowActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            screens.add(live);
            pump(new Check() {
                public boolean ok() {
                    return live.isFinishing();
                }
            });
            assertTrue(live.isFinishing());
            assertEquals("房间人满，不能进入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            be.roomServer.setCapacity(room, 1000);
        }
    }

    @Test
    public void chatIsRelayedAndShownAndMuteRefuses() throws Exception {
        final Client a = anchorIn();
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        say(live, "大家好");
        pump(new Check() {
            public boolean ok() {
                return a.find(1126) != null && texts(live.findViewById(R.id.liveshow_main)).contains("大家好");
            }
        });
        assertEquals("大家好", ((ChatMessage) a.find(1126).obj).sChatContent);
        String shown = texts(live.findViewById(R.id.liveshow_main));
        assertTrue(shown, shown.contains("大家好"));

        ChatMessage line = new ChatMessage();
        line.sFromUser = "主播A";
        line.sToUser = "观众B";
        line.colorFromUser = anchor;
        line.colorToUser = viewer;
        line.sTime = "0";
        line.sFontType = "x";
        a.socket.sendTextTalk(line, "欢迎你", false);
        pump(new Check() {
            public boolean ok() {
                return texts(live.findViewById(R.id.liveshow_main)).contains("欢迎你");
            }
        });
        assertTrue(texts(live.findViewById(R.id.liveshow_main)).contains("主播A"));

        a.socket.sendBanChat(viewer);
        pump(new Check() {
            public boolean ok() {
                return live.livePanel.isStopTextTalk(viewer);
            }
        });
        assertTrue(be.roomServer.isMuted(room, viewer));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the input's 3 s pause between lines
        say(live, "还能说吗");
        pump(new Check() {
            public boolean ok() {
                live.findViewById(R.id.chat_more).performClick(); // the chat's "new lines" button scrolls down
                return texts(live.findViewById(R.id.liveshow_main)).contains("您已被管理员禁言！");
            }
        });
        assertTrue(texts(live.findViewById(R.id.liveshow_main)).contains("您已被管理员禁言！"));
        for (Message m : a.got) assertTrue(m.what != 1126 || !"还能说吗".equals(((ChatMessage) m.obj).sChatContent));
        a.socket.sendUnbanChat(viewer);
    }


    @Test
    public void aGiftToSomeoneWhoLeftIsRefused() throws Exception {
        be.setCoins(viewer, 500);
        loginAs("viewer", "pw2");
        final LiveShowActivity live = enterFromList();
        sendGift(live, 0);
        pump(new Check() {
            public boolean ok() {
                return texts(live.findViewById(R.id.liveshow_main)).contains("赠送失败，你的赠与对象离开了聊天室!");
            }
        });
        assertTrue(texts(live.findViewById(R.id.liveshow_main)).contains("赠送失败，你的赠与对象离开了聊天室!"));
        assertEquals(500, be.coins(viewer));
    }


}
