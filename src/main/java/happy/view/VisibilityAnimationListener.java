/*
 * Switches a menu item's icon and background views around an animation. The view is held weakly
 * and mapped to its MenuItem through the shared map. At start, either mode shows the icon and
 * hides the background. At the end, a hide animation leaves both gone, while a show animation
 * shows the background and hides the icon.
 */
package happy.view;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 菜单项视图可见性在动画前后发生变化的回调函数。
 * @see View#setVisibility(int)
 * @see View#GONE
 * @see View#VISIBLE
 */
class VisibilityAnimationListener implements Animation.AnimationListener {
    private WeakReference<View> viewRef;
    private boolean hideOnEnd;
    private Map itemMap;

    /**
     * 构造函数
     *
     * @param view
     * @param hideOnEnd 结束时是否隐藏图标
     * @param viewToItemMap
     */
    public VisibilityAnimationListener(View view, boolean hideOnEnd, Map viewToItemMap) {
        // Only a weak reference is kept, so the listener does not keep the view alive.
        viewRef = new WeakReference<View>(view);
        this.hideOnEnd = hideOnEnd;
        this.itemMap = viewToItemMap;
    }

    /** {@inheritDoc} */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                // The map must contain the view; otherwise item is null and the calls below throw.
                MenuItem item = (MenuItem) itemMap.get(view);
                if (hideOnEnd) {
                    // for hide animation
                    item.getIconView().setVisibility(View.GONE);
                    item.getBackgroundView().setVisibility(View.GONE);
                }
                else {
                    // for show animation
                    item.getBackgroundView().setVisibility(View.VISIBLE);
                    item.getIconView().setVisibility(View.GONE);
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /** {@inheritDoc} */
    @Override
    public void onAnimationStart(Animation animation) {
        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                // Both modes produce the same starting state; they differ only when the animation
                // ends.
                MenuItem item = (MenuItem) itemMap.get(view);
                if (hideOnEnd) {
                    // for hide animation
                    item.getIconView().setVisibility(View.VISIBLE);
                    item.getBackgroundView().setVisibility(View.GONE);
                }
                else {
                    // for show animation
                    item.getBackgroundView().setVisibility(View.GONE);
                    item.getIconView().setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
