/*
 * Plain data holder for a gift's drawing layout: a list of points plus a width and a height kept
 * as strings. Setters store the given references as they are, with no copying or checks.
 */
package happy.entity.giftdata;

import android.graphics.PointF;

import java.util.List;

public class GiftArrayIndex {

    private List<PointF> location;


    private String drawWidth;


    private String drawHeight;

    public List<PointF> getLocation() {
        return location;
    }

    public void setLocation(List<PointF> location) {
        this.location = location;
    }

    public String getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(String drawWidth) {
        this.drawWidth = drawWidth;
    }

    public String getDrawHeight() {
        return drawHeight;
    }

    public void setDrawHeight(String drawHeight) {
        this.drawHeight = drawHeight;
    }
}
