/*
 * Hosts a row of tab titles and a separately laid-out indicator, both built from an
 * IndicatorAdapter, and keeps them in step with the selected index. setTitleView must be called
 * first; until then layout and selection do nothing. Each layout pass measures every title into a
 * shared TabBounds list, hands it to the indicator and snaps the indicator to the current tab.
 * Later selections deselect the old title, move the indicator and highlight the new one.
 */
package happy.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalveren.hz.happy88.R;

import happy.util.DensityUtil;
import happy.view.indicator.indicator.TabIndicator;
import happy.view.indicator.title.BoundedTitleView;
import happy.view.indicator.title.TitleView;

import java.util.ArrayList;
import java.util.List;

public class TitleContainer extends FrameLayout implements IndicatorPageListener {

    private Context context;
    private LinearLayout titleLayout;
    private IndicatorAdapter adapter;
    private TabIndicator indicatorView;

    /**
     * Rebuilt in place on each layout; the indicator keeps a reference to this same list.
     */
    private List<TabBounds> tabBounds = new ArrayList<>();
    /**
     * -1 means nothing is selected yet; setTitleView sets it to 0 when at least one title exists.
     */
    private int selectedIndex = -1;

    public TitleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public TitleContainer(Context context) {
        this(context, null);
    }

    public TitleContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTitleView(IndicatorAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_indicator, this);
            titleLayout = (LinearLayout) contentView.findViewById(R.id.title_container);
            LinearLayout indicatorLayout = (LinearLayout) contentView.findViewById(R.id.indicator_container);

            for (int i = 0; i < this.adapter.getCount(); i++) {
                TitleView titleView = this.adapter.createTitleView(context, i, titleLayout);
                titleLayout.addView((View) titleView);
                // Only the first title starts highlighted; the others keep their normal colour
                // until a selection reaches them.
                if (i == 0) {
                    titleView.onSelected(0, 0, this.adapter.getCount());
                    this.selectedIndex = 0;
                }
            }

            if (this.adapter != null) {
                indicatorView = this.adapter.createIndicatorView(context);
                if (indicatorView instanceof View) {
                    // The indicator is a fixed 70 dp square, converted to pixels for the current
                    // density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 70.0F), DensityUtil.dpToPx(context, 70.0F));
                    indicatorLayout.addView((View) indicatorView, params);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Child positions are known only after super.onLayout, so bounds are measured here and not
        // in setTitleView.
        if (adapter != null) {
            calculateTabBounds();
            if (indicatorView != null) {
                indicatorView.setTabBounds(tabBounds);
                // A prevPosition of -1 tells the indicator to jump without animating; Math.max
                // keeps the index valid when nothing is selected.
                indicatorView.onSelected(Math.max(selectedIndex, 0), -1, 0);
            }
        }

    }

    @Override
    public void onScrolled(int position, int positionOffsetPixels, float offsetPercent, boolean leftToRight) {

    }

    @Override
    public void onScrolledEnd(int position, int positionOffsetPixels, float offsetPercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int position, int prevPosition, int viewPagerSize) {
        // Out-of-range positions, or calls made before setTitleView, are ignored and leave
        // selectedIndex unchanged.
        if (position >= 0 && titleLayout != null && position <= titleLayout.getChildCount() - 1) {
            // Order matters: the old index is read both for deselection and as the indicator's
            // previous position before it is overwritten below.
            onDeselected(selectedIndex, viewPagerSize);

            indicatorView.onSelected(position, selectedIndex, adapter.getCount());
            View titleView = titleLayout.getChildAt(position);
            if (titleView != null) {
                ((TitleView) titleView).onSelected(position, selectedIndex, viewPagerSize);
                // Example: selecting 2 from 0 clears title 0, slides the indicator from tab 0 to
                // tab 2, then stores 2.
                this.selectedIndex = position;
            }
        }
    }

    @Override
    public void onDeselected(int position, int viewPagerSize) {
        // Uses the same range check as onSelected, so -1 (nothing selected) is skipped.
        if (position >= 0 && titleLayout != null && position <= titleLayout.getChildCount() - 1) {
            View titleView = titleLayout.getChildAt(position);
            if (titleView != null) {
                ((TitleView) titleView).onDeselected(position, viewPagerSize);
            }
        }
    }

    /**
     * Expects titleLayout to hold at least adapter.getCount() children in index order; outer edges
     * are each child's position within titleLayout.
     */
    private void calculateTabBounds() {
        tabBounds.clear();

        for (int i = 0; i < adapter.getCount(); i++) {
            TabBounds tab = new TabBounds();
            View titleView = titleLayout.getChildAt(i);
            tab.setLeft(titleView.getLeft());
            tab.setRight(titleView.getRight());
            tab.setTop(titleView.getTop());
            tab.setBottom(titleView.getBottom());
            if (titleView instanceof BoundedTitleView) {
                BoundedTitleView boundedView = (BoundedTitleView) titleView;
                tab.setContentLeft(boundedView.getContentLeft());
                tab.setContentRight(boundedView.getContentRight());
                tab.setContentTop(boundedView.getContentTop());
                tab.setContentBottom(boundedView.getContentBottom());
            } else {
                tab.setContentLeft(tab.getLeft());
                tab.setContentRight(tab.getRight());
                tab.setContentTop(tab.getTop());
                tab.setContentBottom(tab.getBottom());
            }
            tabBounds.add(tab);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
