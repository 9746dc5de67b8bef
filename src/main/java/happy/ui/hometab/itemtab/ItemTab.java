/*
 * Contract that a home tab page implements to receive location, report pending recommendations,
 * track selection and visibility, and cancel requests.
 */
package happy.ui.hometab.itemtab;

import com.baidu.location.BDLocation;

public interface ItemTab {

    void setLocation(String cityName, BDLocation location);

    boolean hasRecommend();

    void setPositionState(int position, boolean isSelected);

    void setVisible(boolean isVisible);

    void setTopOffset(int top);

    void cancelRequest();
}
