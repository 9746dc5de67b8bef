/*
 * Measures the bytes of a file, or of a whole directory tree by recursion, and turns the total
 * into a number or text in 1024-based units. getFileSize and formatFileSize share the same
 * measuring path but differ on failure. getFileSize logs the error and converts a size of 0, while
 * formatFileSize returns ZERO_SIZE. formatSize picks the largest unit that keeps the value at or
 * above 1, and formatSizeInUnit converts to the unit the caller names.
 */
package happy.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件大小工具类.
 */
public class FileSizeUtils {

    /**
     * 0B.
     */
    public static final String ZERO_SIZE = "0B";
    
    /**
     * 单位:Byte.
     */
    public static final int UNIT_BYTE = 0x01;
    
    /**
     * 单位:KB.
     */
    public static final int UNIT_KB = 0x02;
    
    /**
     * 单位:MB.
     */
    public static final int UNIT_MB = 0x03;
    
    /**
     * 单位:GB.
     */
    public static final int UNIT_GB = 0x04;
    
    /**
     * 通过路径获取文件大小.
     * 
     * @param path String
     * @param unit int
     * @return double
     */
    public static double getFileSize(String path, int unit) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getSingleFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        // After a failure blockSize is still 0. An unknown unit constant also gives 0.
        return formatSizeInUnit(blockSize, unit);
    }
    
    /**
     * 通过路径获取文件大小.
     * 
     * @param path String
     * @return String
     */
    public static String formatFileSize(String path) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getSingleFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
            return ZERO_SIZE;
        }
        return formatSize(blockSize);
    }

    /**
     * 获取单个文件的大小.
     * 
     * @param file File
     * @return long
     * @throws Exception Exception
     */
    private static long getSingleFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            // The size itself comes from file.length(). Opening the stream makes an unreadable
            // file throw, and the caller treats that as a failure.
            FileInputStream fis = new FileInputStream(file);
            try {
                size = file.length();
            } finally {
                fis.close();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 获取文件夹大小.
     * 
     * @param file File
     * @return long
     * @throws Exception Exception
     */
    private static long getDirectorySize(File file) throws Exception {
        long size = 0;
        // listFiles gives null when the directory cannot be listed. The exception from
        // fileList.length then ends the whole measurement and is caught by the public callers.
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getDirectorySize(fileList[i]);
            } else {
                size = size + getSingleFileSize(fileList[i]);
            }
        }
        return size;
    }

    /**
     * 格式化文件大小。
     * 
     * @param fileS long
     * @return String
     */
    public static String formatSize(long fileS) {
        // The pattern "#.00" always keeps two decimals and drops a leading zero, so 512 gives
        // "512.00B" and 0.5 gives ".50". It uses the default locale, so the decimal separator can
        // be a comma.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return ZERO_SIZE;
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < (1 << 20)) {
            // For example, 1536 bytes is 1536 / 1024 = 1.5, which gives "1.50KB".
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < (1 << 30)) {
            fileSizeString = df.format((double) fileS / (1 << 20)) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / (1 << 30)) + "GB";
        }
        return fileSizeString;
    }
    
    /**
     * 格式文件大小
     *
     * @param size 字节数
     * @param unit 单位
     * @return 按单位换算后的大小
     */
    public static double formatSizeInUnit(long size, int unit) {
        // Locale.US fixes the separator as '.', so Double.valueOf can parse the formatted text
        // back. The result is rounded to two decimals: 1,572,864 bytes in UNIT_MB gives 1.5.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double result = 0;
        switch (unit) {
        case UNIT_BYTE:
            result = Double.valueOf(df.format((double) size));
            break;
        case UNIT_KB:
            result = Double.valueOf(df.format((double) size / (1 << 10)));
            break;
        case UNIT_MB:
            result = Double.valueOf(df.format((double) size / (1 << 20)));
            break;
        case UNIT_GB:
            result = Double.valueOf(df.format((double) size / (1 << 30)));
            break;
        // An unknown unit leaves result at 0.
        default:
            break;
        }
        return result;
    }

}
