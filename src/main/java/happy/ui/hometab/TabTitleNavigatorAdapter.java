/*
 * Supplies MagicIndicator's CommonNavigator with one text title for each entry in a title list and
 * with a single underline indicator. Title views are created on demand for each index, and each
 * reports clicks with its index to the one registered listener, which HomeTabController uses to
 * move the pager. setTitles must be called before the navigator asks for views.
 */
package happy.ui.hometab;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zalveren.hz.happy88.R;

import happy.util.DensityUtil;
import happy.util.EmptyUtils;

import java.util.List;

/**
 * 首页 Tab 标题导航栏适配器
 * 使用 CommonNavigator 渲染，样式：下划线 indicator + 标题颜色切换
 */
public class TabTitleNavigatorAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    private OnTitleClickListener titleClickListener;

    /**
     * The list is stored by reference, so later changes to it show up the next time the navigator
     * reads titles.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero titles.
        return EmptyUtils.isEmpty(titles) ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // Titles are 16 sp, with separate colors for the normal and the selected state.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setNormalColor(R.color.text_hint_color);
        titleView.setSelectedColor(R.color.text_title_color);
        titleView.setText(titles.get(index));
        // Each title captures its own index. Clicks are ignored while no listener is set.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(index);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // The start of the line accelerates and its end decelerates, so the line stretches toward
        // the next title before catching up.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // The line is 1.5 dp high with a 1 dp corner radius, 20 dp wide and drawn in one color.
        linePagerIndicator.setLineHeight(DensityUtil.dp2pxFloat(context, 1.5f));
        linePagerIndicator.setRoundRadius(DensityUtil.dp2pxFloat(context, 1f));
        linePagerIndicator.setMode(2);
        linePagerIndicator.setLineWidth(DensityUtil.dp2px(context, 20f));
        linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.title_color_bak));
        return linePagerIndicator;
    }

    /**
     * Receives the index of the clicked title.
     */
    public interface OnTitleClickListener {
        void onTitleClick(int index);
    }
}
