package happy.util.prefs;

import android.content.Context;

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

    private UserTimeStore(Context context) {
        BasePrefs.init(context, prefsFileName);
    }

    public static UserTimeStore getEditor() {
        synchronized (UserTimeStore.class) {
            if (instance == null)
                instance = new UserTimeStore(AppStatus.mContext);

            return instance;
        }
    }

    /*---开机时间---*/
    public void setOpenFirstTime(String time) {
        putString4(KEY_FIrsT_TIME, time);
    }

    public String getOpenFirstTime(String defTextVaule) {
        return getString4(KEY_FIrsT_TIME, defTextVaule);
    }

    /**
     * 记录使用时间
     * @param useTime
     */
    public void setUseTime(long useTime){
        putLong4(UseTime,useTime);
    }

    public long getUseTime(){
        return getLong4(UseTime,0);
    }

    /*---青少模式---*/
    public void setTeenagerMode(boolean time) {
        putBoolean4(KEY_Teenager_Mode, time);
    }

    public boolean getPrefs() {
        return getBoolean4(KEY_Teenager_Mode, false);
    }

}
