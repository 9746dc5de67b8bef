/*
 * Clears what a liveness run leaves in static state when its screen is destroyed.
 */
package cn.welvarex.liveness.cleanup;

import cn.welvarex.liveness.util.ActivityHelper;

public class SdkCleaner {
    public static void clear() {
        ActivityHelper.detach();
    }
}
