package happy.util;

/**
 * Absolute urls of images (see UrlUtil).
 */
public class ImageUrlHelper {
    public static String getFullUrl(String url) {
        return UrlUtil.getFullUrl(url);
    }
}
