package happy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.facebook.soloader.SoLoader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import happy.entity.AVConfig;
import happy.ui.MainActivity;
import happy.ui.StartActivity;
import happy.ui.chat.VideoPersonDetailActivity;
import stub.backend.Backend;

import static happy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deep link demoapp://share?idx=&type= (SharePageStartActivity): the page remembers the target and starts the app;
 *  once the app is up, the main screen (happy.ui.MainActivity) opens the linked anchor, his room or his 1v1 page. */
@RunWith(RobolectricTestRunner.class)
public class SharePageStartJobTest {
    static Backend backend;
    static int anchor;

    @BeforeClass
    public static void startBackend() {
        SoLoader.setInTestMode();
        backend = Backend.start();
        backend.addAccount("linkviewer", "pw1", "看客");
        anchor = backend.addAccount("linkanchor", "pw2", "链接主播");
        backend.addRoom(anchor, "链接的房间", true);
    }

    @AfterClass
    public static void stopBackend() {
        TestSupport.stop(backend);
    }

    /** The base config as the start screen loads it, then the login as the login screen does it. */
    @Before
    public void configAndLogin() throws Exception {
        TestSupport.configAndLogin("linkviewer", "pw1");
    }

    @Test
    public void deepLinkToLiveAnchorOffersHisRoomOnTheMainScreen() throws Exception {
        SharePageStartActivity page = openLink("demoapp://share?idx=" + anchor + "&type=live");
        Intent start = shadowOf(page).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(page.isFinishing());

        MainActivity main = startMain();
        pump(new Check() {
            @Override
            public boolean ok() {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                return alert != null && shadowOf(alert).getMessage().toString().contains("IDX:" + anchor);
            }
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the main screen offers the linked room", alert);
        assertTrue(shadowOf(alert).getMessage().toString().contains("IDX:" + anchor + ") 正在"));
        assertEquals(anchor, AVConfig.peerid);
        assertFalse("the link is used once", PreferenceManager.getDefaultSharedPreferences(main).getBoolean("isBrowsable", true));

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deepLinkOfType1v1OpensThePersonsVideoPage() throws Exception {
        openLink("demoapp://share?idx=" + anchor + "&type=1v1");
        MainActivity main = startMain();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VideoPersonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(anchor, next.getIntExtra("uid", 0));
    }

    @Test
    public void otherSchemeOnlyCloses() {
        SharePageStartActivity page = openLink("http://example.invalid/x");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    /** The browser opens the link. */
    private static SharePageStartActivity openLink(String link) {
        return Robolectric.buildActivity(SharePageStartActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    /** The main screen as the login screen starts it. */
    private static MainActivity startMain() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", MainActivity.TYPE_NORMAL_LAUNCH);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
