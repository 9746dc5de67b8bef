/*
 * Marker type: a title is just a page listener and adds no members.
 */
package happy.view.indicator.title;

import happy.view.indicator.IndicatorPageListener;

public interface TitleView extends IndicatorPageListener {


}
