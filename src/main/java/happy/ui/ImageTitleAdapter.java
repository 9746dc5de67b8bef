/*
 * Feeds a MagicIndicator CommonNavigator with one image-and-text tab per entry in titles, plus a
 * single line indicator under the selected tab. setData must supply both lists before the
 * navigator asks for views, because getTitleView reads titles and imageUrls at the same index. Tab
 * clicks are passed by position to an optional OnTitleClickListener.
 */
package happy.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.magicindicator.buildins.commonnavigator.titles.ImagePagerTitleView;
import com.zalveren.hz.happy88.R;

import happy.util.DensityUtil;
import happy.util.EmptyUtils;

import java.util.List;

/**
 * 带图片的指示器适配器
 */

public class ImageTitleAdapter extends CommonNavigatorAdapter {
    private List<String> titles;
    private List<String> imageUrls;
    private OnTitleClickListener listener;

    public void setData(List<String> titles, List<String> imageUrls) {
        this.titles = titles;
        this.imageUrls = imageUrls;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null or empty titles list counts as zero tabs. Otherwise the count follows titles
        // alone, so imageUrls must hold at least as many entries.
        return EmptyUtils.isEmptyList(titles) ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        ImagePagerTitleView simplePagerTitleView = new ImagePagerTitleView(context);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp.
        simplePagerTitleView.setTextSize(2, 16);
        simplePagerTitleView.setNormalColor(R.color.text_hint_color);
        simplePagerTitleView.setSelectedColor(R.color.text_title_color);
        simplePagerTitleView.setImageUrl(imageUrls.get(i));
        simplePagerTitleView.setText(titles.get(i));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set or replaced after the views
                // are built. When none is set, the click is ignored.
                if (listener != null) {
                    listener.onTitleClick(i);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The start and end edges of the line use different interpolators, so they move at
        // different speeds during a swipe and the line stretches, then shrinks.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // The 1.5dp height and 1dp corner radius are converted to pixels for the current screen
        // density.
        indicator.setLineHeight(DensityUtil.dip2px(context, 1.5f));
        indicator.setRoundRadius(DensityUtil.dip2px(context, 1f));
        indicator.setMode(0);
        indicator.setColors(ContextCompat.getColor(context, R.color.base_color));
        return indicator;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int index);
    }
}
