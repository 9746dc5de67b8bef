/*
 * Persists the logged-in user's account, password, token, id, video play key and user JSON in the
 * happy_user preferences file through BasePrefs, and keeps static in-memory copies of the single
 * values. init must run first, and because BasePrefs is shared static state, it points every
 * BasePrefs caller at this file. Getters read from preferences while their copy is empty, setters
 * update both, and the remaining public methods are aliases.
 */
package happy.util.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import happy.entity.UserDetailBean;

public class UserCache {

    private static final String prefsName = "happy_user";
    private static final String videoPlayKey = "videoPlayKey";
    /**
     * Null or empty means not loaded, so the getters fall back to the stored value.
     */
    private static String password;
    private static String account;
    private static String token;
    private static String currentIndex;
    private static String videoPlayKeyValue;

    public static void init(Context context) {
        BasePrefs.init(context, prefsName);
    }

    /**
     * Saves the user info as json.
     * @param userBean
     */
    public static void saveUserJson(Object userBean) {
        // Accepts any object, but getUserDetail reads it back as UserDetailBean, so only fields
        // whose names match survive the round trip.
        String userJson = new Gson().toJson(userBean);
        BasePrefs.putString("userJson", userJson);
    }

    /**
     * Gets the saved user info, or an empty bean when none is saved.
     */
    public static UserDetailBean getUserDetail() {
        String userJson = BasePrefs.getString("userJson", "");
        // Returns a new empty bean instead of null when nothing is saved; malformed stored JSON
        // makes Gson throw.
        if (!TextUtils.isEmpty(userJson)) {
            return new Gson().fromJson(userJson, UserDetailBean.class);
        } else {
            return new UserDetailBean();
        }
    }

    /*---id & token---*/
    public static String getPassword() {
        // Unlike the other getters, this one does not copy the stored password into the field, so
        // preferences are read on each call until setPassword runs.
        return TextUtils.isEmpty(password) ? BasePrefs.getString("login_password", "") : password;
    }

    public static void setPassword(String password) {
        UserCache.password = password;
        BasePrefs.putString("login_password", UserCache.password);
    }

    public static String getAccount() {
        if (TextUtils.isEmpty(account))
            account = BasePrefs.getString("login_account", "");

        return account;
    }

    public static void setAccount(String account) {
        UserCache.account = account;
        BasePrefs.putString("login_account", UserCache.account);
    }

    public static String getToken() {
        if (TextUtils.isEmpty(token))
            token = BasePrefs.getString("login_token", "");


        return token;
    }

    private static void setToken(String token) {
        UserCache.token = token;
        BasePrefs.putString("login_token", UserCache.token);
    }

    /**
     * Each setter applies its own write, so the three keys are not stored as one atomic step.
     */
    public static void saveLoginInfo(String account, String password, String token) {
        setAccount(account);
        setPassword(password);
        setToken(token);
    }

    public static String getCurrentIndex() {
        if (TextUtils.isEmpty(currentIndex))
            currentIndex = BasePrefs.getString("idx", "-1");

        return currentIndex;
    }

    public static int getCurrentIndexValue() {
        if (TextUtils.isEmpty(currentIndex))
            getCurrentIndex();

        // Integer.valueOf parses the cached text: "-1" gives -1 and "1024" gives 1024, while
        // non-numeric text throws NumberFormatException.
        return Integer.valueOf(currentIndex);
    }

    public static void setCurrentIndex(String idx) {
        currentIndex = idx;
        BasePrefs.putString("idx", currentIndex);
    }

    public static String getVideoPlayKey() {
        if (TextUtils.isEmpty(videoPlayKeyValue))
            videoPlayKeyValue = BasePrefs.getString(videoPlayKey, "");

        return videoPlayKeyValue;
    }

    public static void setVideoPlayKey(String videoKey) {
        videoPlayKeyValue = videoKey;
        BasePrefs.putString(videoPlayKey, videoPlayKeyValue);
    }


    /**
     * Clear all key values.
     */
    public static void clearPrefs() {
        // Only the preferences are cleared; the static copies remain, so getters keep returning
        // old values, whereas clear() resets both.
        BasePrefs.clearAll();
    }

    /**
     * saveAccount, saveUserId, getUserId, getUserIdString, getMyId, saveLoginKey, saveUser and
     * loadLoginUser only delegate; saveLoginKey stores its value under the video play key.
     */
    public static void saveAccount(String account, String password, String token) {
        saveLoginInfo(account, password, token);
    }

    public static void saveUserId(String idx) {
        setCurrentIndex(idx);
    }

    public static String getUserId() {
        return getCurrentIndex();
    }

    public static String getUserIdString() {
        return getCurrentIndex();
    }

    public static int getMyId() {
        return getCurrentIndexValue();
    }

    public static void saveLoginKey(String loginKey) {
        setVideoPlayKey(loginKey);
    }

    public static void saveUser(UserDetailBean user) {
        saveUserJson(user);
    }

    public static UserDetailBean loadLoginUser() {
        return getUserDetail();
    }

    /**
     * Forgets the saved account, token, id and key (prefs and the copies held here).
     */
    public static void clear() {
        // Nulling the copies is needed because each getter returns its field whenever it is
        // non-empty, so old login data would otherwise outlive the cleared preferences.
        clearPrefs();
        password = null;
        account = null;
        token = null;
        currentIndex = null;
        videoPlayKeyValue = null;
    }
}
