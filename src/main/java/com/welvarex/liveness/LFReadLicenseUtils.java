/*
 * Loads license text from an app asset or from the app's private files directory, reads assets as
 * raw bytes, and counts the days from today to a date given as text. Both text loaders open a
 * stream and hand it to readInputStream, which reads it line by line and closes it. Most failures
 * are printed rather than thrown, so callers get null, partial data or an empty result.
 * getBetweenNowDays parses the date with timeS2Cal using DATE_FORMAT_OG and then subtracts dates
 * with getDiffDays.
 */
package com.welvarex.liveness;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LFReadLicenseUtils {

    private static final String TAG = LFReadLicenseUtils.class.getSimpleName();

    public static final String SDK_VERSION = "4.7.2";

    /**
     * Not final, so assigning a new pattern changes how every later getBetweenNowDays call parses
     * its input.
     */
    public static String DATE_FORMAT_OG = "yyyyMMdd";

    /**
     * 获取assets资源文件中的授权数据
     */
    public static String getAssetResource(Context context, String LicenseName) {
        // Stays null when the asset cannot be opened.
        String data = null;
        try {
            InputStream open = context.getResources().getAssets().open(LicenseName);
            data = readInputStream(open);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取私有文件目录中的授权数据
     */
    public static String readPriviteDirFile(Context mContext, String LicensePath) {
        String data = null;
        // The name is resolved under getFilesDir(); null is returned if that file does not exist.
        String LicensePath1 = mContext.getFilesDir().getAbsolutePath() + File.separator + LicensePath;
        File mLicense = null;
        if (!TextUtils.isEmpty(LicensePath1)) {
            mLicense = new File(LicensePath1);
            if (mLicense.exists()) {
                try {
                    // The stream is closed inside readInputStream when its reader is closed.
                    data = readInputStream(new FileInputStream(LicensePath1));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * 读取授权文件信息
     */
    public static String readInputStream(InputStream inputStream) {
        StringBuilder builder = new StringBuilder();
        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(inputStream);
            br = new BufferedReader(isr);

            String line = null;
            while ((line = br.readLine()) != null) {
                // Every line gets a "\n" appended, so "a\r\nb" becomes "a\nb\n". An empty stream
                // gives "". Bytes are decoded with the platform default charset.
                builder.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * 读取二进制到byte[]
     */
    public static byte[] getAssetBytes(Context context, String LicenseName) {
        byte[] data = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        InputStream is = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            is = context.getResources().getAssets().open(LicenseName);
            // Copies in 1024-byte chunks, so a 2500-byte asset is read as 1024, 1024 and 452
            // bytes.
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = is.read(temp)) != -1) {
                byteArrayOutputStream.write(temp, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The buffer is created before the asset is opened, so a failed open returns an empty
        // array, not null. A read error returns the bytes copied so far.
        data = byteArrayOutputStream.toByteArray();
        return data;
    }

    /**
     * 按照系统当前日期和传来的日期算出差距的天数
     */
    public static int getBetweenNowDays(String nDay) {
        // nDay must match DATE_FORMAT_OG. Otherwise timeS2Cal returns null and getDiffDays throws
        // a NullPointerException.
        Calendar calendarLocal = timeS2Cal(nDay, LFReadLicenseUtils.DATE_FORMAT_OG);
        // The result is positive when nDay is later than today, zero for today and negative for a
        // past day.
        int FwDays = LFReadLicenseUtils.getDiffDays(Calendar.getInstance(), calendarLocal);
        return FwDays;
    }

    /**
     * 计算targetDay - resrouceDay 所得到的天数
     *
     * @param resrouceDay 系统时间（包括年、月、日 时分秒）
     * @param targetDay   目标日期
     * @return 计算结果
     */
    public static int getDiffDays(Calendar resrouceDay, Calendar targetDay) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond fields, so only the calendar
        // dates are compared. A target nine days ahead gives 9 × 86400000 / 86400000 = 9.
        c1.clear();
        c2.clear();
        c1.set(resrouceDay.get(Calendar.YEAR), resrouceDay.get(Calendar.MONTH), resrouceDay.get(Calendar.DAY_OF_MONTH));
        c2.set(targetDay.get(Calendar.YEAR), targetDay.get(Calendar.MONTH), targetDay.get(Calendar.DAY_OF_MONTH));
        return (int) ((c2.getTimeInMillis() - c1.getTimeInMillis()) / (24 * 60 * 60 * 1000));
    }

    /**
     * 把时间转换成Calendar
     *
     * @param sj     选中的日期
     * @param format 传来的日期格式
     * @return 解析失败时为null
     */
    public static Calendar timeS2Cal(String sj, String format) {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // parse() fills the date fields only, so the returned calendar holds midnight of that
            // day in the default time zone.
            calendar.setTime(sdf.parse(sj));
        } catch (ParseException e) {
            e.printStackTrace();
            Log.v(TAG, "TimeStrToCalendar():" + e);
            // Callers must check for null, because a parse failure is logged but not thrown.
            calendar = null;
        }
        return calendar;
    }
}
