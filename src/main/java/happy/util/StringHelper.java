package happy.util;

/**
 * Texts that may be null.
 */
public class StringHelper {
    /** The text, or "" for null. */
    public static String safe(String str) {
        return str == null ? "" : str;
    }

    /** The text, or the default when it is null or empty. */
    public static String orDefault(String str, String defaultStr) {
        return StringUtil.orDefault(str, defaultStr);
    }
}
