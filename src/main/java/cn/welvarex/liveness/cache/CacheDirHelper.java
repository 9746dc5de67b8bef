/*
 * The liveness check's own cache directory (images and video of a run) inside the app's cache.
 */
package cn.welvarex.liveness.cache;

import android.content.Context;

import java.io.File;

public class CacheDirHelper {
    private final File dir;

    public CacheDirHelper(Context context) {
        dir = new File(context.getCacheDir(), "liveness");
    }

    public String getCacheDirPath() {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
