/*
 * Process-wide store reached through getInstance, which returns the single Holder instance the JVM
 * creates on first use. It holds the last location, a SparseArray for main-tab requests, the
 * main-tab list string, the logged-in user and farm task state. The tab list and both farm task
 * flags are also written to preferences under fixed keys, so they outlive the process; reads fall
 * back to, or go straight to, those preferences. Those calls use AppStatus.mContext, which must be
 * set before them. Switching a farm task flag on records AVConfig.peerid as its anchor id, and
 * switching it off resets that id to 0.
 */
package happy.entity;

import android.util.SparseArray;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import happy.application.AppStatus;
import happy.util.prefs.UserCache;
import happy.util.PrefUtils;
import happy.util.EmptyUtils;

public class DataCenter {
    private final String SP_MAINTAB_KEY = "SP_MAINTAB_KEY";
    private final String SP_FARM_WATCHTASK_KEY = "SP_FARM_WATCHTASK_KEY";
    private final String SP_FARM_CHATTASK_KEY = "SP_FARM_CHATTASK_KEY";
    public static final String SP_PROTOCOL_DIALOG_KEY = "SP_PROTOCOL_DIALOG_KEY";
    private BDLocation lastLocation;
    private SparseArray<String> mainTabRequestMap;
    private String lastMainTabList;
    private UserDetailBean curLoginUser;
    private boolean hasFarmWatchTask;
    private boolean hasFarmChatTask;
    private int farmChatCount = 0;
    private int lastChatAnchorId = 0;
    private int lastWatchAnchorId = 0;

    /**
     * Public, so extra instances can be made; they share the preference-backed values but not the
     * in-memory fields of the getInstance one.
     */
    public DataCenter() {
    }

    public static DataCenter getInstance() {
        return Holder.INSTANCE;
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(BDLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    public SparseArray<String> getMainTabRequestMap() {
        return mainTabRequestMap;
    }

    public void setMainTabRequestMap(int size) {
        // Replaces any earlier map, dropping its entries; a size of 0 or below gives an initial
        // capacity of 5, so setMainTabRequestMap(0) behaves like setMainTabRequestMap(5).
        mainTabRequestMap = new SparseArray<>(size <= 0 ? 5 : size);
    }

    // Falls back to the persisted value when nothing is held in memory
    public String getLastMainTabListStr() {

        // Order: the in-memory string, then the saved preference, then "". The preference is read
        // twice when it is used, once to test it and once to return it.
        return EmptyUtils.isNotEmpty(lastMainTabList) ? lastMainTabList : EmptyUtils.isNotEmpty(PrefUtils.getString(AppStatus.mContext, SP_MAINTAB_KEY, "")) ? PrefUtils.getString(AppStatus.mContext, SP_MAINTAB_KEY, "") : "";


    }

    public HomeTabTitleData getLastMainTabList() {

        // Parses again with Gson on every call, so each call gives a new HomeTabTitleData; it
        // returns null only when neither memory nor preferences hold a non-empty string. Text that
        // is not valid JSON for that type makes Gson throw.
        return EmptyUtils.isNotEmpty(lastMainTabList) ? new Gson().fromJson(lastMainTabList, HomeTabTitleData.class) : EmptyUtils.isNotEmpty(PrefUtils.getString(AppStatus.mContext, SP_MAINTAB_KEY, "")) ? new Gson().fromJson(PrefUtils.getString(AppStatus.mContext, SP_MAINTAB_KEY, ""), HomeTabTitleData.class) : null;


    }

    public void setLastMainTabList(String lastMainTabList) {
        // Memory and preferences get the same value, so the string survives a restart; passing ""
        // makes both getters fall through to the equally empty preference and return "" or null.
        this.lastMainTabList = lastMainTabList;
        PrefUtils.putString(AppStatus.mContext, SP_MAINTAB_KEY, lastMainTabList);
    }

    public UserDetailBean getCurLoginUser() {
        if (curLoginUser == null) {
            // Loads from UserCache only while the field is null; if that load gives null, the next
            // call tries again.
            curLoginUser = UserCache.loadLoginUser();
        }
        return curLoginUser;
    }

    public void setCurLoginUser(UserDetailBean curLoginUser) {
        this.curLoginUser = curLoginUser;
    }


    public boolean hasFarmWatchTask() {

        // Reads preferences on each call, not the hasFarmWatchTask field, so the answer also holds
        // after a restart.
        return PrefUtils.getBoolean(AppStatus.mContext, SP_FARM_WATCHTASK_KEY, false);

    }

    public void setHasFarmWatchTask(boolean hasFarmWatchTask) {
        this.hasFarmWatchTask = hasFarmWatchTask;
        // Persisted before the anchor id changes; true captures AVConfig.peerid as it is at this
        // moment, and a later change to peerid does not update lastWatchAnchorId.
        PrefUtils.putBoolean(AppStatus.mContext, SP_FARM_WATCHTASK_KEY, Boolean.valueOf(hasFarmWatchTask));
        if (hasFarmWatchTask == false) {
            lastWatchAnchorId = 0;

        } else {
            lastWatchAnchorId = AVConfig.peerid;
        }
    }

    public boolean hasFarmChatTask() {
        return PrefUtils.getBoolean(AppStatus.mContext, SP_FARM_CHATTASK_KEY, false);

    }

    public void setHasFarmChatTask(boolean hasFarmChatTask) {
        this.hasFarmChatTask = hasFarmChatTask;
        PrefUtils.putBoolean(AppStatus.mContext, SP_FARM_CHATTASK_KEY, Boolean.valueOf(hasFarmChatTask));
        // Turning the chat task off clears both the chat count and the anchor id, while the watch
        // task's reset clears only its anchor id.
        if (hasFarmChatTask == false) {
            farmChatCount = 0;
            lastChatAnchorId = 0;
        } else {
            lastChatAnchorId = AVConfig.peerid;
        }

    }

    public int getFarmChatCount() {
        // Kept only in memory, so it is 0 again after a restart even if the chat task flag is
        // still true in preferences.
        return farmChatCount;
    }

    public void setFarmChatCount(int farmChatCount) {
        this.farmChatCount = farmChatCount;
    }

    public int getLastChatAnchorId() {
        // Also kept only in memory; it is set by setHasFarmChatTask or directly by this class's
        // setter.
        return lastChatAnchorId;
    }

    public void setLastChatAnchorId(int lastChatAnchorId) {
        this.lastChatAnchorId = lastChatAnchorId;
    }

    public int getLastWatchAnchorId() {
        return lastWatchAnchorId;
    }

    public void setLastWatchAnchorId(int lastWatchAnchorId) {
        this.lastWatchAnchorId = lastWatchAnchorId;
    }

    private static class Holder {
        /**
         * Built during class initialisation of Holder, which the JVM runs once, on the first
         * getInstance call.
         */
        private static final DataCenter INSTANCE = new DataCenter();
    }
}
