/*
 * All state is static, so every caller shares one preferences file: the one named by the latest
 * init call, opened lazily on the first read or write.
 */
package happy.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Basic static get and set methods on one SharedPreferences file, shared by the store classes.
 */
public class BasePrefs {

    private static Context appContext;
    private static String prefsName;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Must run before any get or put, since getPrefs dereferences appContext; clearing prefs and
     * editor makes the next access open the newly named file.
     */
    public static void init(Context context, String prefsName) {
        BasePrefs.appContext = context;
        BasePrefs.prefsName = prefsName;
        prefs = null;
        editor = null;
    }

    private static SharedPreferences.Editor getEditor() {
        // One editor is reused, and each put applies right away, so it never carries pending edits
        // between calls.
        if (editor == null) {
            editor = getPrefs().edit();
        }

        return editor;
    }

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void putString(String key, String val) {
        // apply updates memory at once and writes to disk in the background.
        getEditor().putString(key, val).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean val) {
        getEditor().putBoolean(key, val).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static void putLong(String key, long val) {
        getEditor().putLong(key, val).apply();
    }

    public static void clearAll() {
        // commit writes synchronously, and clear removes every key in the current file, whichever
        // class stored it.
        getEditor().clear().commit();
    }
}
