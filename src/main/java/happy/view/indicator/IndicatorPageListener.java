package happy.view.indicator;

public interface IndicatorPageListener {

    void onScrolled(int position, int positionOffsetPixels, float offsetPercent, boolean leftToRight);

    void onScrolledEnd(int position, int positionOffsetPixels, float offsetPercent, boolean leftToRight);

    //position 当前，prevPosition 上一个，ViewpagerSize
    void onSelected(int position, int prevPosition, int viewPagerSize);

    //position is deselected position, viewPagerSize is total count
    void onDeselected(int position, int viewPagerSize);

}
