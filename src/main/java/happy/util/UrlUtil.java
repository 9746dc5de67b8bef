package happy.util;

import android.text.TextUtils;

import happy.entity.PersonInfoItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Urls of images and pages (relative paths are made absolute on the API host), the url-decoding
 * of texts that come from the room server, and small list helpers. The byte codec of the room
 * packets (happy.room.Protocol's records) is the little-endian readInt/writeInt/readLong/writeLong/copyBytes below.
 */
public class UrlUtil {

    /**
     * The absolute url of an image or page: as it is when it names a scheme, "http:" + url for
     * "//host/..." and the API host + path for a relative path; "" for an empty url.
     */
    public static String toFullUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        url = url.trim();
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
                || url.startsWith("res:") || url.startsWith("content:") || url.startsWith("asset:")) {
            return url;
        }
        if (url.startsWith("//")) return "http:" + url;
        String host = UrlBuilder.baseUrl == null ? "" : UrlBuilder.baseUrl;
        if (host.endsWith("/")) host = host.substring(0, host.length() - 1);
        return url.startsWith("/") ? host + url : host + "/" + url;
    }

    public static String getFullUrl(String url) {
        return toFullUrl(url);
    }

    public static String formatUrl(String url) {
        return toFullUrl(url);
    }

    public static String getImageUrl(String url) {
        return toFullUrl(url);
    }

    public static String toImageUrl(String url) {
        return toFullUrl(url);
    }

    public static String getHeadUrl(String url) {
        return toFullUrl(url);
    }

    public static String normalizeUrl(String url) {
        return toFullUrl(url);
    }

    public static String normalize(String url) {
        return toFullUrl(url);
    }

    /** The url-decoded (UTF-8) text; the text itself when it is not url-encoded. */
    public static String decode(String text) {
        if (text == null) return "";
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** The url-decoded text of a zero-terminated UTF-8 byte field. */
    public static String decodeBytes(byte[] bytes) {
        return decode(bytesToString(bytes));
    }

    /** The text of a zero-terminated UTF-8 byte field. */
    public static String bytesToString(byte[] bytes) {
        return StringUtil.bytesToString(bytes, "UTF-8");
    }

    public static String asString(byte[] bytes) {
        return bytesToString(bytes);
    }

    /** The url-decoded text of a zero-terminated UTF-8 byte field (the room's PK/guard records). */
    public static String decode(byte[] bytes) {
        return decodeBytes(bytes);
    }

    /** Little-endian int at start (0 when it does not fit). */
    public static int readInt(byte[] buffer, int start) {
        if (start < 0 || start + 4 > buffer.length) return 0;
        return (buffer[start] & 0xff) | (buffer[start + 1] & 0xff) << 8 | (buffer[start + 2] & 0xff) << 16
                | (buffer[start + 3] & 0xff) << 24;
    }

    public static long readLong(byte[] buffer, int start) {
        return (readInt(buffer, start) & 0xffffffffL) | ((long) readInt(buffer, start + 4) << 32);
    }

    public static boolean writeInt(int value, byte[] buffer, int i) {
        if (i < 0 || i + 4 > buffer.length) return false;
        buffer[i] = (byte) value;
        buffer[i + 1] = (byte) (value >> 8);
        buffer[i + 2] = (byte) (value >> 16);
        buffer[i + 3] = (byte) (value >> 24);
        return true;
    }

    public static boolean writeLong(long value, byte[] buffer, int i) {
        return writeInt((int) value, buffer, i) && writeInt((int) (value >>> 32), buffer, i + 4);
    }

    /** Copies src into dst at offset, cut to the room left in dst. */
    public static boolean copyBytes(byte[] src, byte[] dst, int offset) {
        if (src == null || offset < 0 || offset >= dst.length) return false;
        System.arraycopy(src, 0, dst, offset, Math.min(src.length, dst.length - offset));
        return true;
    }

    /** Whether a downloaded config body holds JSON. */
    public static boolean isValidContent(String content) {
        if (TextUtils.isEmpty(content)) return false;
        String text = content.trim();
        return text.startsWith("{") || text.startsWith("[");
    }

    /** Removes the later copies of equal items, keeping the order. */
    public static <T> void removeDuplicates(List<T> list) {
        if (list == null) return;
        List<T> unique = new ArrayList<>(new LinkedHashSet<>(list));
        if (unique.size() != list.size()) {
            list.clear();
            list.addAll(unique);
        }
    }

    /** Removes the later copies of equal items, then orders comparable items. */
    @SuppressWarnings("unchecked")
    public static <T> void sort(List<T> list) {
        removeDuplicates(list);
        if (list != null && !list.isEmpty() && list.get(0) instanceof Comparable) {
            Collections.sort((List) list);
        }
    }

    /** Removes the later copies of menu items (PersonInfoItem.equals compares names), such as the role entries appended
     *  again on each load; the order stays, and blank padding (type 0) moves to the end and fills the last row of three. */
    public static void sortItems(ArrayList<PersonInfoItem> items) {
        for (int i = items.size() - 1; i > 0; i--)
            if (items.indexOf(items.get(i)) < i) items.remove(i);
        if (items.remove(new PersonInfoItem(0, "", 0)))
            while (items.size() % 3 != 0) items.add(new PersonInfoItem(0, "", 0));
    }
}
