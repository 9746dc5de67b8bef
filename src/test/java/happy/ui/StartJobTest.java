package happy.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import happy.service.InitDownloadService;
import happy.util.UrlBuilder;
import stub.backend.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start: StartActivity downloads the base config from the backend replacement, then, with no saved account, logs in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        com.facebook.soloader.SoLoader.setInTestMode();
        backend = Backend.start();
        happy.TestSupport.freshEventBus();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    StartActivity startAndDownload() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle();
        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitDownloadService.class.getName(), svc.getComponent().getClassName());
        InitDownloadService service = Robolectric.buildService(InitDownloadService.class, svc).create().get();
        service.onStartCommand(svc, 0, 1);
        for (int i = 0; i < 150 && shadowOf(start).peekNextStartedActivity() == null
                && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        settle();
        return start;
    }

    @Test
    public void startTakesTheHostsFromTheServedConfigAndGoesToLogin() throws Exception {
        StartActivity start = startAndDownload();
        assertEquals(backend.baseUrl(), UrlBuilder.oneOnOneHost.replaceAll("/+$", ""));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutTheConfigTheStartShowsItsErrorDialog() throws Exception {
        String mobile = UrlBuilder.mobileHost, backup = UrlBuilder.backupHost;
        UrlBuilder.mobileHost = UrlBuilder.backupHost = "http://127.0.0.1:9"; // no config server answers
        try {
            startAndDownload();
        } finally {
            UrlBuilder.mobileHost = mobile;
            UrlBuilder.backupHost = backup;
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
