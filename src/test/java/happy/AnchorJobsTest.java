package happy;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.example.livertmpclient.StreamDeliverer;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.DataCenter;
import happy.entity.LiveRoomInfoBean;
import happy.live.ActivityProvider;
import happy.entity.UserDetailBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.live.LiveController;
import happy.ui.video.VideoRtmpPushFragment;
import happy.util.CommonUtils;
import happy.util.UrlBuilder;
import stub.backend.Backend;
import stub.backend.Store;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static happy.TestSupport.Check;
import static happy.TestSupport.get;
import static happy.TestSupport.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Going live, PK, guard and mic-link through the app's own classes, the other side a plain room-socket client. */
@RunWith(RobolectricTestRunner.class)
public class AnchorJobsTest {
    static Backend backend;

    @BeforeClass
    public static void start() {
        SoLoader.setInTestMode();
        backend = Backend.start();
        TestSupport.freshEventBus();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Before
    public void reset() throws Exception {
        UrlBuilder.baseUrl = backend.baseUrl();
        started();
        AVConfig.peerid = 0;
        AVConfig.m_nRoomID = 0;
        LiveShowActivity.isAnchor = false;
        CommonUtils.counter = 11; // wifi
    }

    // ---- helpers ----

    /** Runs the main looper until the check holds (or 8 s). */
    static void await(Check c) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (c.ok()) return;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", c.ok());
    }

    static void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static int account(String name, String nick, long coins) {
        int idx = backend.addAccount(name, "pw", nick);
        backend.setCoins(idx, coins);
        return idx;
    }

    /** The app's login as the user: HTTP key, ids and password for the room, current user. */
    static void login(int idx) {
        Store.User u = backend.store.user(idx);
        AppStatus.videoPlayKey = backend.store.login(u)[0];
        AppStatus.MYID = idx;
        AppStatus.m_UserInfo.SetID(String.valueOf(idx));
        AppStatus.m_UserInfo.SetUserName(u.account);
        AppStatus.m_UserInfo.SetName(u.nick);
        AppStatus.m_UserInfo.SetPassword("pw");
        AppStatus.isGuest = false;
        ((AppStatus) RuntimeEnvironment.getApplication()).setLogined(true);
        UserDetailBean me = new UserDetailBean();
        me.setUserid(idx);
        me.setNickName(u.nick);
        me.setHeadImg("");
        DataCenter.getInstance().setCurLoginUser(me);
    }

    /** The anchor's room bean (as the lists give it) set by ActivityProvider, then LiveShowActivity until it entered. */
    static LiveShowActivity enterRoom(int anchor, boolean isAnchor) throws Exception {
        String detail = get(backend.baseUrl() + "/live/User.aspx?act=UserDetail&uid=" + anchor);
        ActivityProvider.setRoom(new Gson().fromJson(new JSONObject(detail).getJSONObject("data").getJSONObject("liveRoomInfo").toString(),
                LiveRoomInfoBean.class));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveShowActivity.class).putExtra("isAnchor", isAnchor);
        LiveShowActivity a = Robolectric.buildActivity(LiveShowActivity.class, i).setup().get();
        await(() -> LiveShowActivity.isRoomEntered);
        return a;
    }

    /** The other side: a plain client of the room socket (enter, send, and the packets it got). */
    static class Raw {
        final Socket sock;
        final OutputStream out;
        final List<byte[]> got = new CopyOnWriteArrayList<>();

        Raw(int user, int anchor) throws IOException {
            sock = new Socket("127.0.0.1", backend.roomPort);
            out = sock.getOutputStream();
            byte[] enter = new byte[304];
            put(enter, 0, String.valueOf(user));
            put(enter, 20, "pw");
            ByteBuffer.wrap(enter).order(ByteOrder.LITTLE_ENDIAN).putInt(100, anchor);
            send(582, enter);
            Thread t = new Thread(() -> {
                try {
                    DataInputStream in = new DataInputStream(sock.getInputStream());
                    while (true) {
                        byte[] h = new byte[16];
                        in.readFully(h);
                        byte[] p = new byte[ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN).getInt(0)];
                        System.arraycopy(h, 0, p, 0, 16);
                        in.readFully(p, 16, p.length - 16);
                        got.add(p);
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            t.setDaemon(true);
            t.start();
        }

        static void put(byte[] b, int off, String s) {
            byte[] x = s.getBytes();
            System.arraycopy(x, 0, b, off, x.length);
        }

        void send(int cmd, byte[] body) throws IOException {
            byte[] p = new byte[16 + body.length];
            ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN).putInt(0, p.length).putInt(4, cmd);
            System.arraycopy(body, 0, p, 16, body.length);
            out.write(p);
            out.flush();
        }

        /** The body of the last packet of that command, or null. */
        byte[] last(int cmd) {
            byte[] r = null;
            for (byte[] p : got) if (ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN).getInt(4) == cmd) r = p;
            if (r == null) return null;
            byte[] b = new byte[r.length - 16];
            System.arraycopy(r, 16, b, 0, b.length);
            return b;
        }

        static int le(byte[] b, int off) {
            return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt(off);
        }

        void close() throws IOException {
            sock.close();
        }
    }

    // ---- 1. go live ----

    @Test
    public void goLiveCreatesTheRoomViewersSeeItAndEndingShowsTheStats() throws Exception {
        int a = account("golive", "开播者", 0);
        login(a);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LivingTransitActivity t = Robolectric.buildActivity(LivingTransitActivity.class).setup().get();
        ((EditText) t.findViewById(R.id.live_title_text)).setText("PK专场 & 连麦");
        t.findViewById(R.id.start_living_btn).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        await(() -> {
            Intent i = shadowOf(t).getNextStartedActivity();
            if (i != null && LiveShowActivity.class.getName().equals(i.getComponent().getClassName())) next.set(i);
            return next.get() != null;
        });
        assertTrue(next.get().getBooleanExtra("isAnchor", false));
        Store.Room room = backend.store.roomOf(a);
        assertTrue(room.live);
        assertEquals("PK专场 & 连麦", room.title);
        assertEquals(room.roomId, AVConfig.m_nRoomID);
        assertEquals(a, AVConfig.peerid);
        assertEquals(backend.roomPort, AVConfig.m_nPort);

        // a viewer's hot list shows the new room
        int v = account("golivefan", "观众", 0);
        login(v);
        AtomicReference<String> list = new AtomicReference<>();
        ApiRequests.getRequest(UrlBuilder.getHotListUrl(1), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                list.set(response);
            }
        });
        await(() -> list.get() != null);
        assertTrue(list.get().contains("\"Roomid\":" + room.roomId));

        // the anchor's room pushes; a viewer enters; back key: the end stats, and the room leaves the lists
        login(a);
        LiveShowActivity live = Robolectric.buildActivity(LiveShowActivity.class, next.get()).setup().get();
        await(() -> LiveShowActivity.isRoomEntered);
        assertTrue(LiveShowActivity.isAnchor);
        assertTrue(live.getPushFragment() instanceof VideoRtmpPushFragment);
        StreamDeliverer push = ReflectionHelpers.getField(ReflectionHelpers.getField(live.getPushFragment(), "pusher"), "deliverer");
        await(push::isConnected);
        Raw viewer = new Raw(v, a);
        await(() -> live.roomSocket.roomInfo.getUserListSize() == 2);
        live.onBackPressed();
        await(() -> live.livePanel.anchorLeaveDialog != null && live.livePanel.anchorLeaveDialog.isShowing()
                && "1".contentEquals(((TextView) live.livePanel.anchorLeaveDialog.findViewById(R.id.tv_watch_cout)).getText()));
        assertFalse(backend.store.roomOf(a).live);
        viewer.close();
        live.livePanel.anchorLeaveDialog.findViewById(R.id.btn_leave).performClick();
        assertTrue(live.isFinishing());
        assertFalse(ShadowLog.getLogsForTag("chyInfo").stream().anyMatch(l -> l.msg.contains("推流失败")));
    }

    /** The anchor's camera preview, cut to 9:16 and taller than the screen, stands centred on it. */
    @Test
    public void theAnchorsPreviewIsCentredOnTheScreen() throws Exception {
        int a = account("preview", "预览主播", 0);
        backend.addRoom(a, "预览", true);
        login(a);
        LiveShowActivity live = enterRoom(a, true);
        Object pusher = ReflectionHelpers.getField(live.getPushFragment(), "pusher");
        await(() -> ReflectionHelpers.getField(pusher, "videoEcho") != null);
        View preview = ReflectionHelpers.getField(pusher, "glView");
        int screen = ((View) preview.getParent()).getHeight(), height = preview.getLayoutParams().height;
        assertTrue(height > screen);
        assertEquals((screen - height) / 2f, preview.getTranslationY(), 0.5f);
    }

    /** An anchor level signs the agreement before going live; the place of the location fix is kept on the way. */
    @Test
    public void anAnchorSignsTheAgreementWhenGoingLive() throws Exception {
        int a = account("signer", "签约主播", 0);
        login(a);
        AppStatus.m_UserInfo.SetLevel(21);
        AppStatus.m_UserInfo.setAgreementID(0);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLongitude(120.15);
        fix.setLatitude(30.28);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LivingTransitActivity t = Robolectric.buildActivity(LivingTransitActivity.class).setup().get();
        await(() -> backend.store.user(a).liveAddress.equals(" 120.15,30.28"));
        t.findViewById(R.id.start_living_btn).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof happy.view.AgreementDialog);
        assertTrue(get(shadowOf((android.webkit.WebView) dialog.findViewById(R.id.wb_content)).getLastLoadedUrl()).contains("签约主播（ID " + a + "）"));
        dialog.findViewById(R.id.btn_sure).performClick();
        await(() -> LiveShowActivity.class.getName().equals(startedClass(t)));
        assertEquals(1, AppStatus.getUserInfo().getAgreementID());
        assertTrue(backend.store.user(a).agreementId > 0);
    }

    static String startedClass(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** A new account: 开播 asks for the real name first; 去认证 binds the phone (the page's form, then its check.getIdPhone),
     *  the real-name page takes the name and ID number, and back on the main screen 开播 goes on to going live. */
    @Test
    public void theLiveButtonAsksForThePhoneAndRealNameFirst() throws Exception {
        int a = account("realname", "实名主播", 0);
        login(a);
        happy.ui.MainActivity main = Robolectric.buildActivity(happy.ui.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_open_live).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok) != null);
        assertFalse(startedLivingTransit(main));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick(); // 去认证
        WebViewActivity phone = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        android.webkit.WebView page = phone.findViewById(R.id.webview_content);
        String url = shadowOf(page).getLastLoadedUrl(), html = TestSupport.submit(url, get(url), "phone", "13800000000");
        assertTrue(html, html.contains("check.getIdPhone('realname','13800000000')"));
        ((WebViewActivity.PhoneInterface) shadowOf(page).getJavascriptInterface("check")).getIdPhone("realname", "13800000000");
        org.robolectric.android.controller.ActivityController<RealnameAuthentication> real =
                Robolectric.buildActivity(RealnameAuthentication.class, shadowOf(phone).getNextStartedActivity()).setup();
        page = (android.webkit.WebView) ReflectionHelpers.<com.tencent.smtt.sdk.WebView>getField(real.get(), "webView").getView();
        okhttp3.Request.Builder asked = new okhttp3.Request.Builder().url(url = shadowOf(page).getLastLoadedUrl()); // as the web view asks
        for (java.util.Map.Entry<String, String> e : shadowOf(page).getLastAdditionalHttpHeaders().entrySet()) asked.header(e.getKey(), e.getValue());
        html = new okhttp3.OkHttpClient().newCall(asked.build()).execute().body().string();
        assertTrue(TestSupport.submit(url, html, "realname", "张三", "idcard", "110101199001011234").contains("认证成功"));
        real.pause().stop().destroy(); // back to the main screen
        await(() -> "110101199001011234".equals(DataCenter.getInstance().getCurLoginUser().getRealName1().getRealID()));
        main.findViewById(R.id.iv_open_live).performClick();
        assertTrue(startedLivingTransit(main));
        assertEquals("13800000000", backend.store.user(a).realPhone);
    }

    static boolean startedLivingTransit(android.app.Activity a) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && LivingTransitActivity.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void goLiveRefusedWithoutLogin() throws Exception {
        int a = account("nologin", "无登录", 0);
        login(a);
        AppStatus.videoPlayKey = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LivingTransitActivity t = Robolectric.buildActivity(LivingTransitActivity.class).setup().get();
        t.findViewById(R.id.start_living_btn).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(backend.store.roomOf(a));
        assertNull(shadowOf(t).getNextStartedActivity());
    }

    // ---- 2. PK ----

    @Test
    public void pkInviteAnsweredShowsBothAnchorsAndScores() throws Exception {
        int a = account("pka", "甲主播", 0), b = account("pkb", "乙主播", 0), fan = account("pkfan", "粉丝", 5000);
        backend.addRoom(a, "甲", true);
        backend.addRoom(b, "乙", true);
        backend.store.follow(backend.store.user(a), b);
        login(a);
        LiveShowActivity live = enterRoom(a, true);
        Raw other = new Raw(b, b);

        // PK button -> entrance -> friends -> invite 乙
        live.findViewById(R.id.btn_pk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        happy.ui.pk.PkEntranceFragment entrance = (happy.ui.pk.PkEntranceFragment) live.getSupportFragmentManager()
                .findFragmentByTag(happy.ui.pk.PkEntranceFragment.class.getSimpleName());
        entrance.getDialog().findViewById(R.id.tv_fast_begin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        happy.ui.pk.SelectPKFriendFragment friends = (happy.ui.pk.SelectPKFriendFragment) entrance.getChildFragmentManager().findFragmentByTag("friend");
        android.support.v7.widget.RecyclerView rv = friends.getDialog().findViewById(R.id.rcy_base_pk);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View row = rv.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.tv_invite).performClick();

        // 乙 gets the invite and accepts it
        await(() -> other.last(35754617) != null);
        byte[] invite = other.last(35754617);
        assertEquals(a, Raw.le(invite, 4));
        assertEquals(b, Raw.le(invite, 456));
        ByteBuffer.wrap(invite).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 1);
        other.send(35754633, invite);

        LiveController lc = live.liveController;
        await(() -> lc.pkPanel != null);
        assertEquals("乙主播", ((TextView) live.findViewById(R.id.tv_user_name)).getText().toString());
        assertNotNull(other.last(35754754));
        await(() -> lc.pkVideo != null);

        // a fan's gift to 乙 counts for his side; 乙 stops the PK
        Raw giver = new Raw(fan, b);
        await(() -> giver.last(1049217) != null);
        byte[] gift = new byte[52];
        ByteBuffer.wrap(gift).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 3).putInt(16, b).putInt(36, 2);
        giver.send(1057537, gift);
        await(() -> {
            byte[] s = other.last(35754753);
            return s != null && ByteBuffer.wrap(s).order(ByteOrder.LITTLE_ENDIAN).getLong(24) == 2000;
        });
        other.send(35754771, new byte[20]);
        await(() -> lc.pkPanel == null && lc.pkVideo == null);
        assertEquals(1, backend.store.pkResults.size());
        giver.close();
        other.close();
        live.exitRoom();
    }

    @Test
    public void pkInviteToAnAnchorNotLiveIsRefused() throws Exception {
        int a = account("pkc", "丙主播", 0), b = account("pkd", "丁主播", 0);
        backend.addRoom(a, "丙", true);
        login(a);
        LiveShowActivity live = enterRoom(a, true);
        live.roomSocket.sendPkInvite(b, "0", "丁主播", "", 0);
        await(() -> "对方不在直播".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(live.liveController.pkPanel);
        live.exitRoom();
    }

    @Test
    public void randomMatchCancelledAndThePkEndedWithTheOtherRoom() throws Exception {
        int a = account("pke", "戊主播", 0), b = account("pkf", "己主播", 0);
        backend.addRoom(a, "戊", true);
        backend.addRoom(b, "己", true);
        login(a);
        LiveShowActivity live = enterRoom(a, true);
        Raw other = new Raw(b, b);
        await(() -> other.last(1049217) != null);

        // random match: 己 is invited; the second tap cancels it (confirmPk), so his acceptance starts nothing, and a
        // third tap at once is too soon to start another
        live.findViewById(R.id.btn_pk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView match = ((happy.ui.pk.PkEntranceFragment) live.getSupportFragmentManager()
                .findFragmentByTag(happy.ui.pk.PkEntranceFragment.class.getSimpleName())).getDialog().findViewById(R.id.tv_fast_begin_ram);
        match.performClick();
        await(() -> other.last(35754761) != null);
        match.performClick();
        match.performClick();
        settle(500);
        assertEquals(live.getString(R.string.random_match_time), ShadowToast.getTextOfLatestToast());
        assertEquals(live.getString(R.string.star_pk), match.getText().toString());
        byte[] invite = other.last(35754761);
        ByteBuffer.wrap(invite).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 1);
        other.send(35754633, invite);
        settle(1000);
        assertNull(other.last(35754633));
        assertNull(live.liveController.pkPanel);

        // invited and accepted; the PK button ends it with 己's room (endPk), both rooms told
        int results = backend.store.pkResults.size();
        live.roomSocket.sendPkInvite(b, "0", "己主播", "", 0);
        await(() -> other.last(35754617) != null);
        invite = other.last(35754617);
        ByteBuffer.wrap(invite).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 1);
        other.send(35754633, invite);
        await(() -> live.liveController.pkPanel != null);
        live.findViewById(R.id.btn_pk).performClick();
        await(() -> live.liveController.pkPanel == null && other.last(35754756) != null);
        assertEquals(results + 1, backend.store.pkResults.size());
        other.close();
        live.exitRoom();
    }


    @Test
    public void theNextAnchorOnThePhoneEndsHisPk() throws Exception {
        int g = account("pkg", "庚主播", 0), a = account("pkh", "辛主播", 0), b = account("pki", "壬主播", 0);
        backend.addRoom(a, "辛", true);
        backend.addRoom(b, "壬", true);
        login(g);
        AppStatus.getUserInfo().getIntID(); // 庚's session read his id, then 辛 logs in on the same phone
        login(a);
        LiveShowActivity live = enterRoom(a, true);
        Raw other = new Raw(b, b);
        await(() -> other.last(1049217) != null);
        live.roomSocket.sendPkInvite(b, "0", "壬主播", "", 0);
        await(() -> other.last(35754617) != null);
        byte[] invite = other.last(35754617);
        ByteBuffer.wrap(invite).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 1);
        other.send(35754633, invite);
        await(() -> live.liveController.pkPanel != null);
        live.findViewById(R.id.btn_pk).performClick();
        await(() -> live.liveController.pkPanel == null && other.last(35754756) != null);
        other.close();
        live.exitRoom();
    }

    // ---- 3. guard ----

    @Test
    public void buyingAGuardChargesCoinsAndTellsTheRoom() throws Exception {
        int x = account("gza", "守护主播", 0), g = account("gzg", "老守护", 1000), v = account("gzv", "守护者", 1500);
        backend.addRoom(x, "守护间", true);
        Raw anchor = new Raw(x, x), old = new Raw(g, x);
        await(() -> old.last(1049217) != null);
        byte[] buy = new byte[32];
        ByteBuffer.wrap(buy).order(ByteOrder.LITTLE_ENDIAN).putInt(4, x).putInt(8, g).putInt(16, 1).putInt(20, 1000);
        old.send(35754759, buy);
        await(() -> backend.coins(g) == 0);

        // 守护者 takes 老守护's place: the room's guard button, the list, PK, buy
        login(v);
        LiveShowActivity live = enterRoom(x, false);
        await(() -> live.getGuardLevel(g) == 1);
        assertEquals("守护1人", ((TextView) live.findViewById(R.id.guard)).getText().toString());
        live.findViewById(R.id.guard).performClick();
        happy.ui.guard.GuardListBottomDialogFragment list = (happy.ui.guard.GuardListBottomDialogFragment) fragment(live, happy.ui.guard.GuardListBottomDialogFragment.class);
        await(() -> "老守护".contentEquals(((TextView) list.getDialog().findViewById(R.id.guard_first_name)).getText()));
        list.getDialog().findViewById(R.id.guard_pk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        happy.ui.guard.PkGuardBottomDialogFragment pk = (happy.ui.guard.PkGuardBottomDialogFragment) fragment(live, happy.ui.guard.PkGuardBottomDialogFragment.class);
        pk.getDialog().findViewById(R.id.guard_bottom).findViewById(R.id.buy).performClick();
        await(() -> live.getGuardLevel(v) == 1 && live.getGuardLevel(g) == -1);
        assertEquals(500, backend.coins(v));
        await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(v, Raw.le(anchor.last(35754759), 8));

        // not enough coins for level 2: refused, nothing charged, the room hears nothing
        long answers = anchor.got.stream().filter(p -> Raw.le(p, 4) == 35754759).count();
        live.buyGuard(0, 2, 5000);
        settle(1000);
        assertEquals(500, backend.coins(v));
        assertEquals(1, live.getGuardLevel(v));
        assertEquals(answers, anchor.got.stream().filter(p -> Raw.le(p, 4) == 35754759).count());
        anchor.close();
        old.close();
        live.exitRoom();
    }

    /** The become-guard dialog's page (on the app's base host) names the backend's levels and
     *  prices; choosing one (the page's call of android.getGuardInfo) puts its price on the buy button. */
    @Test
    public void becomeGuardDialogShowsTheLevelsAndPricesOfTheBackend() throws Exception {
        int x = account("gdx", "守护页主播", 0), v = account("gdv", "想守护", 0);
        backend.addRoom(x, "守护页", true);
        login(v);
        LiveShowActivity live = enterRoom(x, false);
        live.findViewById(R.id.guard).performClick();
        ((android.support.v4.app.DialogFragment) fragment(live, happy.ui.guard.GuardListBottomDialogFragment.class)).getDialog().findViewById(R.id.guard_become).performClick();
        happy.ui.guard.BecomeGuardBottomDialogFragment become = (happy.ui.guard.BecomeGuardBottomDialogFragment) fragment(live, happy.ui.guard.BecomeGuardBottomDialogFragment.class);
        android.webkit.WebView page = ((happy.view.combinationView.HappyWebView) become.getDialog().findViewById(R.id.guard_wb)).getmWebView();
        assertEquals(backend.baseUrl() + "/event/Guard/Guard.aspx", shadowOf(page).getLastLoadedUrl());
        String html = get(shadowOf(page).getLastLoadedUrl());
        assertTrue(html, html.contains("android.getGuardInfo('1','1000',1)") && html.contains("android.getGuardInfo('3','10000',1)"));
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        java.lang.reflect.Method choose = bridge.getClass().getMethod("getGuardInfo", String.class, String.class, int.class);
        choose.setAccessible(true);
        choose.invoke(bridge, "2", "5000", 1);
        await(() -> ((TextView) become.getDialog().findViewById(R.id.buy)).getText().toString().equals("开通守护: " + happy.util.CrystalFormatter.formatCoin(5000) + "币"));
        become.dismiss();
        live.exitRoom();
    }

    static android.support.v4.app.Fragment fragment(LiveShowActivity a, Class<?> c) throws Exception {
        AtomicReference<android.support.v4.app.Fragment> f = new AtomicReference<>();
        await(() -> {
            for (android.support.v4.app.Fragment x : a.getSupportFragmentManager().getFragments()) if (c.isInstance(x)) f.set(x);
            return f.get() != null && ((android.support.v4.app.DialogFragment) f.get()).getDialog() != null;
        });
        return f.get();
    }

    // ---- 4. mic-link ----

    @Test
    public void micRequestAnsweredByTheAnchor() throws Exception {
        int a = account("mica", "连麦主播", 0), v = account("micv", "连麦观众", 0), w = account("micw", "被拒观众", 0);
        backend.addRoom(a, "连麦间", true);
        login(a);
        LiveShowActivity live = enterRoom(a, true);
        Raw viewer = new Raw(v, a), other = new Raw(w, a);
        await(() -> live.roomSocket.roomInfo.getUserListSize() == 3);
        byte[] req = new byte[56];
        ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 1311).putInt(12, v).putInt(16, a);
        viewer.send(34669169, req);
        ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN).putInt(12, w);
        other.send(34669169, req);
        await(() -> live.roomClient.micRequestList.size() == 2);
        assertEquals(View.VISIBLE, live.liveController.micRequestView.getVisibility());

        // the anchor refuses 被拒观众 and agrees to 连麦观众 (the mic list: newest first)
        live.roomClient.sendMicReply(false, w);
        await(() -> other.last(34669170) != null);
        assertEquals(0, Raw.le(other.last(34669170), 16));
        live.liveController.micRequestView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        happy.ui.MicListFragment list = (happy.ui.MicListFragment) live.getSupportFragmentManager().findFragmentByTag("mic");
        android.support.v7.widget.RecyclerView rv = list.getDialog().findViewById(R.id.rcv_mic);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        int pos = "连麦观众".equals(((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_mic_name)).getText().toString()) ? 0 : 1;
        rv.getLayoutManager().findViewByPosition(pos).findViewById(R.id.iv_mic_agree).performClick();
        await(() -> viewer.last(34669170) != null);
        byte[] reply = viewer.last(34669170);
        assertEquals(v, Raw.le(reply, 8));
        assertEquals(a, Raw.le(reply, 12));
        assertEquals(1, Raw.le(reply, 16));
        await(() -> live.liveController.micFragment != null);
        viewer.close();
        other.close();
        live.exitRoom();
    }

    /** Pausing the anchor's push pauses the pusher; starting it again resumes it. */
    @Test
    public void pausingThePushPausesThePusherAndStartingResumesIt() throws Exception {
        int a = account("pushpause", "暂停主播", 0);
        backend.addRoom(a, "暂停间", true);
        login(a);
        LiveShowActivity live = enterRoom(a, true);
        Object pusher = ReflectionHelpers.getField(live.getPushFragment(), "pusher");
        await(() -> ReflectionHelpers.<Boolean>getField(live.getPushFragment(), "isLiveStarted"));
        live.getPushFragment().pausePlayback();
        assertEquals((int) ReflectionHelpers.getField(pusher, "statePaused"), (int) ReflectionHelpers.getField(pusher, "state"));
        live.getPushFragment().startPlayback();
        assertEquals((int) ReflectionHelpers.getField(pusher, "stateRunning"), (int) ReflectionHelpers.getField(pusher, "state"));
        live.exitRoom();
    }

    /** Once the push connects, the pusher's capture runs. */
    @Test
    public void thePushConnectedStartsTheCapture() throws Exception {
        int a = account("pushcap", "采集主播", 0);
        backend.addRoom(a, "采集间", true);
        login(a);
        LiveShowActivity live = enterRoom(a, true);
        com.example.livertmpclient.LiveStreamController pusher = ReflectionHelpers.getField(live.getPushFragment(), "pusher");
        await(() -> !pusher.isCaptureIdle());
        live.exitRoom();
    }
}
