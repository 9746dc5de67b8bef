/*
 * Keeps one process-wide parsed copy each of the base config, gift items, avatar show and gift
 * sign configs, all built from JSON with Gson and held in static fields. The base config comes
 * from a JSON string passed to parseBaseConfig, which also saves it to preferences. When nothing
 * has been parsed yet, it is loaded from preferences and, failing that, from a bundled raw
 * resource. The other three are read lazily from files whose names AppConstants supplies, or
 * replaced by their parse methods. The singleton instance and the alias methods only delegate to
 * these static methods.
 */
package happy.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalveren.hz.happy88.R;

import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.entity.AvatarShowBean;
import happy.entity.BaseConfigBean;
import happy.entity.ConfigGiftSign;
import happy.entity.GiftItems;
import happy.entity.GiftNames;

public class ConfigManager {


    /**
     * Preference key for the raw base config JSON, so it survives restarts and is read before the
     * bundled resource.
     */
    private static final String baseConfigKey = "baseconfig";

    /**
     * Static caches where null means not loaded yet; each getter fills its field on the first
     * successful read, so later calls skip file and preference access.
     */
    private static BaseConfigBean baseConfig;
    private static GiftItems giftItems;
    private static AvatarShowBean avatarShow;
    private static ConfigGiftSign configGiftSign;

    /**
     * Returns the base config, loading it on first use.
     */
    public static BaseConfigBean getBaseConfig(Context context) {
        // The result of the first load is stored and returned on later calls, including the empty
        // bean loadBaseConfig returns on failure, so a failed load is not retried here.
        if (baseConfig == null)
            baseConfig = loadBaseConfig(context);

        return baseConfig;
    }
    /**
     * Parses and caches the given base config json; falls back to the stored config on failure.
     */
    public static BaseConfigBean parseBaseConfig(Context context, String config) {
        try {
            Gson gson = new Gson();
            // Parsing comes before caching, so JSON that makes Gson throw never reaches the
            // preferences and the stored copy stays the last one that parsed.
            baseConfig = gson.fromJson(config, BaseConfigBean.class);

            cacheBaseConfig(context, config);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);

            // Returns whatever loadBaseConfig gives: the current field if EmptyUtils does not
            // treat it as empty, otherwise the stored or bundled config.
            return loadBaseConfig(context);
        }

        return baseConfig;
    }
    /**
     * Stores the base config json in the preferences.
     */
    private static void cacheBaseConfig(Context context, String config) {
        // Empty strings are not stored, so an empty payload never overwrites a saved config.
        if (!EmptyUtils.isEmpty(config)) {
            PrefUtils.putString(context, baseConfigKey, config);
        }
    }
    /**
     * Loads the base config from the preferences, or from the bundled raw resource when nothing is stored.
     */
    private static BaseConfigBean loadBaseConfig(Context context) {
        // Any failure in reading or parsing yields a fresh default BaseConfigBean that is not
        // assigned to the field here; getBaseConfig stores it, while parseBaseConfig only returns
        // it.
        try {
            // Storage is read only while the field counts as empty per EmptyUtils; otherwise the
            // current bean is returned unchanged.
            if (EmptyUtils.isEmpty(baseConfig)) {
                String config = PrefUtils.getString(context, baseConfigKey, "");
                if (TextUtils.isEmpty(config)) {
                    // With nothing saved, the bundled raw file is used, t_baseconfig when
                    // AppStatus.isTest is set and baseconfig otherwise, and it is saved so later
                    // loads find it in preferences.
                    config = FileUriUtil.readString(context.getResources().openRawResource(AppStatus.isTest ? R.raw.t_baseconfig : R.raw.baseconfig));
                    cacheBaseConfig(context, config);
                }

                Gson gson = new Gson();
                baseConfig = gson.fromJson(config, BaseConfigBean.class);
            }
        } catch (Exception ex) {
            //ignore
            return new BaseConfigBean();
        }

        return baseConfig;
    }

    /**
     * Reads and parses the gift item file on first call. An empty read returns null without
     * caching, so a later call reads the file again, and a Gson error is not caught here and
     * reaches the caller.
     */
    public static GiftItems getGiftItems(Context context) {
        if (giftItems == null) {
            String giftItemString = FileUriUtil.readFile(context, AppConstants.getItemConfigFileName());

            if (TextUtils.isEmpty(giftItemString)) {
                return null;
            }

            Gson gson = new Gson();
            giftItems = gson.fromJson(giftItemString, GiftItems.class);

        }

        return giftItems;
    }

    private static void applyGiftNameOverrides() {
        if (giftItems != null && giftItems.getItem() != null) {
            for (GiftItems.ItemBean item : giftItems.getItem()) {

                if (!EmptyUtils.isEmpty(item.getNameAll())) {
                    for (GiftNames giftNames : item.getNameAll()) {
                        if (!EmptyUtils.isEmpty(giftNames) && giftNames.id == 3) {
                            item.setItemname(giftNames.name);
                        }
                    }
                } else {
                    return;
                }

            }
        }
    }

    /**
     * Parses the given gift items json.
     */
    public static GiftItems parseGiftItems(String config) {
        try {
            Gson gson = new Gson();
            // The cache is replaced only on success; on a parse error the earlier gift items stay
            // cached even though null is returned.
            giftItems = gson.fromJson(config, GiftItems.class);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return null;
        }

        return giftItems;
    }


    /**
     * get virtual img config
     */
    public static AvatarShowBean getAvatarShow(Context context) {
        // Same lazy load as getGiftItems, from the avatar config file: null and no caching when
        // the read text is empty, and parse errors are not caught.
        if (avatarShow == null) {
            String avatarShowString = FileUriUtil.readFile(context, AppConstants.getAvatarConfigFileName());

            if (TextUtils.isEmpty(avatarShowString)) {
                return null;
            }

            Gson gson = new Gson();
            avatarShow = gson.fromJson(avatarShowString, AvatarShowBean.class);
        }

        return avatarShow;
    }


    public static AvatarShowBean parseAvatarShow(String config) {
        try {
            Gson gson = new Gson();
            // As with parseGiftItems, a failure returns null but keeps the earlier cached value.
            avatarShow = gson.fromJson(config, AvatarShowBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return null;
        }

        return avatarShow;
    }

    /**
     * get gift sign config, only when the base config has a mobile sign
     */
    public static ConfigGiftSign getConfigGiftSign(Context context) {
        try {

            // Gift signs are offered only when the base config's Config part has a non-empty
            // mobile sign; a null Config throws here and lands in the catch below, which returns
            // whatever is cached.
            if (TextUtils.isEmpty(getBaseConfig(context).getConfig().getMobileBiaoshi())) {
                return null;
            }

            if (configGiftSign == null) {
                String signString = FileUriUtil.readFile(context, AppConstants.getGiftConfigFileName());
                if (TextUtils.isEmpty(signString)) {
                    // The field is still null in this branch, so this returns null, and the empty
                    // read is not cached.
                    return configGiftSign;
                }
                Gson son = new Gson();
                configGiftSign = son.fromJson(signString, ConfigGiftSign.class);
            }
        } catch (Exception e) {
            // fall back to the cached value
        }

        return configGiftSign;
    }

    /**
     * Singleton state, separate from the static caches, which it reaches through getBaseConfig.
     */
    private static ConfigManager instance;
    private final Context context;

    private ConfigManager(Context context) {
        // Holding the application context means the singleton does not keep alive whatever
        // Activity or Service was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    /** The Config part of the base config. */
    public BaseConfigBean.ConfigBean getConfig() {
        // Goes through the static cache, so it sees any config set by parseBaseConfig.
        return getBaseConfig(context).getConfig();
    }

    /**
     * getConfigInfo, getAppConfig, parseConfig, loadLocalConfig and getGiftSigns are plain aliases
     * that behave exactly like the methods they call.
     */
    public static BaseConfigBean getConfigInfo(Context context) {
        return getBaseConfig(context);
    }

    public static BaseConfigBean getAppConfig(Context context) {
        return getBaseConfig(context);
    }

    public static BaseConfigBean parseConfig(Context context, String config) {
        return parseBaseConfig(context, config);
    }

    public static BaseConfigBean loadLocalConfig(Context context) {
        return loadBaseConfig(context);
    }

    public static ConfigGiftSign getGiftSigns(Context context) {
        return getConfigGiftSign(context);
    }

}
