/*
 * Stores the first open time, the teenager mode flag and the use time in the happy_config
 * preferences file through its own SharedPreferences, apart from whichever file BasePrefs
 * currently points at. A lazily created singleton built from AppStatus.mContext gives access to
 * it, so that context must be set before the first getEditor call.
 */
package happy.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import happy.application.AppStatus;

/**
 * Store for the app open time, teenager mode and use time.
 */
public class UserTimeStore extends BasePrefs {

    private static final String prefsFileName = "happy_config";
    // 开机时间
    private static final String KEY_FIrsT_TIME = "OpenFistTime";
    // 青少年模式
    private static final String KEY_Teenager_Mode = "TeenagerMode";

    private static final String UseTime = "UseTime";

    private static UserTimeStore instance = null;

    private final SharedPreferences configPrefs;

    private UserTimeStore(Context context) {
        configPrefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * Returns the store itself, not a SharedPreferences.Editor; locking on the class keeps
     * concurrent first calls from building two instances.
     */
    public static UserTimeStore getEditor() {
        synchronized (UserTimeStore.class) {
            if (instance == null)
                instance = new UserTimeStore(AppStatus.mContext);

            return instance;
        }
    }

    /*---开机时间---*/
    public void setOpenFirstTime(String time) {
        // Each setter opens a fresh editor and applies the change in the background.
        configPrefs.edit().putString(KEY_FIrsT_TIME, time).apply();
    }

    public String getOpenFirstTime(String defTextVaule) {
        return configPrefs.getString(KEY_FIrsT_TIME, defTextVaule);
    }

    /**
     * 记录使用时间
     * @param useTime
     */
    public void setUseTime(long useTime){
        configPrefs.edit().putLong(UseTime,useTime).apply();
    }

    public long getUseTime(){
        // Returns 0 when no use time has been stored.
        return configPrefs.getLong(UseTime,0);
    }

    /*---青少模式---*/
    public void setTeenagerMode(boolean time) {
        configPrefs.edit().putBoolean(KEY_Teenager_Mode, time).apply();
    }

    /**
     * Despite its name, this returns the teenager mode flag, which is false when never set.
     */
    public boolean getPrefs() {
        return configPrefs.getBoolean(KEY_Teenager_Mode, false);
    }

}
