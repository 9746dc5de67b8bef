// Stand-in for MagicIndicator (relocated to com.magicindicator), which no Maven registry serves:
// the mark drawn under the titles, told where the titles are and how far the pager has scrolled.
package com.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title, in the coordinates of the title row, after every layout. */
    void onTitleBoundsChanged(List<Rect> titleBounds);
}
