// Stand-in for fresco-helper (com.facebook.fresco.helper, hpdx), which no Maven registry serves:
// the folder that downloaded images are saved in, and its size.
package com.facebook.fresco.helper.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    private static final String DOWNLOAD_DIR = "fresco_download";

    /** The download folder (created if missing), on external cache storage when there is one. */
    public static File getImageDownloadDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, DOWNLOAD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Total bytes of the files in the download folder. */
    public static long getImageDownloadDirSize(Context context) {
        return sizeOf(getImageDownloadDir(context));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
