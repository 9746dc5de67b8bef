/*
 * Provides a FrameLayout that holds a checked flag and adds android's checked state to its
 * drawable state. Children that duplicate the parent state, such as the star image in MyRatingBar,
 * can then use a state-list drawable to show the checked look.
 */
package happy.view.ratingbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 如果需要显示一排星星，这个控件可以作为某一颗Star的容器。
 */
public class RatingView extends FrameLayout implements Checkable {
    public RatingView(Context context) {
        super(context);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private boolean checked;

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so there is room to merge state_checked into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * 刷新Drawable状态
     */
    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only when the flag actually changes, so repeated
        // identical calls cost nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
