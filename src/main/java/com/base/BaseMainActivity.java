/*
 * Base for main screens. On creation it loads the current user and tags crash reports with that
 * user's id. It also turns the back key into a press-twice-to-exit gesture, which subclasses can
 * switch off through interceptKeyBack.
 */
package com.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;
import happy.application.AppStatus;
import happy.counter.StatisticsHelper;
import happy.util.ToastUtil;

public abstract class BaseMainActivity extends BaseActivity {

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * hint.
     */
    private long lastBackPressTime = 0;

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiRequests.loadCurrentUser(265);
        // 在bugly上设置当前登陆用户
        CrashReport.setUserId(AppStatus.getUserInfo().GetID());
    }

    // 有公共的退出逻辑，特殊界面可以使用interceptKeyBack过滤返回逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Only the first event of a back press is handled here; held-key repeats and all other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // When a subclass intercepts, nothing happens here, but the event is still reported as
            // handled.
            if (!interceptKeyBack(keyCode)) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtil.show(getString(R.string.press_again));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // 退出操作，集中处理
                    StatisticsHelper.onEvent(6);
                    StatisticsHelper.onEvent(8);
                    AppStatus.exit(this);
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 是否拦截key_back事件，主要是不让BaseMainActivity去处理退出逻辑。默认不拦截
     *
     * @param keyCode code
     * @return true 拦截，false 不拦截
     */
    public boolean interceptKeyBack(int keyCode) {
        return false;
    }

    protected boolean isLoginRequired() {
        return true;
    }
}
