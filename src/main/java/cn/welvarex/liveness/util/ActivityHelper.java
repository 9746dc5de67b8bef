/*
 * Keeps the liveness screen that is running, without holding it alive; SdkCleaner forgets it.
 */
package cn.welvarex.liveness.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHelper {
    private static WeakReference<Activity> current;

    public static void attach(Activity activity) {
        current = new WeakReference<Activity>(activity);
    }

    public static void detach() {
        current = null;
    }
}
