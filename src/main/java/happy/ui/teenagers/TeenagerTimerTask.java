/*
 * Checks teenager-mode limits on a java.util.Timer schedule. Each run may open SetPasswordActivity
 * for the night window or for an exceeded allowance, then adds one interval to the used time and
 * saves it. The counter is loaded from UserTimeStore at construction and reloaded whenever the
 * password screen raises the static modeChanged flag. The task cancels itself once teenager mode
 * is off.
 */
package happy.ui.teenagers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import happy.application.ActivityStack;
import happy.application.AppStatus;
import happy.util.DateUtil;
import happy.util.prefs.UserTimeStore;

import java.util.TimerTask;

public class TeenagerTimerTask extends TimerTask {

    /**
     * 300 * 1000 ms is five minutes, and 2400 * 1000 ms below is forty minutes.
     */
    public static final long CHECK_INTERVAL_MS = 300 * 1000; //5分钟
    private long usageLimit = 2400 * 1000; //40分钟
    private long usedTime; //使用了多少时间
    private Activity activity;
    private boolean limitNotified;
    private static final String TAG = "TeenagerTimerTask";
    public static boolean modeChanged = false;

    public static final String LIMIT_START_TIME = "22:00";
    public static final String LIMIT_END_TIME = "06:00";
    private boolean overLimitNotified;
    private boolean firstRun = true;

    public TeenagerTimerTask(Activity activity) {
        this.activity = activity;
        usedTime = UserTimeStore.getEditor().getUseTime();
        Log.i(TAG, "TeenagerTimerTask: "  + usedTime);
    }

    @Override
    public void run() {
        Log.i(TAG, "运行之前" + usedTime);
        // Reset on every run, so launchPasswordPage opens at most one page per run; the night
        // check comes first and takes precedence over the timeout check.
        overLimitNotified = false;
        if (!AppStatus.isTeenagerMode) {
            cancel();
            return;
        }
        if (modeChanged) {
            usedTime = UserTimeStore.getEditor().getUseTime();
            modeChanged = false;
            Log.i(TAG, "run: " + usedTime);
        }
        // limitNotified is never cleared, so the night prompt opens at most once for each task
        // instance.
        if (DateUtil.getInstance().isCurrentTimeBetween(LIMIT_START_TIME, LIMIT_END_TIME, "HH:mm") && !limitNotified) {
            limitNotified = true;
            Log.i(TAG, "run: 在限制的时间内");
            launchPasswordPage(SetPasswordActivity.TYPE_TEEN_NIGHT);
        }

        if (usedTime >= usageLimit && !overLimitNotified) {
            Log.i(TAG, "run: 超过40分钟");
            launchPasswordPage(SetPasswordActivity.TYPE_TEEN_TIMEOUT);
        }

        // The first run, at delay 0, adds nothing. Starting from zero, used time reaches 2400000
        // after the run at minute 40, and the timeout page opens on the run at minute 45.
        if (!firstRun) {
            usedTime += CHECK_INTERVAL_MS; //每隔5分钟检查一次
            UserTimeStore.getEditor().setUseTime(usedTime);
            Log.i(TAG, "运行之后" + usedTime);
        }

        firstRun = false;


    }

    private void launchPasswordPage(int type) {
        if (!AppStatus.isTeenagerMode) {
            return;
        }
        if (!overLimitNotified) {
            overLimitNotified = true;
            Log.i(TAG, ActivityStack.findActivity(SetPasswordActivity.class.getName()) + " ---");
            // Skipped while a SetPasswordActivity is already in ActivityStack, so prompts do not
            // stack.
            if (ActivityStack.findActivity(SetPasswordActivity.class.getName()) == null) {
                Intent intent = new Intent(activity, SetPasswordActivity.class);
                intent.putExtra("type", type);
                activity.startActivity(intent);
            }

        }
    }


    public long getUsedTime() {
        return usedTime;
    }

    public void resetUsedTime() {
        usedTime = 0;
    }
}
