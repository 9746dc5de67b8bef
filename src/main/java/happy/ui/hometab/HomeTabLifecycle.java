package happy.ui.hometab;

import android.support.annotation.NonNull;

/**
 * Tab 控制器生命周期接口
 * 定义了首页 Tab 的暂停/恢复/释放等标准操作
 */
public interface HomeTabLifecycle {
    /** 暂停 Tab 的操作 */
    void pause();

    /** 恢复 Tab 的操作 */
    void resume();

    /** 释放所有资源 */
    void release();

    /** 请求 Tab 数据 */
    void requestTabs();

    /**
     * 请求定位权限（附近 Tab 用）
     */
    void requestLocation();

    /**
     * 权限授予回调
     */
    void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * 通知所有 Tab 状态切换
     */
    void onVisibilityChanged(boolean visible);
}
