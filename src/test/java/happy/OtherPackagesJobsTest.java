package happy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.soloader.SoLoader;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalveren.hz.happy88.R;
import com.zalveren.hz.happy88.wxapi.WXEntryActivity;
import com.zalveren.jsframework.activity.ChatView;
import com.zalveren.jsframework.activity.ErrorPageView;
import com.zalveren.jsframework.activity.Html5WebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.welvarex.liveness.ui.LivenessActivity;
import happy.entity.DataCenter;
import happy.entity.LiveResult;
import happy.ui.MainActivity;
import happy.ui.hometab.HomePagerAdapter;
import stub.backend.Backend;

import static happy.TestSupport.Check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs the program reaches through the packages beside happy.* and com.base.* (location, liveness, WeChat callback). */
@RunWith(RobolectricTestRunner.class)
public class OtherPackagesJobsTest {
    static Backend backend;
    static int viewer, near, far;

    @BeforeClass
    public static void startBackend() {
        SoLoader.setInTestMode();
        backend = Backend.start();
        viewer = backend.addAccount("locviewer", "pw1", "定位看客");
        near = backend.addAccount("nearanchor", "pw2", "杭州主播");
        far = backend.addAccount("faranchor", "pw3", "北京主播");
        backend.addRoom(near, "西湖边", true);
        backend.addRoom(far, "长城下", true);
        backend.store.roomOf(near).location = "浙江杭州市";
        backend.store.roomOf(far).location = "北京市";
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The served config as the start screen loads it (InitDownloadService), then the login screen's login. */
    @Before
    public void configAndLogin() throws Exception {
        TestSupport.configAndLogin("locviewer", "pw1");
    }

    /** Runs the main looper and the app's threads until the check holds (or 10 s). */
    static void pump(Check c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.ok()) return;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", c.ok());
    }

    // ---- location (com.brivono, com.baidu.location stand-in): the home's 附近 tab ----

    @Test
    @Config(shadows = OtherPackagesJobsTest.HostGeocoder.class)
    public void nearbyTabLocatesTheDeviceAndListsTheRoomsAskedForThere() throws Exception {
        // the locator is a process singleton: one made in an earlier test holds that test's application
        java.lang.reflect.Field locator = com.brivono.BaiduLocator.class.getDeclaredField("instance");
        locator.setAccessible(true);
        locator.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("type", MainActivity.TYPE_NORMAL_LAUNCH)).setup();
        controller.windowFocusChanged(true);
        final MainActivity main = controller.get();
        final ViewPager pager = main.mainFragment.getView().findViewById(R.id.viewpager);
        pump(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);   // 附近
        java.lang.reflect.Field pages = HomePagerAdapter.class.getDeclaredField("viewItems");
        pages.setAccessible(true);
        final RecyclerView list = (RecyclerView) ((List<View>) pages.get(pager.getAdapter())).get(2).findViewById(R.id.recycler_view);

        pump(() -> DataCenter.getInstance().getLastLocation() != null && nearbyRequest() != null && shown(list).contains(near));
        assertEquals(120.16, DataCenter.getInstance().getLastLocation().getLongitude(), 1e-6);
        assertTrue(nearbyRequest(), nearbyRequest().contains("GPSLng=120.16&GPSLat=30.25"));
        assertFalse(shown(list).contains(far));
    }

    /** The list request the 附近 tab made with the located position (its tab id: its index). */
    static String nearbyRequest() {
        return DataCenter.getInstance().getMainTabRequestMap() == null ? null : DataCenter.getInstance().getMainTabRequestMap().get(2);
    }

    /** The anchors whose rooms the list shows. */
    static List<Integer> shown(RecyclerView list) {
        List<Integer> shown = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) shown.add(((LiveResult.DataBean) o).getUserid());
        return shown;
    }

    /** The device's geocoder with the host's data: the place around the fix at 30.25 N 120.16 E is 浙江省杭州市. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> found = new ArrayList<>();
            if (Math.abs(lat - 30.25) < 0.5 && Math.abs(lng - 120.16) < 0.5) {
                Address place = new Address(Locale.CHINA);
                place.setCountryName("中国");
                place.setAdminArea("浙江省");
                place.setLocality("杭州市");
                found.add(place);
            }
            return found;
        }
    }

    // ---- liveness (cn.welvarex.liveness, com.welvarex.liveness): the anchor back office's face check ----

    @Test
    public void faceCheckFromTheAnchorPageIsRefusedByTheLicence() throws Exception {
        synchronized (backend.store) {
            backend.store.user(viewer).realPhone = "13800000000";
            backend.store.user(viewer).realId = "110101199001011234";
        }
        happy.net.ApiRequests.loadCurrentUser(0);   // the user data now carries the real name
        pump(() -> "110101199001011234".equals(DataCenter.getInstance().getCurLoginUser().getRealName1().getRealID()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the mine tab's anchor back office item opens it so
        Activity page = Robolectric.buildActivity(ExchangeDollsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExchangeDollsActivity.class).putExtra("type", "anchor")).setup().get();
        WebView web = page.findViewById(R.id.exchange_dollys_view);
        // the page's script asks for the face check
        ((ExchangeDollsActivity.WelvarexBridge) shadowOf(web).getJavascriptInterface("welvarexCallback")).callWelvarex();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertEquals(LivenessActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(22, asked.requestCode);

        // the liveness screen: its licence is refused, so it cancels and closes
        Activity liveness = Robolectric.buildActivity(LivenessActivity.class, asked.intent).setup().get();
        assertTrue(liveness.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(liveness).getResultCode());

        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_CANCELED, shadowOf(liveness).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("人脸识别失败", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    // ---- WeChat callback (com.zalveren.hz.happy88.wxapi): WeChat starts it through the manifest ----

    @Test
    public void weChatPayResponseIsShownAndTheCallbackCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = -2;   // the user cancelled in WeChat
        Bundle b = new Bundle();
        resp.toBundle(b);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = b;
        assertTrue(MMessageActV2.send(app, args));   // what WeChat sends back
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());

        fromWeChat.putExtra("wx_token_key", "com.tencent.mm.openapi.token");   // WeChat's own mark on what it sends
        Activity callback = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertEquals(app.getString(R.string.pay_wechat_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
    }

    // ---- H5 game page (com.zalveren.jsframework): a page that fails to load shows the error page, whose button closes it ----

    @Test
    public void gamePageThatFailsToLoadShowsTheErrorPageWhichCloses() throws Exception {
        String url = backend.baseUrl() + "/game/none.html";
        Html5WebView game = gamePage(url);
        ViewGroup page = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) page.getChildAt(0);
        assertEquals(url, shadowOf((WebView) web.getView()).getLastLoadedUrl());
        web.getWebViewClient().onReceivedError(web, -2, "", url);   // what the web view reports
        ErrorPageView error = (ErrorPageView) page.getChildAt(1);
        pump(() -> error.getVisibility() == View.VISIBLE);
        ((ViewGroup) error.getChildAt(0)).getChildAt(2).performClick();   // the error image, its text, the button
        assertTrue(game.isFinishing());
    }

    @Test
    public void loginCallbackIsTakenOnlyFromTheAppItself() throws Exception {
        String url = backend.baseUrl() + "/game/none.html", back = backend.baseUrl() + "/game/back.html";
        Html5WebView game = gamePage(url);
        ViewGroup page = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.getChildAt(0)).getView();
        Intent callback = new Intent(Html5WebView.LOGIN_CALLBACK).putExtra(Html5WebView.LOGIN_CALLBACK_CODE, back);
        game.sendBroadcast(callback);   // a system-wide broadcast, as any other app can send it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        LocalBroadcastManager.getInstance(game).sendBroadcast(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(back, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gameSocketThatTheServerClosesIsReportedToThePage() throws Exception {
        Html5WebView game = gamePage(backend.baseUrl() + "/game/none.html");
        ViewGroup page = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.getChildAt(0)).getView();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("home"), "connectSocket",
                    ClassParameter.from(String.class, "127.0.0.1"),
                    ClassParameter.from(int.class, server.getLocalPort()));
            server.accept().close();   // the game server ends the connection
        }
        pump(() -> "javascript:connectSocketClosed();".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void gameChatTextWithAQuoteReachesTheChatServer() throws Exception {
        Html5WebView game = gamePage(backend.baseUrl() + "/game/none.html");
        ViewGroup page = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        Object home = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) page.getChildAt(0)).getView()).getJavascriptInterface("home");
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            ClassParameter<String> host = ClassParameter.from(String.class, InetAddress.getLoopbackAddress().getHostAddress());
            ClassParameter<Integer> port = ClassParameter.from(int.class, server.getLocalPort());
            ReflectionHelpers.callInstanceMethod(home, "startChatModel", ClassParameter.from(int.class, viewer),
                    ClassParameter.from(String.class, "玩家"), host, port);
            shadowOf(Looper.getMainLooper()).idle();   // the chat view is made
            ReflectionHelpers.callInstanceMethod(home, "connectChatSocket", host, port);
            Socket chat = server.accept();
            chat.setSoTimeout(20);
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            pump(() -> received(chat, got).contains(viewer + "|玩家"));   // the chat login, sent once connected
            ChatView view = ReflectionHelpers.getField(game, "chatView");
            ((EditText) view.findViewById(R.id.edit)).setText("say \"hi\" \\o/");
            view.findViewById(R.id.send_btn).performClick();
            pump(() -> received(chat, got).contains("玩家:say \"hi\" \\o/"));
        }
    }

    @Test
    public void aDownloadOnTheGamePageThatNoAppOpensLeavesThePageUp() throws Exception {
        Html5WebView game = gamePage(backend.baseUrl() + "/game/none.html");
        ViewGroup page = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no app here opens a download
        shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) page.getChildAt(0)).getView()).getDownloadListener()
                .onDownloadStart(backend.baseUrl() + "/happy88.apk", "", "", "application/vnd.android.package-archive", 0);
        assertFalse(game.isFinishing());
    }

    /** The game page (Html5WebView) of the url, set up. */
    static Html5WebView gamePage(String url) {
        return Robolectric.buildActivity(Html5WebView.class, new Intent(RuntimeEnvironment.getApplication(),
                Html5WebView.class).putExtra(Html5WebView.GAME_URL, url)).setup().get();
    }

    /** All that the chat server has read so far. */
    static String received(Socket s, ByteArrayOutputStream got) throws Exception {
        byte[] b = new byte[4096];
        try {
            int n = s.getInputStream().read(b);
            if (n > 0) got.write(b, 0, n);
        } catch (SocketTimeoutException idle) {
        }
        return got.toString("UTF-8");
    }
}
