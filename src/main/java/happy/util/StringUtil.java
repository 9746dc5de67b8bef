/*
 * String helpers: a reflective field dump, zero-terminated byte decoding, empty-string fallbacks
 * under many names, magnitude formatting of counts, a stream-type guess from a URL, and URL
 * encoding. Most fallback methods delegate to stringOrDefault, so they treat null and "" alike and
 * leave whitespace-only strings unchanged.
 */
package happy.util;

import android.text.TextUtils;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class StringUtil {
    /**
     * "#.0" keeps one fractional digit and rounds half-even, so 12345 / 10000 = 1.2345 prints as
     * "1.2".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.0");

    public static String toDebugString(Object o)
            throws IllegalArgumentException, IllegalAccessException {
        StringBuffer sb = new StringBuffer();
        Class<?> clazz = o.getClass();
        // Only fields declared on the runtime class are listed, not inherited ones, and static
        // fields are included.
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);

            String type = field.getType().getSimpleName();
            sb.append(field.getName() + "=");
            if ("String".equals(type)) {
                sb.append(field.get(o));
            } else if ("int".equals(type)) {
                sb.append(field.getInt(o));
            } else if ("char".equals(type)) {
                sb.append(field.getChar(o));
            } else if ("float".equals(type)) {
                sb.append(field.getFloat(o));
            } else if ("byte".equals(type)) {
                sb.append(field.getByte(o));
            } else if ("double".equals(type)) {
                sb.append(field.getDouble(o));
            } else if ("Object".equals(type)) {
                sb.append(field.get(o));
            }
            // Fields of other types, such as long, boolean, Integer or List, match no branch and
            // appear as "name=;" with nothing after the equals sign.
            sb.append(";");
        }
        return new String(sb);
    }

    public static String bytesToString(byte[] value, String encoding) {
        String str = "";
        if (value == null) return str;

        int len = 0;
        // Bytes are decoded only up to the first zero, C-string style: {'A', 'B', 0, 'C'} gives
        // "AB".
        while (len < value.length && value[len] != 0)
            len++;

        if (len < value.length) {
            byte[] temp = new byte[len];
            System.arraycopy(value, 0, temp, 0, len);
            value = temp;
        }

        try {
            str = new String(value, encoding);
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name falls back to the platform default charset instead of
            // failing.
            str = new String(value);
        }

        return str;
    }
    /**
     * 若str为空则返回空串，否则原样返回str
     *
     * @param str
     *            原字符串
     * @return 处理后的字符串
     */
    public static String stringOrEmpty(String str) {
        return stringOrDefault(str, "");
    }

    /**
     * 若str为空则返回默认字符串，否则原样返回str
     *
     * @param str
     *            原字符串
     * @param defaultStr
     *            默认字符串
     * @return 处理后的字符串
     */
    public static String stringOrDefault(String str, String defaultStr) {
        // TextUtils.isEmpty is true only for null and length 0, so "  " is returned as is.
        if (TextUtils.isEmpty(str)) {
            return defaultStr;
        } else {
            return str;
        }
    }

    public static String formatCount(long count) {
        // Example: 150000000 gives 1.5, printed "1.5" followed by the hundred-million resource
        // string; 99999 gives 9.9999, which rounds to "10.0" with the ten-thousand string; 9999 is
        // returned as plain digits.
        if (count >= 100000000) {// 一亿以上
            return DECIMAL_FORMAT.format(count / 1E8) + AppStatus.mContext.getString(R.string.company_hundred_million);
        } else if (count >= 10000) {// 一万以上
            return DECIMAL_FORMAT.format(count / 10000D) + AppStatus.mContext.getString(R.string.company_ten_thousand);
        }
        // Negative counts also fall through to this plain form.
        return "" + count;
    }

    /**
     * 根据url判断视频格式
     */

    public static int getStreamType(String url){
        int streamType = -1;
        if(!EmptyUtils.isEmpty(url)){
            // The rtmp check runs first and matches anywhere, so an rtmp URL ending in .flv still
            // yields 0; the suffix checks need the URL to end exactly there, so "x.flv?t=1" yields
            // -1.
            if(url.toLowerCase().contains("rtmp:")){
                streamType = 0;
            }else if(url.toLowerCase().endsWith(".m3u8")){
                streamType = 3;
            }else if(url.toLowerCase().endsWith(".flv")){
                streamType = 1;
            }
        }
        return streamType;
    }

    /** str, or "" when it is null or empty. */
    public static String orEmpty(String str) {
        return stringOrDefault(str, "");
    }

    /** str, or defaultStr when it is null or empty. */
    public static String orDefault(String str, String defaultStr) {
        return stringOrDefault(str, defaultStr);
    }

    /**
     * Maps "" as well as null to "".
     */
    public static String nullToEmpty(String str) {
        return stringOrDefault(str, "");
    }

    public static String nullToEmpty(String str, String defaultStr) {
        return stringOrDefault(str, defaultStr);
    }

    public static String getOrDefault(String str, String defaultStr) {
        return stringOrDefault(str, defaultStr);
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return stringOrDefault(str, defaultStr);
    }

    public static String formatTextOrDefault(String str, String defaultStr) {
        return stringOrDefault(str, defaultStr);
    }

    public static String normalize(String str) {
        return stringOrDefault(str, "");
    }

    public static String safeString(String str) {
        return stringOrDefault(str, "");
    }

    public static String format(String str) {
        return stringOrDefault(str, "");
    }

    public static String formatText(String str) {
        return stringOrDefault(str, "");
    }

    /** The player type of a stream url (see getStreamType). */
    public static int guessPlayType(String url) {
        return getStreamType(url);
    }

    /** str encoded for a url query (UTF-8); "" for null. */
    public static String urlEncode(String str) {
        if (str == null) return "";
        try {
            // URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c".
            return java.net.URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

}
