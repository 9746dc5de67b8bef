package happy.view;

/**
 * 菜单项选中监听接口.<br>
 *
 */
public interface OnMenuItemSelectedListener {
    /**
     * 菜单项选中时触发的回调函数。
     *
     * @param id
     */
    void onItemSelected(int id);
}
