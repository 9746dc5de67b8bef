package happy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup whose content a subclass makes (createContentView, createPopupWindow) and fills (setupContent); it is shown
 * above a button (show) or at a place of the screen (showAtLocation).
 */
public abstract class BasePopup {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;

    public BasePopup(Context context) {
        this.context = context;
        contentView = createContentView();
        popupWindow = createPopupWindow(contentView);
        popupWindow.setOutsideTouchable(true);
        setupContent();
    }

    abstract View createContentView();

    abstract PopupWindow createPopupWindow(View contentView);

    protected abstract void setupContent();

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setAnimationStyle(int style) {
        popupWindow.setAnimationStyle(style);
    }

    /** Above the anchor, its left edges lined up. */
    public void show(View anchor) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, at[0], at[1] - contentView.getMeasuredHeight());
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
