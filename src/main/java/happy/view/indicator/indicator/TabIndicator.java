/*
 * An indicator is a page listener that also receives the tab bounds it aligns with.
 */
package happy.view.indicator.indicator;

import happy.view.indicator.IndicatorPageListener;
import happy.view.indicator.TabBounds;

import java.util.List;

public interface TabIndicator extends IndicatorPageListener {

    void setTabBounds(List<TabBounds> tabBounds);
}
