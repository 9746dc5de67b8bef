// Stand-in for MagicIndicator (relocated to com.magicindicator), which no Maven registry serves:
// a tab title that CommonNavigator marks selected or not as the pager moves.
package com.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
