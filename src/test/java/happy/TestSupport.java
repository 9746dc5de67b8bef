package happy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalveren.hz.happy88.SubscriberIndex;

import org.cocos2dx.utils.Cocos2dxUtils;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import happy.application.AppStatus;
import happy.net.LoginTokenUtils;
import happy.service.InitDownloadService;
import happy.util.ConfigManager;
import happy.util.DeviceUtil;
import happy.util.UrlBuilder;
import happy.ui.MainActivity;
import stub.backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers several job test classes share: the wait for the app's threads, what the start leaves, the app's login, the main
 *  screen of a site without 1v1, a plain GET, a page's form's POST, the config and login that a test class starts from. */
public class TestSupport {

    public interface Check {
        boolean ok() throws Exception;
    }

    /** Runs the main looper while the app's threads work, until done says so (or 300 rounds, about 6 s, pass). */
    public static void pump(Check done) throws Exception {
        for (int i = 0; i < 300 && !done.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What start and the main screen leave: the version, the downloaded config (gift catalogue), the cocos layer. */
    public static void started() throws Exception {
        AppStatus.APP_VERSION = DeviceUtil.getAppVersionName(RuntimeEnvironment.getApplication());
        if (ConfigManager.getGiftItems(RuntimeEnvironment.getApplication()) == null) {
            Robolectric.buildService(InitDownloadService.class, new Intent()).create().startCommand(0, 1);
            pump(() -> ConfigManager.getGiftItems(RuntimeEnvironment.getApplication()) != null);
            assertNotNull("gift catalogue downloaded", ConfigManager.getGiftItems(RuntimeEnvironment.getApplication()));
        }
        if (Cocos2dxUtils.getInstance().getFrameOut() == null)
            Cocos2dxUtils.getInstance().initCocos2dxView(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The login screen's login (LoginTokenUtils.login); the answer sets done[0] (success) or done[1] (failure). */
    public static boolean[] login(String account, String password) {
        final boolean[] done = new boolean[2];
        LoginTokenUtils.login(1, RuntimeEnvironment.getApplication(), account, password, new LoginTokenUtils.LoginListener() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFailure() {
                done[1] = true;
            }
        });
        return done;
    }

    /** The served config as the start screen loads it (InitDownloadService), then the login screen's login, which must pass. */
    public static void configAndLogin(String account, String password) throws Exception {
        Robolectric.buildIntentService(InitDownloadService.class, new Intent(RuntimeEnvironment.getApplication(),
                InitDownloadService.class).putExtra("action_id", 257)).create().handleIntent();
        final boolean[] done = login(account, password);
        pump(() -> done[0] || done[1]);
        assertTrue("logged in", done[0]);
    }

    /** Ends a test class's backend, and the hall connection that its main screens opened to it (a later class's backend
     *  would refuse that login and log the app out). */
    public static void stop(Backend backend) {
        happy.room.HallMsgCenter.getInstance().onDestroy();
        backend.stop();
    }

    /** A fresh process's event bus with the app's index: Robolectric drops the main-thread posts that earlier tests left
     *  queued, and the default bus would wait for them before delivering any other. */
    public static void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", EventBus.builder().addIndex(new SubscriberIndex()).build());
    }

    /** The main screen (resumed after a login) of a site without 1v1: its config names no 1v1 host, so MainActivity adds
     *  no angel list and the four tabs reach the mine page at 3. The site's config with 1v1 is put back after. */
    public static MainActivity mainWithout1v1(Backend b) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = b.baseUrl() + UrlBuilder.baseConfigPath;
        b.oneOnOne = false;
        ConfigManager.parseConfig(app, get(url));
        try {
            return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", MainActivity.TYPE_RESUME)).setup().get();
        } finally {
            b.oneOnOne = true;
            ConfigManager.parseConfig(app, get(url));
        }
    }

    /** Lays a list out on a phone-sized area: the test screen is smaller, and rows past its end would be no children. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return sc.hasNext() ? sc.next() : "";
        }
    }

    /** What the form of a served page (its url and html) sends, its hidden fields and the given ones, to its action; the
     *  page that answers. */
    public static String submit(String url, String html, String... fields) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (m.find()) form.add(m.group(1), m.group(2));
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        java.util.regex.Matcher action = java.util.regex.Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(new URL(new URL(url), action.group(1)))
                .post(form.build()).build()).execute().body().string();
    }
}
