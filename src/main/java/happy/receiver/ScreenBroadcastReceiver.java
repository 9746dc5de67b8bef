/*
 * Records screen lock state in preferences under "isLock". Screen off stores true, and the
 * user-present broadcast after unlocking stores false.
 */
package happy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import happy.util.LogUtil;
import happy.util.PrefUtils;

/**
 * 监听屏幕发出的广播
 */

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private String currentAction = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        currentAction = intent.getAction();
        //使用switch来匹配intent传递进来的值
        switch (currentAction) {
            // Screen on does not clear "isLock", because the keyguard may still be showing until
            // ACTION_USER_PRESENT arrives.
            case Intent.ACTION_SCREEN_ON:

                LogUtil.e("开屏");
                break;
            case Intent.ACTION_SCREEN_OFF:
                PrefUtils.putBoolean(context, "isLock", true);

                LogUtil.e("锁屏");
                break;
            case Intent.ACTION_USER_PRESENT:
                PrefUtils.putBoolean(context, "isLock", false);

                LogUtil.e("解锁");
                break;
        }
    }
}
