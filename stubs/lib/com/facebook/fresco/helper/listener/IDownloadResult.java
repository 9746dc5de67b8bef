// Stand-in for fresco-helper (com.facebook.fresco.helper, hpdx), which no Maven registry serves:
// the callback of ImageLoader.downloadImage, given the saved file's path (null when it failed).
package com.facebook.fresco.helper.listener;

import android.content.Context;

public abstract class IDownloadResult {

    protected final Context context;

    public IDownloadResult(Context context) {
        this.context = context;
    }

    public abstract void onResult(String filePath);
}
