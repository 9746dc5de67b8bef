/*
 * Abstract source of tabs: it reports how many titles exist, builds the title view for each index
 * and builds one indicator view.
 */
package happy.view.indicator;

import android.content.Context;
import android.view.ViewGroup;

import happy.view.indicator.indicator.TabIndicator;
import happy.view.indicator.title.TitleView;

public abstract class IndicatorAdapter {

    abstract int getCount();


    abstract TitleView createTitleView(Context context, int index, ViewGroup parent);

    abstract TabIndicator createIndicatorView(Context context);

}
