package happy.view.giftview.recyclerviewindicator;

/** Page changes of a paged recycler grid. */
public interface OnPageScrollListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
