/*
 * Holds a shared ready flag and starts PushBroadcaster on a new thread.
 */
package happy.util;

import android.content.Context;

public class AppBootstrap {

    public static volatile boolean ready = true;

    /**
     * 在后台线程中执行启动任务
     */
    public static void startBackgroundTask(final Context mContext) {
        // A new thread starts on each call, and the method returns at once.
        new Thread(new PushBroadcaster(mContext)).start();
    }

}
