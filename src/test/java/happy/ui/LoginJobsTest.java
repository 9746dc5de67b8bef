package happy.ui;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import happy.ChangeAccount;
import happy.Login;
import happy.Start;
import happy.TestSupport;
import happy.WebViewActivity;
import happy.application.ActivityStack;
import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.ConfigInfo;
import happy.entity.ServerInfo;
import happy.entity.User;
import happy.room.HallMsgCenter;
import happy.service.InitDownloadService;
import happy.util.PrefUtils;
import happy.util.UrlBuilder;
import happy.util.prefs.UserCache;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, the start with a saved account and the third-party sign-in buttons, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginJobsTest.TestApp.class)
public class LoginJobsTest {
    /** The app's Application with Fresco's native loader in test mode. */
    public static class TestApp extends AppStatus {
        @Override
        public void onCreate() {
            SoLoader.setInTestMode();
            super.onCreate();
        }
    }

    static Backend backend;
    static int tomIdx;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        tomIdx = backend.addAccount("tom", "secret1", "Tom");
    }

    @AfterClass
    public static void stopBackend() {
        TestSupport.stop(backend);
    }

    /** A fresh start: nobody logged in, and the base config downloaded by the app's own start service. */
    @Before
    public void freshStart() throws Exception {
        AppStatus.MYID = -1;
        AppStatus.videoPlayKey = "";
        UserCache.clear();
        ActivityStack.finishAll();
        UrlBuilder.mobileHost = backend.baseUrl();
        UrlBuilder.loginUrl = null;
        Robolectric.buildIntentService(InitDownloadService.class, new Intent().putExtra("action_id", 257)).create().startCommand(0, 1);
        for (int i = 0; i < 100 && UrlBuilder.loginUrl == null; i++) Thread.sleep(50);
        assertEquals(backend.baseUrl() + "/login.aspx", UrlBuilder.loginUrl);
    }

    /** Runs the main looper while the app's requests are answered, until an activity is started (null after 5 s). */
    static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = startedNow();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    static Intent startedNow() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until a toast is shown (the app's answer to a refused login). */
    static String nextToast() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static LoginActivity typeAndLogin(String account, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.iv_loginButton).performClick();
        return login;
    }

    @Test
    public void loginOpensMainAndStoresTheSession() throws Exception {
        LoginActivity login = typeAndLogin("tom", "secret1");
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.TYPE_NORMAL_LAUNCH, next.getIntExtra("type", 0));
        assertEquals(tomIdx, AppStatus.MYID);
        assertFalse(AppStatus.videoPlayKey.isEmpty());
        assertEquals(AppStatus.videoPlayKey, UserCache.getVideoPlayKey());
        assertEquals("tom", UserCache.getAccount());
        assertFalse(UserCache.getToken().isEmpty());
        assertEquals("secret1", PrefUtils.getString(login, "USER", "login_password", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerPageCreatesAnAccountThatLogsIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.agreement).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("weburl");
        assertTrue(url, url.startsWith(backend.baseUrl() + "/event/event_190724/Register.html"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview_content)).getLastLoadedUrl());
        Scanner form = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        assertTrue(form.next().contains("action=\"/register\""));
        HttpURLConnection post = (HttpURLConnection) new URL(backend.baseUrl() + "/register").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("account=ann&password=pw22&nick=Ann".getBytes("UTF-8"));
        }
        assertEquals(200, post.getResponseCode());
        typeAndLogin("ann", "pw22");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    public static Intent startWithSavedAccount(String account, String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "USER", "login_account", account);
        PrefUtils.putString(app, "USER", "login_password", password);
        // a device on Wi-Fi (Robolectric's default network has no type name, which a device always gives)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupActivity(StartActivity.class);
        return nextStarted();
    }

    @Test
    public void savedAccountStartOpensMain() throws Exception {
        Intent next = startWithSavedAccount("tom", "secret1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.TYPE_RESUME, next.getIntExtra("type", 0));
        assertEquals(tomIdx, AppStatus.MYID);
    }

    @Test
    public void qqSignInAnswersNotSignedIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View qq = login.findViewById(R.id.qq_login_linear);
        qq.performClick();
        assertNull(startedNow());
        assertTrue(qq.isClickable());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.pb_login).getVisibility());
    }

    @Test
    public void wrongPasswordStaysAndShowsTheServerMessage() throws Exception {
        LoginActivity login = typeAndLogin("tom", "nope");
        assertEquals("账号或密码错误", nextToast());
        assertNull(startedNow());
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.iv_loginButton).isClickable());
        assertEquals(-1, AppStatus.MYID);
    }

    @Test
    public void emptyFieldGetsTheAppsMessage() throws Exception {
        LoginActivity login = typeAndLogin("tom", "");
        assertEquals(login.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
        assertNull(startedNow());
    }

    /** The start's login passed, then the account was deleted elsewhere: the hall refuses it (-2) and the app logs out. */
    @Test
    public void savedAccountThatTheHallRefusesEndsOnLogin() throws Exception {
        TestSupport.freshEventBus(); // a fresh process: its event bus and hall centre
        ReflectionHelpers.setStaticField(HallMsgCenter.class, "instance", null);
        int jim = backend.addAccount("jim", "pw9", "Jim");
        Intent main = startWithSavedAccount("jim", "pw9");
        backend.store.deleteUser(jim);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent next = nextStarted();
        for (int i = 0; i < 5 && (next == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName())); i++) next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, AppStatus.MYID);
        assertEquals("", PrefUtils.getString(RuntimeEnvironment.getApplication(), "USER", "login_password", "x"));
    }

    @Test
    public void refusedSavedAccountGoesBackToLogin() throws Exception {
        Intent next = startWithSavedAccount("tom", "changed");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** A server that refuses a login with a message and no Data object: the refusal is shown and reported. */
    @Test
    public void refusalWithoutDataIsShownAndReported() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/login.aspx", ex -> {
            byte[] body = "{\"Code\":0,\"Message\":\"账号已冻结\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        UrlBuilder.loginUrl = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/login.aspx";
        try {
            boolean[] done = TestSupport.login("tom", "secret1");
            TestSupport.pump(() -> done[1]);
            assertTrue(done[1]);
            assertEquals("账号已冻结", ShadowToast.getTextOfLatestToast());
        } finally {
            refusing.stop(0);
        }
    }

    /** The legacy account switch: when the hall refuses the first try, the login connects once more and its heartbeat
     *  starts again (a beat that finds the login done stops it). */
    @Test
    public void accountSwitchReconnectStartsItsHeartbeatAgain() throws Exception {
        AppStatus app = (AppStatus) RuntimeEnvironment.getApplication();
        try (ServerSocket hall = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            ServerInfo info = new ServerInfo();
            info.serverIp1 = "127.0.0.1";
            info.serverPort = hall.getLocalPort();
            Start.serverList.clear();
            Start.serverList.add(info);
            ChangeAccount change = Robolectric.setupActivity(ChangeAccount.class);
            ReflectionHelpers.setStaticField(ChangeAccount.class, "account", new User("tom", "secret1", tomIdx));
            ReflectionHelpers.callInstanceMethod(change, "login");
            TestSupport.pump(() -> ReflectionHelpers.getField(change, "heartbeatTimer") != null);
            AppStatus.heartbeatInterval = 50;
            app.setLoggedIn(true);   // what the second try's answer sets
            Handler ui = ReflectionHelpers.getField(change, "handler");
            ui.sendMessage(ui.obtainMessage(1035, 5, 0, "登录失败"));
            TestSupport.pump(() -> ReflectionHelpers.getField(change, "heartbeatTimer") == null);
            assertNull(ReflectionHelpers.getField(change, "heartbeatTimer"));
        } finally {
            AppStatus.heartbeatInterval = 30000L;
            app.setLoggedIn(false);
            Start.serverList.clear();
        }
    }

    /** The legacy login screen's success (1034) keeps the app's config and, with no room joined, saves no room. */
    @Test
    public void legacyLoginKeepsTheConfigAndSavesNoEmptyRoom() throws Exception {
        ConfigInfo config = new ConfigInfo();
        AppStatus.configInfo = config;
        Login login = Robolectric.setupActivity(Login.class);
        Handler ui = ReflectionHelpers.getField(login, "uiHandler");
        ui.sendMessage(ui.obtainMessage(1034));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(config, AppStatus.configInfo);
        ChatDao db = new ChatDao(login).open();
        assertFalse(db.hasRoomInClass(AppStatus.accountId));
        db.close();
    }
}
