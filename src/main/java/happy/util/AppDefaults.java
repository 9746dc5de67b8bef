package happy.util;

/**
 * Values the base config falls back to when it leaves an entry empty.
 */
public class AppDefaults {
    /** The web host used when the config names none (Config.WebPhone). */
    public static String servicePhone = UrlBuilder.baseUrl;

    /** The guard page used when the config names none (Config.ShouHu). */
    public static String getGuardUrl() {
        return UrlBuilder.GUARD_URL;
    }
}
