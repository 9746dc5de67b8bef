package happy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import happy.ui.StartActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The deep link demoapp://...?idx=&type= (SharePageStartActivity): remembers the target for MainActivity and starts the app. */
@RunWith(RobolectricTestRunner.class)
public class SharePageStartJobTest {

    @BeforeClass
    public static void soLoader() {
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @Test
    public void deepLinkStoresTheTargetAndStartsTheApp() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("demoapp://share?idx=10000001&type=1v1"));
        SharePageStartActivity page = Robolectric.buildActivity(SharePageStartActivity.class, link).setup().get();

        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("isBrowsable", false));
        assertEquals("10000001", prefs.getString("useridx", null));
        assertEquals("1v1", prefs.getString("type", null));

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherSchemeOnlyCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.invalid/x"));
        SharePageStartActivity page = Robolectric.buildActivity(SharePageStartActivity.class, link).setup().get();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
