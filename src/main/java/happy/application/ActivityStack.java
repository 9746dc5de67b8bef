package happy.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open (pushed in onCreate, removed in onDestroy) and the one in front
 * (set in onResume).
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity currentActivity;

    public static synchronized void pushActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized Activity getCurrentActivity() {
        return currentActivity;
    }

    public static synchronized void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * The most recently opened activity whose class has this name (full or simple), or null.
     */
    public static synchronized Activity findActivity(String name) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Class<?> cls = activities.get(i).getClass();
            if (cls.getName().equals(name) || cls.getSimpleName().equals(name)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every open activity.
     */
    public static void finishAll() {
        List<Activity> open;
        synchronized (ActivityStack.class) {
            open = new ArrayList<>(activities);
            activities.clear();
            currentActivity = null;
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
