/*
 * Runs the selection side effects when an item's click animation starts, not when it ends. It
 * optionally closes the menu and then reports the item's index to the registered listener. The
 * menu is held weakly, so once the menu has been collected the listener does nothing.
 */
package happy.view;

import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * 菜单项选中的动画事件回调函数。<br>
 * 
 */
class MenuItemSelectAnimationListener implements Animation.AnimationListener {
    /** 星形菜单控件 */
    private WeakReference<SatelliteMenu> menuRef;
    /** 被选中者在菜单项列表中的位置索引 */
    private int index;

    /**
     * 构造函数。
     *
     * @param menu
     * @param position
     */
    public MenuItemSelectAnimationListener(SatelliteMenu menu, int position) {
        this.menuRef = new WeakReference<SatelliteMenu>(menu);
        this.index = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 获取一个强引用（防止被丢失）
        SatelliteMenu menu = (SatelliteMenu) menuRef.get();
        if (menu != null) {
            // 如果设置了选中后收起菜单
            if (menu.closeItemsOnClick) {
                // Closing comes before the callback, so the listener runs after closeItems has
                // been called.
                menu.closeItems();
            }
            // 执行菜单项被选中的回调函数
            if (menu.itemSelectedListener != null) {
                menu.itemSelectedListener.onItemSelected(index);
            }
        }
    }
}
