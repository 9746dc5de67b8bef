// Stand-in for MagicIndicator (relocated to com.magicindicator), which no Maven registry serves:
// supplies CommonNavigator with its title count, title views and indicator.
package com.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
