package happy.view;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 星形菜单项实体。<br>
 * 
 */
public class MenuItem {
    /** 状态/旋转角度 */
    private int angle;
    /** 状态/旋转半径 */
    private int radius;
    /** 状态/X坐标偏移量 */
    private int offsetX;
    /** 状态/Y坐标偏移量 */
    private int offsetY;
    /** 共享/图标 */
    private Drawable icon;
    /** 组件/前景图标视图 */
    private ImageView iconView;
    /** 组件/背景图标视图 */
    private ImageView backgroundView;
    /** 动画/显示 */
    private Animation showAnimation;
    /** 动画/隐藏 */
    private Animation hideAnimation;
    /** 动画/点击 */
    private Animation clickAnimation;

    /**
     * 获取/旋转半径.
     *
     * @return 获取到的旋转半径
     */
    public int getRadius() {
        return radius;
    }

    /**
     * 获取/旋转角度.<br>
     *
     * @return 获取到的旋转角度
     */
    public int getAngle() {
        return angle;
    }

    /**
     * 获取/前景图标.<br>
     *
     * @return 获取到的前景图标
     */
    public Drawable getIcon() {
        return icon;
    }

    /**
     * 设置/前景图标视图.<br>
     * 
     * @param iconView 目标图标视图
     */
    void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    /**
     * 设置/背景图标视图.<br>
     * 
     * @param backgroundView 目标图标视图
     */
    void setBackgroundView(ImageView backgroundView) {
        this.backgroundView = backgroundView;
    }

    /**
     * 设置/显示动画.<br>
     * 
     * @param showAnimation 目标显示动画
     */
    void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * 设置/收缩动画. <br>
     * 
     * @param hideAnimation 目标收缩动画
     */
    void setHideAnimation(Animation hideAnimation) {
        this.hideAnimation = hideAnimation;
    }

    /**
     * 设置/点击动画
     *
     * @param clickAnimation 目标点击动画
     */
    void setClickAnimation(Animation clickAnimation) {
        this.clickAnimation = clickAnimation;
    }

    /**
     * 设置/X坐标偏移量.
     *
     * @param offsetX 目标偏移量
     */
    void setOffsetX(int offsetX) {
        this.offsetX = -1 * offsetX;
    }

    /**
     * 设置/Y坐标偏移量.
     *
     * @param offsetY 目标偏移量
     */
    void setOffsetY(int offsetY) {
        this.offsetY = -1 * offsetY;
    }

    /**
     * 获取/前景图标.
     *
     * @return 查找到的前景图标
     */
    ImageView getIconView() {
        return iconView;
    }

    /**
     * 获取/显示动画.
     *
     * @return 查找到的显示动画
     */
    Animation getShowAnimation() {
        return showAnimation;
    }

    /**
     * 获取/收缩动画
     *
     * @return 查找到的收缩动画
     */
    Animation getHideAnimation() {
        return hideAnimation;
    }

    /**
     * 获取/背景图标
     *
     * @return 查找到的背景图标
     */
    ImageView getBackgroundView() {
        return backgroundView;
    }

    /**
     * 获取/点击动画
     *
     * @return 查找到的点击动画
     */
    Animation getClickAnimation() {
        return clickAnimation;
    }

    /**
     * 构造函数。
     *
     * @param radius
     * @param angle
     */
    public MenuItem(int radius, int angle) {
        this.angle = angle;
        this.radius = radius;
    }
}
