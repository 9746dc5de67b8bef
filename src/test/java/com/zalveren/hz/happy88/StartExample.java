package com.zalveren.hz.happy88;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: starts the backend replacement, builds the launcher activity from the manifest as the launcher
 * would, follows each screen the program moves to, prints its activity and visible texts and saves a PNG of it under
 * target/screens. -Daccount=... -Dpassword=... are typed into the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        com.facebook.soloader.SoLoader.setInTestMode(); // Fresco's native loader, as Robolectric needs
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device: a Wi-Fi connection, and the user grants the permissions the start screen asks for
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        String account = System.getProperty("account"), password = System.getProperty("password");
        if (account != null) register(account, password);
        List<String> screens = new ArrayList<>();
        Intent next = launch;
        for (int step = 0; next != null && step < 6; step++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            runStartedServices(app);
            if (account != null && cls.getSimpleName().equals("LoginActivity")) {
                ((EditText) activity.findViewById(R.id.et_account)).setText(account);
                ((EditText) activity.findViewById(R.id.et_password)).setText(password);
                activity.findViewById(R.id.iv_loginButton).performClick();
                settle();
            }
            show(activity, step);
            screens.add(cls.getName());
            next = shadowOf(activity).getNextStartedActivity();
            while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("screens: " + screens);
    }

    /** Creates the account on the backend replacement as its register page's form does. */
    static void register(String account, String password) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "/register").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("account=" + java.net.URLEncoder.encode(account, "UTF-8") + "&password="
                + java.net.URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
        System.out.println("register " + account + ": HTTP " + c.getResponseCode());
    }

    /** Runs the services the app started, as the host would. */
    static void runStartedServices(Application app) throws Exception {
        for (Intent svc; (svc = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = Class.forName(svc.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(cls, svc).create().get();
            service.onStartCommand(svc, 0, 1);
            settle();
        }
    }

    /** Lets the app's threads and the main looper run until the screen stops changing. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void show(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName() + " " + texts);
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // the first frame starts the pictures' fade-in, a second after it they are shown
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
