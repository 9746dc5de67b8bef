/*
 * An image indicator that slides horizontally so its centre sits under the selected tab's centre,
 * using the bounds passed to setTabBounds.
 */
package happy.view.indicator.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import happy.view.indicator.TabBounds;

import java.util.List;

public class ImageIndicatorView extends SimpleDraweeView implements TabIndicator {

    /**
     * Holds the container's own list, which is cleared and refilled on each layout, not a copy.
     */
    private List<TabBounds> tabBounds;

    public ImageIndicatorView(Context context) {
        this(context, null);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTabBounds(List<TabBounds> tabBounds) {
        this.tabBounds = tabBounds;
    }


    @Override
    public void onScrolled(int position, int positionOffsetPixels, float offsetPercent, boolean leftToRight) {

    }

    @Override
    public void onScrolledEnd(int position, int positionOffsetPixels, float offsetPercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int position, int prevPosition, int viewPagerSize) {
        // Selection is ignored until bounds arrive; after that, position must be below the list
        // size or get throws.
        if (tabBounds != null && !tabBounds.isEmpty()) {
            TabBounds target = tabBounds.get(position);
            if (prevPosition == -1) {
                // Example: a tab centre of 150 px and a width of 140 px give translationX 150 - 70
                // = 80.
                setTranslationX(target.getCenterX() - getWidth() / 2f);
            } else {
                // Any other previous index animates to the same offset over 500 ms.
                animate().translationX(target.getCenterX() - getWidth() / 2f).setDuration(500).start();
            }
        }
    }

    @Override
    public void onDeselected(int position, int viewPagerSize) {

    }
}
