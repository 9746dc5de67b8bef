/*
 * Holds one tab's outer rectangle and its inner content rectangle in pixels, filled by setters and
 * read back as edges, sizes and centre points.
 */
package happy.view.indicator;

public class TabBounds {


    /**
     * All eight edges default to 0 until set, and no setter checks their order, so a reversed pair
     * such as right below left gives a negative size.
     */
    private int left, right, top, bottom, contentLeft, contentRight, contentTop, contentBottom;

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public int getContentWidth() {
        return contentRight - contentLeft;
    }

    public int getContentHeight() {
        return contentBottom - contentTop;
    }

    /**
     * Integer division drops the half pixel: left 10 and right 25 give width 15, half 7, centre
     * 17.
     */
    public int getCenterX() {
        return left + getWidth() / 2;
    }

    /**
     * Truncates the same way vertically: top 0 and bottom 45 give centre 22.
     */
    public int getCenterY() {
        return top + getHeight() / 2;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setContentLeft(int contentLeft) {
        this.contentLeft = contentLeft;
    }

    public void setContentRight(int contentRight) {
        this.contentRight = contentRight;
    }

    public void setContentTop(int contentTop) {
        this.contentTop = contentTop;
    }

    public void setContentBottom(int contentBottom) {
        this.contentBottom = contentBottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getContentLeft() {
        return contentLeft;
    }

    public int getContentRight() {
        return contentRight;
    }

    public int getContentTop() {
        return contentTop;
    }

    public int getContentBottom() {
        return contentBottom;
    }
}
