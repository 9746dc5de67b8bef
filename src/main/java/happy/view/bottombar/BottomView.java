/*
 * A horizontal bar of equal-width BottomTabView cells that allows a single selection. addTab
 * appends a tab whose position is the child count at that moment, so its position, child index and
 * index in tabs line up. Tab 0 starts selected, matching selectedIndex 0. Both clicks and
 * selectTabAt go through selectTab, which does nothing without a listener, reports a reselect, or
 * asks onTabSwitch and moves the selection only when that returns false.
 */
package happy.view.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomView extends LinearLayout {
    private OnTabSelectListener listener;
    private List<BottomTabView> tabs;
    private int selectedIndex;
    private Context context;
    /**
     * One LayoutParams object is shared by every tab; width 0 with weight 1 splits the width
     * evenly, so four tabs get a quarter each.
     */
    private LayoutParams itemParams;

    public BottomView(Context context) {
        this(context, null, 0);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        tabs = new ArrayList<>();
        itemParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1.0f;
    }

    /**
     * 添加TabView
     */
    public BottomView addTab(int resId, String text) {
        final BottomTabView tab = new BottomTabView(context, resId, text);
        tab.setLayoutParams(itemParams);
        // For example, on the third call there are 2 children, so the tab gets position 2 and
        // starts unselected. This relies on the bar holding no children other than tabs.
        tab.setTabPosition(getChildCount());
        tabs.add(tab);
        addView(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab((BottomTabView) v);
            }
        });

        return this;
    }

    /**
     * 选择Tab
     */
    private void selectTab(BottomTabView tab) {
        // Without a listener, taps are ignored and the selection never changes.
        if (listener == null || tab == null) {
            return;
        }

        if (selectedIndex == tab.getTabPosition()) {
            listener.onTabReselected(selectedIndex);
        } else {
            // Returning true vetoes the switch. Returning false turns the new tab on, turns the
            // old tab off and updates selectedIndex.
            if (!listener.onTabSwitch(tab.getTabPosition(), selectedIndex)) {
                tab.setSelected(true);
                tabs.get(selectedIndex).setSelected(false);
                selectedIndex = tab.getTabPosition();
            }
        }
    }

    public void selectTabAt(int position) {
        // Out-of-range positions are ignored silently.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selectTab(tabs.get(position));
    }

    public void setSelectedListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 选择监听器
     */
    public interface OnTabSelectListener {
        boolean onTabSwitch(int targetPosition, int currentPosition);

        void onTabReselected(int position);
    }

}
